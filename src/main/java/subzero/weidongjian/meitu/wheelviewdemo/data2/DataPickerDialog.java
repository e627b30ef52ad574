/*
 * Shows a year/month/day picker in a dialog with three wheels, and keeps the current choice as
 * display labels such as "2016年", "01月" and "01日". Call builder() before show(), isShowing() or
 * dismiss(), because builder() is what creates the dialog. Each wheel listener stores the chosen
 * index and label. Year and month listeners then re-parse the two selected labels and rebuild the
 * day list to fit that month's length. The confirm and cancel buttons report 1 or 0 to the
 * registered listener, and the caller reads the result through getYEAR(), getMONTH() and getDAY().
 */
package subzero.weidongjian.meitu.wheelviewdemo.data2;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import subzero.nereo.view.LoopView;
import subzero.nereo.view.OnItemSelectedListener;

public class DataPickerDialog implements View.OnClickListener {

	private Context context;
	private Dialog dialog;
	private View view;
	private onClickListener onClick;

	/**
	 * 年轮盘
	 */
	private LoopView year_loop;
	private List<String> yearArray;
	/**
	 * Never set during initialisation, so the year wheel starts on index 0, which is the current
	 * year.
	 */
	private int yearPosition = 0;
	/**
	 * 月轮盘
	 */
	private LoopView month_loop;
	private List<String> mothArray;
	private int monthPosition = 0;
	/**
	 * 日轮盘
	 */
	private LoopView day_loop;
	private List<String> dayArray;
	private int dayPosition = 0;

	/**
	 * initLoop replaces these defaults with today's date, and the wheel listeners keep them
	 * current.
	 */
	private String YEAR = "2016年";
	private String MONTH = "01月";
	private String DAY = "01日";

	public DataPickerDialog(Context context) {
		this.context = context;
		dayArray = new ArrayList<>();
	}

	/**
	 * initView must run before initLoop, because initLoop uses the wheel views that initView looks
	 * up.
	 */
	public DataPickerDialog builder() {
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
		view = LayoutInflater.from(context).inflate(R.layout.dialog_data_picker, null);
		year_loop = (LoopView) view.findViewById(R.id.lp_year);
		month_loop = (LoopView) view.findViewById(R.id.lp_month);
		day_loop = (LoopView) view.findViewById(R.id.lp_day);
		view.findViewById(R.id.bt_true).setOnClickListener(this);
		view.findViewById(R.id.bt_cancle).setOnClickListener(this);
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
	}

	/**
	 * 初始化轮盘
	 */
	private void initLoop() {
		// 初始化时间
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		// Kept zero-based so the value can serve directly as the day wheel index; for example, the
		// 15th gives 14.
		int day = c.get(Calendar.DAY_OF_MONTH) - 1;
		YEAR = year + "年";
		// Calendar.MONTH is zero-based, hence the +1; the label here is not zero-padded, so March
		// gives "3月" while the wheel item reads "03月".
		MONTH = (month + 1) + "月";
		DAY = (day + 1) + "日";

		monthPosition = month;
		dayPosition = day;

		// 初始化列表
		yearArray = initYear(year, 1);
		mothArray = initMonth();
		dayArray = initDay(31);
		// 添加数据
		year_loop.setItems(yearArray);
		month_loop.setItems(mothArray);
		day_loop.setItems(dayArray);
		// Trims the full 31-day list to the current month's length before the initial positions
		// are applied.
		updateDay(year, month + 1);
		// 不循环并设置监听
		year_loop.setNotLoop();
		year_loop.setInitPosition(yearPosition);
		year_loop.setListener(new YearListener());
		month_loop.setNotLoop();
		month_loop.setInitPosition(monthPosition);
		month_loop.setListener(new MonthListener());
		day_loop.setNotLoop();
		day_loop.setInitPosition(dayPosition);
		day_loop.setListener(new DayListener());
		updataTime();
	}

	/**
	 * 根据选中的年月更新日列表
	 */
	private void updataTime() {
		// Strips the unit character and parses what is left, so "02月" becomes
		// Integer.parseInt("02"), which is 2.
		String stry = yearArray.get(yearPosition);
		int i = stry.lastIndexOf("年");
		String y = stry.substring(0, i);
		int year = Integer.parseInt(y);

		String strm = mothArray.get(monthPosition);
		int s = strm.lastIndexOf("月");
		String m = strm.substring(0, s);
		int month = Integer.parseInt(m);
		updateDay(year, month);
	}

