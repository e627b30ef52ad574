/*
 * Shows a fixed media page with a tinted status bar; its only behaviour is the back arrow closing
 * the screen.
 */
package com.lanrerix.businessshow.activity.details;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

/**
 * 媒体. Started without extras and not for a result, so it only shows its page.
 */
public class MediaActivity extends BaseActivity {

    private ImageView iv_back;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_peronal_media);
        initSystemBar();
        iv_back = (ImageView) findViewById(R.id.iv_back);
        // The back arrow just finishes, and no data goes back, since the page takes and returns
        // nothing.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void handler(Message msg) {

    }
}
