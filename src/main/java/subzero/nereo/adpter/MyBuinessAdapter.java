/*
 * Adapts MyBusinessBean records to swipeable rows that show a title, a release time, a description
 * and an event icon chosen from the photo field. refreshItem replaces the adapter's own list and
 * addItem appends to it, and each triggers a redraw. Each row's SwipeLayout reports to a shared
 * openedItems list, so a row that starts opening first closes every row recorded as open. Clicks
 * on linearLayout1 go to OnShowItemClickListener with the position, and tv_delete sends flag 1 and
 * the position to OnHinddenItemClickListener.
 */
package subzero.nereo.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrerix.businessshow.R;

import java.util.ArrayList;
import java.util.List;

import subzero.nereo.bean.MyBusinessBean;
import subzero.nero.listview.SwipeLayout;

public class MyBuinessAdapter extends BaseAdapter {

    private Context context;
    /**
     * Rows swiped open right now, shared by the swipe listeners of all rows.
     */
    private ArrayList<SwipeLayout> openedItems;
    private ArrayList<MyBusinessBean> list;

    public MyBuinessAdapter(Context context) {
        super();
        this.context = context;
        this.openedItems = new ArrayList<>();
        this.list = new ArrayList<>();
    }

    /**
     * Clears the list and then copies the given elements in, so later changes to the caller's list
     * do not reach the adapter.
     */
    public void refreshItem(List<MyBusinessBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the current rows, leaving their positions unchanged.
     */
    public void addItem(List<MyBusinessBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * The live backing list; edits made through it appear only after notifyDataSetChanged.
     */
    public List<MyBusinessBean> getList() {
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
        // The position doubles as the id, so an item's id changes when rows are inserted or
        // removed before it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Only a missing convertView is inflated from item_myadater_businessshow. Both new and
        // recycled views then have their children looked up with findViewById on every call.
        if (convertView == null) {// 没有复用的view
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_myadater_businessshow, null);
        }
        // 添加滑动监听，SwipeLayout 是 item 布局的最外层

        SwipeLayout sl = (SwipeLayout) convertView;

        // The cast to SwipeLayout above relies on the layout's root being a SwipeLayout. A fresh
        // listener replaces the old one on each bind, yet all of them share openedItems.
        SwipeLayout.OnSwipeListener ls = new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout sl) {
                // Each open row is closed before this one opens, and the list is then emptied, so
                // afterwards only this row is recorded by onOpen.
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
                // Removing a row that is not in the list leaves the list unchanged, so an extra
                // onClose call does no harm.
                openedItems.remove(sl);
            }
        };
        sl.setOnSwipeListener(ls);

        // These lookups repeat on every bind because no holder is stored as the view's tag.
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        TextView releaseTime = (TextView) convertView.findViewById(R.id.release_time);
        TextView tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
        TextView tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        ImageView ivItemNews = (ImageView) convertView.findViewById(R.id.iv_item_news);
        // 隐藏部分只设置delete的监听
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set again on each bind, so the captured position is the row's
                // current one, even for a recycled view.
                if (onHinddenItemClickListener != null) {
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
        // Title, release time and description are set on every bind, so a recycled view never
        // shows the previous item's text.
        tv_title.setText(list.get(position).getTitle());
        releaseTime.setText(list.get(position).getRelease_time());
        // tv_address shows the describe field, not an address field.
        tv_address.setText(list.get(position).getDescribe());
        // getPhoto holds an event type name rather than an image path. Seven names map to bundled
        // icons. Any other value leaves the view empty.
        ivItemNews.setImageDrawable(null);
        if (list.get(position).getPhoto().equals("聚会")) {
            ivItemNews.setImageResource(R.drawable.ic_juhui);
        } else if (list.get(position).getPhoto().equals("年会")) {
            ivItemNews.setImageResource(R.drawable.ic_nianhui);
        } else if (list.get(position).getPhoto().equals("生日会")) {
            ivItemNews.setImageResource(R.drawable.ic_shengri);
        } else if (list.get(position).getPhoto().equals("纪念会")) {
            ivItemNews.setImageResource(R.drawable.ic_jinianri);
        } else if (list.get(position).getPhoto().equals("婚庆典礼")) {
            ivItemNews.setImageResource(R.drawable.ic_hunqing);
        } else if (list.get(position).getPhoto().equals("商业典礼")) {
            ivItemNews.setImageResource(R.drawable.ic_shangye);
        } else if (list.get(position).getPhoto().equals("其他典礼")) {
            ivItemNews.setImageResource(R.drawable.ic_qita);
        }

        // When a view is recycled, the returned view is the same object that was passed in.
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

    static class ViewHolder {
        private ImageView iv_item_news;
        private TextView tv_title;
        private TextView tv_money;
        private TextView release_time;
        private TextView username;
    }

}
