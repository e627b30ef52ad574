package subzero.weidongjian.meitu.wheelviewdemo.data2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.lanrerix.businessshow.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import subzero.nereo.view.LoopView;
import subzero.nereo.view.OnItemSelectedListener;

/**
 * Day/hour/minute picker in a dialog. The day wheel lists today and the days after it as
 * "2016年03月05日"; the hour wheel "00时".."23时"; the minute wheel "00分".."59分". The getters return
 * the label of the current choice, so getIndexDay()+getHour()+getMin() reads
 * "2016年03月05日14时30分".
 */
public class Data2PickerDialog implements View.OnClickListener {

	/** Number of days offered, today included. */
	private static final int DAY_COUNT = 365;

	private Context context;
	private Dialog dialog;
	private View view;
	private OnTrueClick click;

	/**
	 * 日轮盘
	 */
	private LoopView day_loop;
	private List<String> dayArray;
	/**
	 * 时轮盘
	 */
	private LoopView hour_loop;
	private List<String> hourArray;
	/**
	 * 分轮盘
	 */
	private LoopView min_loop;
	private List<String> minArray;

	private String INDEXDAY = "";
	private String HOUR = "00时";
	private String MIN = "00分";

	public Data2PickerDialog(Context context) {
		this.context = context;
	}

	/**
	 * Must run before show or dismiss, because they use the dialog created here.
	 */
	public Data2PickerDialog builder() {
		// 获取Dialog布局
		initView();
		// 初始化轮盘
		initLoop();
		// 设置Dialog样式
		initDialogStyle();
		return this;
	}

	/**
	 * 初始化Dialog
	 */
	private void initView() {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_data2_picker, null);
		day_loop = (LoopView) view.findViewById(R.id.lp_d);
		hour_loop = (LoopView) view.findViewById(R.id.lp_h);
		min_loop = (LoopView) view.findViewById(R.id.lp_m);
		view.findViewById(R.id.bt_true).setOnClickListener(this);
		view.findViewById(R.id.bt_cancle).setOnClickListener(this);
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
	}

	/**
	 * 初始化轮盘: today, the current hour and the current minute are chosen at the start.
	 */
	private void initLoop() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);

		dayArray = new ArrayList<>();
		for (int i = 0; i < DAY_COUNT; i++) {
			dayArray.add(c.get(Calendar.YEAR) + "年" + pad(c.get(Calendar.MONTH) + 1) + "月"
					+ pad(c.get(Calendar.DAY_OF_MONTH)) + "日");
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		hourArray = initList(24, "时");
		minArray = initList(60, "分");
		INDEXDAY = dayArray.get(0);
		HOUR = hourArray.get(hour);
		MIN = minArray.get(min);

		day_loop.setItems(dayArray);
		day_loop.setNotLoop();
		day_loop.setInitPosition(0);
		day_loop.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				INDEXDAY = dayArray.get(index);
			}
		});
		hour_loop.setItems(hourArray);
		hour_loop.setInitPosition(hour);
		hour_loop.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				HOUR = hourArray.get(index);
			}
		});
		min_loop.setItems(minArray);
		min_loop.setInitPosition(min);
		min_loop.setListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(int index) {
				MIN = minArray.get(index);
			}
		});
	}

	/**
	 * "00"+suffix .. (count-1)+suffix, two digits each.
	 */
	private List<String> initList(int count, String suffix) {
		List<String> list = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			list.add(pad(i) + suffix);
		}
		return list;
	}

	private String pad(int i) {
		return i < 10 ? "0" + i : String.valueOf(i);
	}

	/**
	 * 设置Dialog的显示样式
	 */
	private void initDialogStyle() {
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	public interface OnTrueClick {
		/**
		 * @param index
		 *            0==取消 1==确定
		 */
		void TrueClick(int index);
	}

	/**
	 * Only reports the choice; the listener dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancle:
			if (click != null) {
				click.TrueClick(0);
			}
			break;
		case R.id.bt_true:
			if (click != null) {
				click.TrueClick(1);
			}
			break;
		}
	}

	public void setClick(OnTrueClick click) {
		this.click = click;
	}

	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public String getIndexDay() {
		return INDEXDAY;
	}

	public String getHour() {
		return HOUR;
	}

	public String getMin() {
		return MIN;
	}
}
