/*
 * Collects two program names and their release and end times, then hands them back to the calling
 * activity as a result. onCreate builds one shared picker dialog. Each of the four time fields
 * records its slot number in pickedTimeSlot before opening that dialog. The dialog's confirm
 * callback reads the slot to decide which field receives the picked value. A submit listener
 * validates the first name and returns the entries through setResult.
 */
package com.lanrerix.businessshow.activity.business;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

import subzero.nereo.util.TimeUtils;
import subzero.weidongjian.meitu.wheelviewdemo.data2.Data2PickerDialog;

public class BuinessShowBiaoDan extends BaseActivity implements View.OnClickListener {

    private Button bt_login;
    private TextView tv_release_time_01;
    private TextView tv_end_time_01;
    private TextView tv_release_time_02;
    private TextView tv_end_time_02;
    /**
     * Built once in onCreate and reused by all four time fields; which field it edits is decided
     * only by pickedTimeSlot at confirm time.
     */
    private Data2PickerDialog data2PickerDialog;

    // Which time field the picker dialog is currently editing (1-4)
    private int pickedTimeSlot;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buinessshow_biaodan);
        initSystemBar();
        initView();
        initData();
        // The dialog must be built here, before setClick and before any click in onClick calls
        // show(), or those calls would hit a null field.
        data2PickerDialog = new Data2PickerDialog(this).builder();

        data2PickerDialog.setClick(new Data2PickerDialog.OnTrueClick() {
            @Override
            public void TrueClick(int index) {
                // Index 1 writes the picked value into the field selected by pickedTimeSlot; for
                // slots 1 to 3 it is handled in this branch and for slot 4 in the else branch.
                if (index == 1 && pickedTimeSlot != 4) {
                    if (pickedTimeSlot == 1) {
                        // The three picker values are joined with no separator, so day index 2,
                        // hour "10" and minute "30" would show as "21030".
                        tv_release_time_01.setText(String.valueOf(data2PickerDialog.getIndexDay()) + data2PickerDialog.getHour() + data2PickerDialog.getMin());
                        data2PickerDialog.dismiss();

                    } else if (pickedTimeSlot == 2) {
                        tv_end_time_01.setText(String.valueOf(data2PickerDialog.getIndexDay()) + data2PickerDialog.getHour() + data2PickerDialog.getMin());
                        data2PickerDialog.dismiss();
                    } else if (pickedTimeSlot == 3) {
                        tv_release_time_02.setText(String.valueOf(data2PickerDialog.getIndexDay()) + data2PickerDialog.getHour() + data2PickerDialog.getMin());
                        data2PickerDialog.dismiss();
                    }
                } else {
                    // Slot 4 with index 1 is the only case here that sets text; every other index
                    // only closes the dialog and leaves the fields unchanged.
                    if (pickedTimeSlot == 4 && index == 1) {
                        tv_end_time_02.setText(String.valueOf(data2PickerDialog.getIndexDay()) + data2PickerDialog.getHour() + data2PickerDialog.getMin());
                        data2PickerDialog.dismiss();
                    }else{
                        data2PickerDialog.dismiss();
                    }

                }


            }
        });


    }


    /**
     * Wires the back icon and all four time fields to this activity's onClick, which routes them
     * by view id.
     */
    private void initView() {

        bt_login = (Button) findViewById(R.id.bt_login);
        bt_login.setOnClickListener(this);
        tv_release_time_01 = (TextView) findViewById(R.id.tv_release_time_01);
        tv_end_time_01 = (TextView) findViewById(R.id.tv_end_time_01);
        tv_release_time_02 = (TextView) findViewById(R.id.tv_release_time_02);
        tv_end_time_02 = (TextView) findViewById(R.id.tv_end_time_02);
        findViewById(R.id.iv_back).setOnClickListener(this);

        findViewById(R.id.tv_release_time_01).setOnClickListener(this);
        findViewById(R.id.tv_end_time_01).setOnClickListener(this);
        findViewById(R.id.tv_release_time_02).setOnClickListener(this);
        findViewById(R.id.tv_end_time_02).setOnClickListener(this);

    }

    /**
     * Reads the two program inputs and the release times only when the submit button is tapped, so
     * later edits are always picked up.
     */
    private void initData() {

        final EditText editText1 = (EditText) findViewById(R.id.editText1);
        final EditText editText2 = (EditText) findViewById(R.id.editText2);

        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String showone = editText1.getText().toString().trim();
                String showtwo = editText2.getText().toString().trim();
                // Only the two release-time fields are passed through TimeUtils.getTime and sent
                // back; the end-time fields are not part of the result.
                String showtimeone = TimeUtils.getTime(tv_release_time_01.getText().toString().trim());
                String showtimetwo = TimeUtils.getTime(tv_release_time_02.getText().toString().trim());
                // Nothing happens when the first program name is empty after trimming; the second
                // name may be empty and is still sent.
                if (!TextUtils.isEmpty(showone)) {
                    Intent intent = new Intent();
                    intent.putExtra("screenings2program", showone);
                    intent.putExtra("screenings3program", showtwo);
                    intent.putExtra("screenings2time", showtimeone);
                    intent.putExtra("screenings3time", showtimetwo);
                    // The caller must check for result code 110 and read the four extras by these
                    // exact keys.
                    setResult(110, intent);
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

        // Each time field stores its slot number before showing the shared picker, so the confirm
        // callback knows which TextView to fill.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_release_time_01:
                pickedTimeSlot = 1;
                data2PickerDialog.show();
                break;
            case R.id.tv_end_time_01:
                pickedTimeSlot = 2;
                data2PickerDialog.show();
                break;
            case R.id.tv_release_time_02:
                pickedTimeSlot = 3;
                data2PickerDialog.show();
                break;
            case R.id.tv_end_time_02:
                pickedTimeSlot = 4;
                data2PickerDialog.show();
                break;
            case R.id.bt_login:

                // Tapping tv_fabu in this dialog changes the button label to the submitted text,
                // disables the button and closes the dialog.
                final Dialog dialog = new Dialog(this, R.style.CustomeDialog);
                dialog.setContentView(R.layout.dialog_user_info_fabu);
                TextView tv_fabu = (TextView) dialog.findViewById(R.id.tv_fabu);
                tv_fabu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bt_login.setText("已提交");
                        bt_login.setEnabled(false);
                        dialog.dismiss();
                    }
                });
                dialog.show();


                break;
        }

    }

}
