/*
 * Menu for the user's own releases. Each of three rows opens a separate list screen for business
 * shows, actor releases or venues, stacked on top of this one. The back arrow closes this screen.
 */
package com.lanrerix.businessshow.myrelease;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.actor.MyActorRelaeseActivity;
import com.lanrerix.businessshow.activity.base.BaseActivity;
import com.lanrerix.businessshow.activity.business.MyBusinessShowReleaseActivity;
import com.lanrerix.businessshow.activity.ground.MySiteRelaeseActivity;

/**
 * 我的发布: opens the list of the user's business shows, actor releases or venues.
 */
public class MyReleaseActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private LinearLayout ll_business;
    private LinearLayout ll_actor;
    private LinearLayout ll_ground;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_release);
        initSystemBar();
        initView();
    }

    /**
     * All four views share this activity as listener, so onClick tells them apart by id.
     */
    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        ll_business = (LinearLayout) findViewById(R.id.ll_business);
        ll_business.setOnClickListener(this);
        ll_actor = (LinearLayout) findViewById(R.id.ll_actor);
        ll_actor.setOnClickListener(this);
        ll_ground = (LinearLayout) findViewById(R.id.ll_ground);
        ll_ground.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids not listed are ignored. The three list screens are started without extras or a
        // request code, so nothing comes back here, and this screen stays in the back stack
        // beneath them.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_business:// 我发布的商演
                startActivity(new Intent(this, MyBusinessShowReleaseActivity.class));
                break;
            case R.id.ll_actor:// 我发布的演员
                startActivity(new Intent(this, MyActorRelaeseActivity.class));
                break;
            case R.id.ll_ground:// 我发布的场地
                startActivity(new Intent(this, MySiteRelaeseActivity.class));
                break;
        }
    }

    @Override
    protected void handler(Message msg) {

    }
}
