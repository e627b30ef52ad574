/*
 * Stand-in for the map screen (a map SDK picking an address), which is not rebuilt: the map
 * SDK and its key can't be had. The user types the address instead; it goes back to the
 * release screens under "addressName", as they read it.
 */
package com.lanrerix.businessshow.activity.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

public class BasicMapActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private EditText et_address;
    private Button bt_ok;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.basicmap_activity);
        initSystemBar();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_address = (EditText) findViewById(R.id.et_address);
        bt_ok = (Button) findViewById(R.id.bt_ok);
        bt_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bt_ok:
                Intent intent = new Intent();
                intent.putExtra("addressName", et_address.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}
