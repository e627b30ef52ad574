/*
 * Shows a swipeable gallery of the image paths or URLs passed in the "data" extra, opening at the
 * position given in "selection". Each page is a new ImageView that Glide fills, and the pager
 * removes it when the page is destroyed. show decodes a local file downsampled by an integer
 * factor, which it works out from the EXIF size against the screen size.
 */
package com.lanrerix.businessshow.activity.business;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.app.MyAppliction;

import java.io.IOException;
import java.util.List;

public class PreViewSfzActivity extends Activity {
    private ViewPager viewpager;
    private List<String> imagePathList;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_previewsfz);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        Intent intent = getIntent();
        // The "data" extra is required, because the loop below calls size() on the list.
        imagePathList = intent.getStringArrayListExtra("data");
        //当前第几张图片已经点过了
        int selection = intent.getIntExtra("selection", 0);
        Log.i("previewlog", "Path   " + selection);

        // index takes selection only when selection is a valid position. With 4 images, selection
        // 2 gives index 2, while selection 7 leaves index at 0.
        for (int i = 0; i < imagePathList.size(); i++) {
            Log.i("previewlog", "ListPath   " + imagePathList.get(i));
            if (i == selection) {
                index = i;
            }
        }
        Log.i("previewlog", "Index   " + index);

        // This call runs before the adapter is set; the opening position is applied by the call
        // after setAdapter.
        viewpager.setCurrentItem(selection);

        viewpager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getApplicationContext());
                String url = imagePathList.get(position);
                // Glide loads with the application context held in MyAppliction.context, not this
                // activity.
                Glide.with(MyAppliction.context).load(url).into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view that instantiateItem added, so only the pages the pager keeps
                // stay in the container.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                // instantiateItem returns the view itself as the key, so an identity check matches
                // a page to its view.
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return imagePathList.size();
            }
        });

        // The adapter now exists, so the position is applied; false jumps there without a scroll
        // animation.
        viewpager.setCurrentItem(index, false);
    }

    public void show(ImageView iv, String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // 获取图片的属性信息
            int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            System.out.println("图片的宽:" + width);
            System.out.println("高:" + height);
            // 获取手机屏幕的宽高
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            int screenwidth = wm.getDefaultDisplay().getWidth();
            int screenheight = wm.getDefaultDisplay().getHeight();
            System.out.println("手机的宽:" + screenwidth);
            System.out.println("手机的高:" + screenheight);
            // 获得要缩放的倍数
            int beishu;
            // The factor is the larger of the two integer ratios. For a 4000x3000 image on a
            // 1080x1920 screen, 4000/1080 gives 3 and 3000/1920 gives 1, so the factor is 3. An
            // image smaller than the screen, or one with no EXIF size, gives 0, which
            // BitmapFactory treats as no downsampling.
            if ((width / screenwidth) >= (height / screenheight)) {
                beishu = width / screenwidth;
            } else {
                beishu = height / screenheight;
            }
            System.out.println("倍数:" + beishu);
            // 创建缩放图片参数对象
            BitmapFactory.Options op = new BitmapFactory.Options();
            // 设置要缩放的倍数
            op.inSampleSize = beishu;
            Bitmap bitmap = BitmapFactory.decodeFile(path, op);
            iv.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
