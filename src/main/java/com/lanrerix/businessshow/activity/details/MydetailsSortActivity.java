/*
 * Lets the user pick one of seven labels. Each row rl1..rl7 is paired by number with text view
 * tv1..tv7. Tapping a row returns that text view's current text as the result and closes the
 * screen. The back arrow closes without a result.
 */
package com.lanrerix.businessshow.activity.details;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

/**
 * 个人资料--标签选择. The tapped label goes back to MyDetailsActivity under "detalis".
 */
public class MydetailsSortActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private RelativeLayout rl1, rl2, rl3, rl4, rl5, rl6, rl7;
    private TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_my_details_sort);
        initSystemBar();
        initView();
    }

    /**
     * Registers this activity as click listener for the seven rows. It keeps the seven text views
     * so onClick reads the label shown at click time, not a fixed string.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        rl1 = (RelativeLayout) findViewById(R.id.rl1);
        rl1.setOnClickListener(this);
        rl2 = (RelativeLayout) findViewById(R.id.rl2);
        rl2.setOnClickListener(this);
        rl3 = (RelativeLayout) findViewById(R.id.rl3);
        rl3.setOnClickListener(this);
        rl4 = (RelativeLayout) findViewById(R.id.rl4);
        rl4.setOnClickListener(this);
        rl5 = (RelativeLayout) findViewById(R.id.rl5);
        rl5.setOnClickListener(this);
        rl6 = (RelativeLayout) findViewById(R.id.rl6);
        rl6.setOnClickListener(this);
        rl7 = (RelativeLayout) findViewById(R.id.rl7);
        rl7.setOnClickListener(this);

        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);
        tv5 = (TextView) findViewById(R.id.tv5);
        tv6 = (TextView) findViewById(R.id.tv6);
        tv7 = (TextView) findViewById(R.id.tv7);
    }

    @Override
    public void onClick(View v) {
        // Holds the row's paired text view; every case that reaches the result code below assigns
        // it, so it is never read unassigned.
        TextView label;
        switch (v.getId()) {
            case R.id.rl1:
                label = tv1;
                break;
            case R.id.rl2:
                label = tv2;
                break;
            case R.id.rl3:
                label = tv3;
                break;
            case R.id.rl4:
                label = tv4;
                break;
            case R.id.rl5:
                label = tv5;
                break;
            case R.id.rl6:
                label = tv6;
                break;
            case R.id.rl7:
                label = tv7;
                break;
            // Back and any other id finish without setResult, so the caller gets RESULT_CANCELED
            // and no extra.
            case R.id.iv_back:
            default:
                finish();
                return;
        }
        Intent intent = new Intent();
        // The key is spelled "detalis", and the receiving screen must read that same spelling. For
        // example, tapping rl3 returns whatever tv3 displays.
        intent.putExtra("detalis", label.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void handler(Message msg) {

    }
}
