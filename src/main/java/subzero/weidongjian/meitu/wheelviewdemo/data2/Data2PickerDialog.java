package subzero.weidongjian.meitu.wheelviewdemo.data2;

import android.content.Context;

import com.lanrerix.businessshow.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import subzero.nereo.view.LoopView;
import subzero.nereo.view.OnItemSelectedListener;

/**
 * Day/hour/minute picker in a dialog: DataHourDialog's hour and minute wheels with a day wheel
 * before them, which lists today and the days after it as "2016年03月05日". The getters return
 * the label of the current choice, so getIndexDay()+getHour()+getMin() reads
 * "2016年03月05日14时30分".
 */
public class Data2PickerDialog extends DataHourDialog {

	/** Number of days offered, today included. */
	private static final int DAY_COUNT = 365;

	private OnTrueClick click;

	/**
	 * 日轮盘
	 */
	private LoopView day_loop;
	private List<String> dayArray;

	private String INDEXDAY = "";

	public Data2PickerDialog(Context context) {
		super(context);
	}

	/**
	 * Must run before show or dismiss, because they use the dialog created here.
	 */
	@Override
	public Data2PickerDialog builder() {
		super.builder();
		return this;
	}

	@Override
	protected int layout() {
		return R.layout.dialog_data2_picker;
	}

	/**
	 * 初始化轮盘: today, the current hour and the current minute are chosen at the start.
	 */
	@Override
	protected void initLoop() {
		super.initLoop();
		Calendar c = Calendar.getInstance();
		dayArray = new ArrayList<>();
		for (int i = 0; i < DAY_COUNT; i++) {
			dayArray.add(c.get(Calendar.YEAR) + "年" + pad(c.get(Calendar.MONTH) + 1) + "月"
					+ pad(c.get(Calendar.DAY_OF_MONTH)) + "日");
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		INDEXDAY = dayArray.get(0);

		day_loop = (LoopView) view.findViewById(R.id.lp_d);
		day_loop.setItems(dayArray);
		day_loop.setNotLoop();
		day_loop.setInitPosition(0);
		day_loop.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				INDEXDAY = dayArray.get(index);
			}
		});
	}

	public interface OnTrueClick {
		/**
		 * @param index
		 *            0==取消 1==确定
		 */
		void TrueClick(int index);
	}

	@Override
	protected void report(int index) {
		if (click != null) {
			click.TrueClick(index);
		}
	}

	public void setClick(OnTrueClick click) {
		this.click = click;
	}

	public String getIndexDay() {
		return INDEXDAY;
	}
}
