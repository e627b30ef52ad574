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
 * Hour/minute picker in a dialog. The wheels list "00时".."23时" and "00分".."59分"; the getters
 * return the label of the current choice, so getHour()+getMin() reads "14时30分".
 */
public class DataHourDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	protected View view;
	private OnTrueHourClick click;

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

	private String HOUR = "00时";
	private String MIN = "00分";

	public DataHourDialog(Context context) {
		this.context = context;
	}

	/**
	 * Must run before show or dismiss, because they use the dialog created here.
	 */
	public DataHourDialog builder() {
		// 获取Dialog布局
		initView();
		// 初始化轮盘
		initLoop();
		// 设置Dialog样式
		initDialogStyle();
		return this;
	}

	/**
	 * The dialog's layout: it holds the lp_h and lp_m wheels and the bt_true and bt_cancle buttons.
	 */
	protected int layout() {
		return R.layout.dialog_hour_picker;
	}

	/**
	 * 初始化Dialog
	 */
	private void initView() {
		view = LayoutInflater.from(context).inflate(layout(), null);
		hour_loop = (LoopView) view.findViewById(R.id.lp_h);
		min_loop = (LoopView) view.findViewById(R.id.lp_m);
		view.findViewById(R.id.bt_true).setOnClickListener(this);
		view.findViewById(R.id.bt_cancle).setOnClickListener(this);
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
	}

	/**
	 * 初始化轮盘: the current hour and minute are chosen at the start.
	 */
	protected void initLoop() {
		Calendar c = Calendar.getInstance();
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);
		hourArray = initList(24, "时");
		minArray = initList(60, "分");
		HOUR = hourArray.get(hour);
		MIN = minArray.get(min);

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

	static String pad(int i) {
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

	public interface OnTrueHourClick {
		/**
		 * @param index
		 *            0==取消 1==确定
		 */
		void TrueHourClick(int index);
	}

	/**
	 * Only reports the choice; the listener dismisses the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_cancle:
			report(0);
			break;
		case R.id.bt_true:
			report(1);
			break;
		}
	}

	/**
	 * Tells the listener 0 (取消) or 1 (确定).
	 */
	protected void report(int index) {
		if (click != null) {
			click.TrueHourClick(index);
		}
	}

	public void setClick(OnTrueHourClick click) {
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

	public String getHour() {
		return HOUR;
	}

	public String getMin() {
		return MIN;
	}
}