	/**
	 * Picks the month length: 31 for the big months, 30 for the small ones, and for February 29 or
	 * 28 by the Gregorian leap rule (1900 gives 28, 2000 gives 29). A month number outside 1 to 12
	 * leaves the day list unchanged.
	 */
	private void updateDay(int year, int month) {
		Integer[] months_big = new Integer[] { 1, 3, 5, 7, 8, 10, 12 };
		Integer[] months_little = new Integer[] { 4, 6, 9, 11 };
		final List<Integer> list_big = Arrays.asList(months_big);
		final List<Integer> list_little = Arrays.asList(months_little);
		if (list_big.contains(month)) {
			dayArray = initDay(31);
			day_loop.setItems(dayArray);
			day_loop.notifiychanged();
		} else if (list_little.contains(month)) {
			dayArray = initDay(30);
			day_loop.setItems(dayArray);
			day_loop.notifiychanged();
			LogUtils.e("dayPosition==" + dayPosition);
			// If the old day is past the new last index, only the label is clamped; for example,
			// dayPosition 30 (the 31st) moving to April sets DAY to "30日", and dayPosition itself
			// stays as it was.
			if (dayPosition >= 29) {
				DAY = dayArray.get(29);
			}
			LogUtils.e("dayPosition222==" + dayPosition);
		} else if (month == 2) {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
				dayArray = initDay(29);
				day_loop.setItems(dayArray);
				day_loop.notifiychanged();
				LogUtils.e("dayPosition==" + dayPosition);
				if (dayPosition >= 28) {
					DAY = dayArray.get(28);
				}
				LogUtils.e("dayPosition222==" + dayPosition);
			} else {
				dayArray = initDay(28);
				day_loop.setItems(dayArray);
				day_loop.notifiychanged();
				LogUtils.e("dayPosition==" + dayPosition);
				if (dayPosition >= 27) {
					DAY = dayArray.get(27);
				}
				LogUtils.e("dayPosition222==" + dayPosition);
			}
		}
	}

	/**
	 * 设置Dialog的显示样式
	 */
	private void initDialogStyle() {
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// Full screen width, with height sized to the wheels.
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 初始化年列表
	 * 
	 * @param min
	 *            起始年
	 * @param yearsAfter
	 *            在起始年之后追加的年数
	 * @return 年列表
	 */
	private List<String> initYear(int min, int yearsAfter) {
		List<String> year = new ArrayList<>();
		for (int i = 0; i <= yearsAfter; i++) {
			year.add((min + i) + "年");
		}
		return year;
	}

	/**
	 * 初始化月列表
	 * 
	 * @return 月列表
	 */
	private List<String> initMonth() {
		List<String> month = new ArrayList<>();
		for (int i = 1; i <= 12; i++) {
			if (i < 10) {
				month.add("0" + i + "月");
			} else {
				month.add(i + "月");
			}
		}
		return month;
	}

	/**
	 * 初始化日列表
	 * 
	 * @return 日列表
	 */
	private List<String> initDay(int max) {
		List<String> day = new ArrayList<>();
		for (int i = 1; i <= max; i++) {
			if (i < 10) {
				day.add("0" + i + "日");
			} else {
				day.add(i + "日");
			}
		}
		return day;
	}

	public interface onClickListener {
		/**
		 * 
		 * @param type
		 *            0==取消 1==确定
		 */
		void click(int type);
	}

	@Override
	public void onClick(View v) {
		// Only the two button ids registered in initView arrive here; with no listener set, a
		// click does nothing, and the dialog is not dismissed either way.
		switch (v.getId()) {
		case R.id.bt_cancle:
			if (onClick != null) {
				onClick.click(0);
			}
			break;
		case R.id.bt_true:
			if (onClick != null) {
				onClick.click(1);
			}
			break;
		}
	}

	/**
	 * 添加显示Dialog
	 */
	public void show() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void dismiss() {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public String getYEAR() {
		return YEAR;
	}

	public String getMONTH() {
		return MONTH;
	}

	public String getDAY() {
		return DAY;
	}

	public onClickListener getOnClick() {
		return onClick;
	}

	public void setOnClick(onClickListener onClick) {
		this.onClick = onClick;
	}

	/**
	 * The index goes straight into the current dayArray, which updateDay may have replaced with a
	 * shorter list.
	 */
	final class DayListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(int index) {
			dayPosition = index;
			DAY = dayArray.get(index);
		}
	}

	final class MonthListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(int index) {

			monthPosition = index;
			MONTH = mothArray.get(index);
			// Rebuilds the day list so it matches the newly selected month.
			updataTime();
		}
	}

	final class YearListener implements OnItemSelectedListener {

		@Override
		public void onItemSelected(int index) {
			yearPosition = index;
			YEAR = yearArray.get(index);
			// A change of year also matters for February, since the leap rule decides between 28
			// and 29 days.
			updataTime();
		}
	}

}
