package com.lanrerix.businessshow.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

/**
 * 个人资料--银行卡. The card number typed here is returned under "bankId", the extra
 * MyDetailsActivity reads for its request code 103.
 */
public class BankCenterActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_num;
    private Button bt_submit;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank_center);
        initSystemBar();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_num = (EditText) findViewById(R.id.et_num);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_submit:
                Intent intent = new Intent();
                intent.putExtra("bankId", et_num.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}
