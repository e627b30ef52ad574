/*
 * Renders MyTrendsBean entries as rows with a release time, an introduction text, a video
 * thumbnail and a horizontal Gallery of photos. Thumbnails are made off the main thread: getView
 * tags the video ImageView with its position and, when the cache has nothing for that position,
 * starts a thread that stores the bitmap in mapBMap and posts a message to handler. The handler
 * sets the bitmap only if the view still carries that position. Each row gets a fresh inner
 * MyAdapter over its photo URLs, and taps open MovieActivity or PreViewSfzActivity.
 */
package subzero.nereo.adpter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.business.PreViewSfzActivity;
import com.lanrerix.businessshow.activity.movie.MovieActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import subzero.nereo.bean.MyTrendsBean;
import subzero.nereo.util.VideoBitmapUtil;

/**
 * 我的动态 的适配器
 */
public class MyTrendsAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, build gallery cells and start activities.
     */
    private Context context;
    /**
     * The rows to show; addList swaps this reference for the caller's list.
     */
    private ArrayList<MyTrendsBean> listNews;
    /**
     * Video thumbnails cached by row position. Background threads write them and the main thread
     * reads them, so the map is synchronized.
     */
    private Map<Integer, Bitmap> mapBMap;

    public MyTrendsAdapter(Context context) {
        super();
        this.context = context;
        listNews = new ArrayList<>();
        mapBMap = Collections.synchronizedMap(new HashMap<Integer, Bitmap>());
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so the caller's later edits reach
     * the adapter; notifyDataSetInvalidated tells the attached view that the old data is no longer
     * valid.
     */
    public void addList(ArrayList<MyTrendsBean> listNews) {
        this.listNews = listNews;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return listNews.size();
    }

    @Override
    public Object getItem(int position) {
        return listNews.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        // The position serves as the id.
        return arg0;
    }


    // 在主线程把后台生成的视频缩略图设置到对应的ImageView
    private Handler handler = new Handler() {
        // arg1 carries the position and obj the target ImageView. The bitmap is read from the
        // cache when the message is handled, and set only while the view (its tag) still shows that
        // position. The no-argument Handler binds to the thread that builds the adapter, so the
        // adapter must be constructed on the main thread.
        @Override
        public void handleMessage(Message msg) {
            // setTag(position) stored a boxed Integer, so equals compares the value of the current
            // tag with the message's position.
            if (Integer.valueOf(msg.arg1).equals(((ImageView) msg.obj).getTag())) {
                ((ImageView) msg.obj).setImageBitmap(mapBMap.get(msg.arg1));
            }
        }
    };

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With an empty list nothing is bound, and convertView is returned as it was given.
        if (null != listNews && listNews.size() > 0) {
            ViewHolder holder = null;
            // The holder is stored as the row's tag, while iv_video has its own tag holding the
            // position, so the two tags do not clash.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_actor_trends_details, null);
                holder = new ViewHolder();
                holder.tv_release_time = (TextView) convertView.findViewById(R.id.tv_release_time);
                holder.tv_desc_detial = (TextView) convertView.findViewById(R.id.tv_desc_detial);
                convertView.setTag(holder);
                holder.gallery = (Gallery) convertView.findViewById(R.id.mygallery);
                holder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tv_release_time.setText(listNews.get(position).getRelease_time());
            holder.tv_desc_detial.setText(listNews.get(position).getIntroduces());
            holder.tv_release_time.setText(listNews.get(position).getRelease_time());
            // The video path is read from listNews at the captured position when the tap happens
            // and is passed to MovieActivity as "path".
            holder.iv_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MovieActivity.class);
                    intent.putExtra("path", listNews.get(position).getVideo());
                    context.startActivity(intent);
                }
            });

            final ImageView imageView = holder.iv_video;
            // Marks which position this view now shows. The handler checks it before setting a
            // bitmap, so a thumbnail that finishes after the view has been recycled for another
            // row is not shown there.
            imageView.setTag(position);
            LogUtils.e("1111111111111111111111111111111" + mapBMap.size());
            // The cache key is the row position. For example, the first bind of row 3 finds
            // nothing and starts a thread, and later binds of row 3 find the bitmap and set it
            // directly.
            if (mapBMap.get(position) == null) {
                new Thread() {
                    @Override
                    public void run() {
                        // Runs on the worker thread; the bitmap is put in the cache before the
                        // message is sent, so the handler can read it by position.
                        mapBMap.put(position, VideoBitmapUtil.getVideoThumbnail(listNews.get(position).getVideo()));
                        Message msg = new Message();
                        msg.arg1 = position;
                        msg.obj = imageView;
                        handler.sendMessage(msg);
                    }
                }.start();
            } else {
                holder.iv_video.setImageBitmap(mapBMap.get(position));
            }
            // A new gallery adapter is made on each bind. The cast needs getPhoto to return an
            // ArrayList at runtime, or it throws ClassCastException.
            MyAdapter adapter = new MyAdapter((ArrayList<String>) listNews.get(position).getPhoto());
            holder.gallery.setAdapter(adapter);

        }

        return convertView;
    }


    /**
     * Gallery adapter that shows one image per URL in photoUrls.
     */
    private class MyAdapter extends BaseAdapter {

        /**
         * Holds the view built or reused by the latest getView call.
         */
        private ImageView imageview;
        private ArrayList<String> photoUrls;

        public MyAdapter(ArrayList<String> photoUrls) {

            this.photoUrls = photoUrls;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself as the item.
            return position;
        }

        @Override
        public int getCount() {
            return photoUrls.size();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // New cells are 300 by 200 pixels with FIT_XY scaling and 3 pixels of side padding;
            // recycled cells are reused as they are.
            if (convertView == null) {
                imageview = new ImageView(context);
                imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                imageview.setLayoutParams(new Gallery.LayoutParams(300, 200));
                imageview.setPadding(3, 0, 3, 0);

            } else {
                imageview = (ImageView) convertView;
            }

            String url = photoUrls.get(position);
            LogUtils.e("adapter====" + url + "==position==" + position);
            Glide.with(context).load(url).into(imageview);

            imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PreViewSfzActivity.class);
                    // The whole URL list and the tapped index are passed to PreViewSfzActivity
                    // under "data" and "selection".
                    intent.putStringArrayListExtra("data", photoUrls);
                    intent.putExtra("selection", position);
                    context.startActivity(intent);
                }
            });
            return imageview;
        }


    }

    /**
     * Child views of one trends row, kept as the row's tag.
     */
    public static class ViewHolder {
        public ImageView ivItemNews;
        public Gallery gallery;
        public TextView tv_desc_detial;
        public TextView tv_release_time;
        public ImageView iv_video;
    }

}
