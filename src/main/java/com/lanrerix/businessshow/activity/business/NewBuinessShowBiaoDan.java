/*
 * Collects the programme, start time and end time of up to five sessions, plus a host toggle, and
 * hands them back to the screen below it. Tapping any of the ten time fields stores which one was
 * tapped in selectedTimeSlot and opens one shared Data2PickerDialog. The picker's confirm callback
 * writes the picked day, hour and minute into that field. The submit button reads the five text
 * boxes and the ten time fields, converts each time through TimeUtils.getTimeymd2, and returns
 * everything as intent extras with result code 356. Back, by key or by the back icon, starts the
 * release screen instead of returning a result.
 */
package com.lanrerix.businessshow.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

import subzero.nereo.util.TimeUtils;
import subzero.weidongjian.meitu.wheelviewdemo.data2.Data2PickerDialog;

/**
 * 主持人表单
 */
public class NewBuinessShowBiaoDan extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Despite its id this is the submit button; initData attaches the handler that builds the
	 * result intent.
	 */
	private Button bt_login;


	private ImageView iv_host;		//主持人

	//各场次的开始和截止时间
	private TextView tv_release_time_01, tv_end_time_01,tv_release_time_02, tv_end_time_02,tv_release_time_03, tv_end_time_03,tv_release_time_04, tv_end_time_04,tv_release_time_05, tv_end_time_05;

	//参数
	private Boolean hostSelected = false;		//主持人默认未勾选
	private Boolean secondaryFlag = false;
	/**
	 * Which time field the picker writes to. The odd values 1, 3, 5, 7 and 9 are the start fields
	 * of sessions 1 to 5, and the even values 2 to 10 are their end fields, so 7 means the start
	 * of session 4. It stays 0 until a field is tapped.
	 */
	private int selectedTimeSlot;
	/**
	 * One picker instance serves all ten fields; onClick sets selectedTimeSlot just before show(),
	 * and that value tells the callback where the result goes.
	 */
	private Data2PickerDialog data2PickerDialog;
	/**
	 * A field initializer may use this; it gives the anonymous listeners an outer context, for
	 * example for building the result intent.
	 */
	private Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buinessshow_new_biaodan);
		initSystemBar();
		initView();
		initData();
		// The picker is built after initView, and its callback writes into the fields that
		// initView bound.
		data2PickerDialog = new Data2PickerDialog(this).builder();

		data2PickerDialog.setClick(new Data2PickerDialog.OnTrueClick() {
			@Override
			public void TrueClick(int index) {
				// Only index 1 writes a value into a field; any other index just closes the
				// picker.
				if (index == 1) {

					//第一组
					if (selectedTimeSlot == 1) {
						// Day, hour and minute are joined with no separator, and this text is what
						// the submit handler later passes to TimeUtils.getTimeymd2.
						tv_release_time_01.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin() );
						data2PickerDialog.dismiss();

					} else if (selectedTimeSlot == 2) {
						tv_end_time_01.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin());
						data2PickerDialog.dismiss();

				}
					//第二组
					else if (selectedTimeSlot == 3) {
						tv_release_time_02.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin() );
						data2PickerDialog.dismiss();

					} else if (selectedTimeSlot == 4) {
						tv_end_time_02.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin());
						data2PickerDialog.dismiss();

				} else if (selectedTimeSlot == 5) {
						tv_release_time_03.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin() );
						data2PickerDialog.dismiss();

					} else if (selectedTimeSlot == 6) {
						tv_end_time_03.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin());
						data2PickerDialog.dismiss();

				} else if (selectedTimeSlot == 7) {
						tv_release_time_04.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin() );
						data2PickerDialog.dismiss();

					} else if (selectedTimeSlot == 8) {
						tv_end_time_04.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin());
						data2PickerDialog.dismiss();

				}else if (selectedTimeSlot == 9) {
						tv_release_time_05.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin() );
						data2PickerDialog.dismiss();

					} else if (selectedTimeSlot == 10) {
						tv_end_time_05.setText(String.valueOf(data2PickerDialog.getIndexDay())+data2PickerDialog.getHour()+data2PickerDialog.getMin());
						data2PickerDialog.dismiss();

				}

				} else
					data2PickerDialog.dismiss();
			}
		});

	}


	@Override
	protected void initContentView(Bundle savedInstanceState) {

	}
	private void initView() {

		bt_login = (Button) findViewById(R.id.bt_login);
		iv_host = (ImageView) findViewById(R.id.iv_host);
		// The host icon is handled in onClick, which flips hostSelected and swaps the icon's
		// image.
		iv_host.setOnClickListener(this);

		tv_release_time_01 = (TextView) findViewById(R.id.tv_release_time_01);
		tv_end_time_01 = (TextView) findViewById(R.id.tv_end_time_01);
		tv_release_time_02 = (TextView) findViewById(R.id.tv_release_time_02);
		tv_end_time_02 = (TextView) findViewById(R.id.tv_end_time_02);
		tv_release_time_03 = (TextView) findViewById(R.id.tv_release_time_03);
		tv_end_time_03 = (TextView) findViewById(R.id.tv_end_time_03);
		tv_release_time_04 = (TextView) findViewById(R.id.tv_release_time_04);
		tv_end_time_04 = (TextView) findViewById(R.id.tv_end_time_04);
		tv_release_time_05 = (TextView) findViewById(R.id.tv_release_time_05);
		tv_end_time_05 = (TextView) findViewById(R.id.tv_end_time_05);

		findViewById(R.id.iv_back).setOnClickListener(this);
		// These lookups return the same views as the fields above; each tap goes to onClick, which
		// maps the view id to a slot number.
		findViewById(R.id.tv_release_time_01).setOnClickListener(this);
		findViewById(R.id.tv_end_time_01).setOnClickListener(this);
		findViewById(R.id.tv_release_time_02).setOnClickListener(this);
		findViewById(R.id.tv_end_time_02).setOnClickListener(this);
		findViewById(R.id.tv_release_time_03).setOnClickListener(this);
		findViewById(R.id.tv_end_time_03).setOnClickListener(this);
		findViewById(R.id.tv_release_time_04).setOnClickListener(this);
		findViewById(R.id.tv_end_time_04).setOnClickListener(this);
		findViewById(R.id.tv_release_time_05).setOnClickListener(this);
		findViewById(R.id.tv_end_time_05).setOnClickListener(this);
	}

	private void initData() {
		// The five programme boxes are read only at submit time, so the listener captures them as
		// final locals instead of fields.
		final EditText editText1 = (EditText) findViewById(R.id.editText1);
		final EditText editText2 = (EditText) findViewById(R.id.editText2);
		final EditText editText3 = (EditText) findViewById(R.id.editText3);
		final EditText editText4 = (EditText) findViewById(R.id.editText4);
		final EditText editText5 = (EditText) findViewById(R.id.editText5);



		bt_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String screenings1program = editText1.getText().toString().trim();
				String screenings2program = editText2.getText().toString().trim();
				String screenings3program = editText3.getText().toString().trim();
				String screenings4program = editText4.getText().toString().trim();
				String screenings5program = editText5.getText().toString().trim();

				// A time field the user never picked passes its initial layout text to
				// TimeUtils.getTimeymd2.
				String screenings1time = TimeUtils.getTimeymd2(tv_release_time_01.getText().toString().trim());
				String screenings2time = TimeUtils.getTimeymd2(tv_release_time_02.getText().toString().trim());
				String screenings3time = TimeUtils.getTimeymd2(tv_release_time_03.getText().toString().trim());
				String screenings4time = TimeUtils.getTimeymd2(tv_release_time_04.getText().toString().trim());
				String screenings5time = TimeUtils.getTimeymd2(tv_release_time_05.getText().toString().trim());
				String screenings1deadline = TimeUtils.getTimeymd2(tv_end_time_01.getText().toString().trim());
				String screenings2deadline = TimeUtils.getTimeymd2(tv_end_time_02.getText().toString().trim());
				String screenings3deadline = TimeUtils.getTimeymd2(tv_end_time_03.getText().toString().trim());
				String screenings4deadline = TimeUtils.getTimeymd2(tv_end_time_04.getText().toString().trim());
				String screenings5deadline = TimeUtils.getTimeymd2(tv_end_time_05.getText().toString().trim());

                // Only the first programme is required. When it is empty, the tap does nothing and
                // shows no message, while empty later sessions are still sent as empty strings.
                if (!TextUtils.isEmpty(screenings1program)) {
					Intent intent = new Intent(context, NewBusinessShowReleaseActivity.class);
					LogUtils.e(screenings1program+"66666666666666666666666");
					intent.putExtra("screenings1program" , screenings1program);
					intent.putExtra("screenings2program" , screenings2program);
					intent.putExtra("screenings3program" , screenings3program);
					intent.putExtra("screenings4program" , screenings4program);
					intent.putExtra("screenings5program" , screenings5program);


					intent.putExtra("screenings1time" , screenings1time);
					intent.putExtra("screenings2time" , screenings2time);
					intent.putExtra("screenings3time" , screenings3time);
					intent.putExtra("screenings4time" , screenings4time);
					intent.putExtra("screenings5time" , screenings5time);
					// The compere extra is added only when the host toggle is on; otherwise the
					// key is absent from the returned intent.
					if (hostSelected) {
						intent.putExtra("compere" , "主持人");
						LogUtils.e("compere" + intent.putExtra("compere" , "主持人"));
				     }
						intent.putExtra("screenings1deadline" , screenings1deadline);
						intent.putExtra("screenings2deadline" , screenings2deadline);
						intent.putExtra("screenings3deadline" , screenings3deadline);
						intent.putExtra("screenings4deadline" , screenings4deadline);
						intent.putExtra("screenings5deadline" , screenings5deadline);
					LogUtils.e(screenings1program+"555555555555555555555555"+screenings2program);
					// Result code 356 and this intent become this activity's result when finish()
					// ends it.
					setResult(356 ,intent);
					finish();

				}

			}
		});
	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// The release screen is singleTask: this brings the waiting one back and closes this one.
			startActivity(new Intent(this, NewBusinessShowReleaseActivity.class));
			break;
		case R.id.tv_release_time_01:
			selectedTimeSlot = 1;
			data2PickerDialog.show();
			break;
		case R.id.tv_end_time_01:
			selectedTimeSlot = 2;
			data2PickerDialog.show();
			break;
		case R.id.tv_release_time_02:
			selectedTimeSlot = 3;
			data2PickerDialog.show();
			break;
		case R.id.tv_end_time_02:
			selectedTimeSlot = 4;
			data2PickerDialog.show();
			break;
		case R.id.tv_release_time_03:
			selectedTimeSlot = 5;
			data2PickerDialog.show();
			break;
		case R.id.tv_end_time_03:
			selectedTimeSlot = 6;
			data2PickerDialog.show();
			break;
		case R.id.tv_release_time_04:
			selectedTimeSlot = 7;
			data2PickerDialog.show();
			break;
		case R.id.tv_end_time_04:
			selectedTimeSlot = 8;
			data2PickerDialog.show();
			break;
		case R.id.tv_release_time_05:
			selectedTimeSlot = 9;
			data2PickerDialog.show();
			break;
		case R.id.tv_end_time_05:
			selectedTimeSlot = 10;
			data2PickerDialog.show();
			break;
		case R.id.iv_host:
			// The image is set from the old value before the flag flips, so it shows the new
			// state: when the flag is false, the icon shows ic_true and hostSelected then becomes
			// true.
			if (hostSelected) {
				iv_host.setImageResource(R.drawable.ic_false);
			} else {
				iv_host.setImageResource(R.drawable.ic_true);
			}
			hostSelected = !hostSelected;
			break;
		default:
			break;
		}
	}



    /**
     * Ends the activity without calling setResult, so no form data is returned and the result
     * stays RESULT_CANCELED unless something set it earlier.
     */
    public void Save(){
		finish();
	}
	/**
	 * Every key, back or not, returns false, and super.onKeyDown is never called, so Activity's
	 * own key handling does not run from here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		//返回键回到发布页
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back brings the waiting release screen back (singleTask), which closes this one.
			startActivity(new Intent(context, NewBusinessShowReleaseActivity.class));

			return false;
		}

		return false;
	}
}
