/*
 * Adapts MySiteBean records to swipeable rows showing a title, a release time, an address and an
 * image that Glide loads from Url.PATH plus the photo value. The adapter keeps its own list, which
 * refreshItem replaces and addItem extends. All rows share openedItems, so when one row starts to
 * open, every row recorded as open is closed first. Clicks on linearLayout1 report the position to
 * OnShowItemClickListener, and tv_delete reports flag 1 and the position to
 * OnHinddenItemClickListener.
 */
package subzero.nereo.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;
import java.util.List;

import subzero.nereo.bean.MySiteBean;
import subzero.nero.listview.SwipeLayout;

public class MySiteAdapter extends BaseAdapter {

    private Context context;
    /**
     * Swiped-open rows, shared by the swipe listeners of every row.
     */
    private ArrayList<SwipeLayout> openedItems;
    private ArrayList<MySiteBean> list;


    public MySiteAdapter(Context context) {
        super();
        this.context = context;
        this.openedItems = new ArrayList<>();
        this.list = new ArrayList<>();
    }

    /**
     * Replaces the rows with a copy of the given elements and redraws them.
     */
    public void refreshItem(List<MySiteBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Adds rows at the end, so existing rows keep their positions.
     */
    public void addItem(List<MySiteBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The adapter's own list, not a copy; changes made through it need notifyDataSetChanged to
     * appear.
     */
    public List<MySiteBean> getList() {
        return list;
    }

    private OnHinddenItemClickListener onHinddenItemClickListener;

    public void setOnHinddenItemClickListener(
            OnHinddenItemClickListener onHinddenItemClickListener) {
        this.onHinddenItemClickListener = onHinddenItemClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // New views are inflated from item_myadater_ground and their children are cached in a
        // ViewHolder stored as the tag; recycled views reuse that holder.
        if (convertView == null) {// 没有复用的view
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_myadater_ground, null);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.release_time = (TextView) convertView.findViewById(R.id.release_time);
            viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
            viewHolder.iv_item_news = (ImageView) convertView.findViewById(R.id.iv_item_news);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // 添加滑动监听，SwipeLayout 是 item 布局的最外层

        SwipeLayout sl = (SwipeLayout) convertView;

        // Relies on the row root being a SwipeLayout. Each bind sets a new listener, and all of
        // them share openedItems.
        SwipeLayout.OnSwipeListener ls = new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout sl) {
                // Closing the other rows before this one opens, then clearing the list, leaves
                // only this row to be recorded by onOpen.
                for (int i = 0; i < openedItems.size(); i++) {
                    openedItems.get(i).close(true);
                }
                openedItems.clear();
            }

            @Override
            public void onStartClose(SwipeLayout sl) {

            }

            @Override
            public void onOpen(SwipeLayout sl) {
                openedItems.add(sl);
            }

            @Override
            public void onClose(SwipeLayout sl) {
                openedItems.remove(sl);
            }
        };
        sl.setOnSwipeListener(ls);


        // The image URL is the base Url.PATH followed directly by the photo value, with no
        // separator added here.
        String url = Url.PATH + list.get(position).getPhoto();
        // 隐藏部分只设置delete的监听
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHinddenItemClickListener != null) {
                    // The position is captured per bind, so a recycled row gets a new listener
                    // holding its new position.
                    onHinddenItemClickListener.onHinddenItemClickListener(1, position);
                }
            }
        });

        // 点击linearLayout1时回调显示项的监听
        LinearLayout rl = (LinearLayout) convertView
                .findViewById(R.id.linearLayout1);

        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItemClickListener(position);
                }
            }
        });
        viewHolder.tv_title.setText(list.get(position).getTitle());

        viewHolder.release_time.setText(list.get(position).getRelease_time());

        // tv_address shows the acaddress field.
        viewHolder.tv_address.setText(list.get(position).getAcaddress());

        // Glide uses the application context and shows the welcome drawable until the image loads.
        Glide.with(MyAppliction.context).load(url).placeholder(R.drawable.welcome).into(viewHolder.iv_item_news);
        LogUtils.e("url==============" + url);
        return convertView;
    }

    public interface OnHinddenItemClickListener {
        void onHinddenItemClickListener(int flag, int position);
    }

    private OnShowItemClickListener onShowItemClickListener;

    public void setOnShowItemClickListener(
            OnShowItemClickListener onShowItemClickListener) {
        this.onShowItemClickListener = onShowItemClickListener;
    }

    public interface OnShowItemClickListener {
        // rl被选中
        void onShowItemClickListener(int position);
    }

    /**
     * Child views of one row, stored as that row's tag.
     */
    class ViewHolder {
        private ImageView iv_item_news;
        private TextView tv_title;
        private TextView tv_address;
        private TextView tv_delete;
        private TextView release_time;

    }

}
