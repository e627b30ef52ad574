package com.lanrerix.businessshow.activity.movie;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

/**
 * 视频播放. Plays the video given under "path", as the callers pass it.
 */
public class MovieActivity extends BaseActivity {

    private VideoView videoView;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_movie);
        String path = getIntent().getStringExtra("path");
        // The callers pass "" while the actor's details are still loading.
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(this, "暂无视频", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoView = (VideoView) findViewById(R.id.surfaceView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.start();
    }

    @Override
    protected void handler(Message msg) {

    }
}
