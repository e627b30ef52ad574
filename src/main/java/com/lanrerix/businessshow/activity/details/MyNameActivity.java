package com.lanrerix.businessshow.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

/**
 * 个人资料--修改昵称. Returns the new name to MyDetailsActivity under "nickname".
 */
public class MyNameActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_name;
    private TextView tv_save;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_peronal_name);
        initSystemBar();
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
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
                String name = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "昵称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nickname", name);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}
