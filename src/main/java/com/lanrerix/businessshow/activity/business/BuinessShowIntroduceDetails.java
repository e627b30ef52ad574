package com.lanrerix.businessshow.activity.business;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

/**
 * 简介详情. The text typed here goes back to the release screens under "details".
 */
public class BuinessShowIntroduceDetails extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_details;
    private TextView tv_save;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_details_introduce);
        initSystemBar();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_details = (EditText) findViewById(R.id.et_details);
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                Intent intent = new Intent();
                intent.putExtra("details", et_details.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}
