/*
 * Adapts a list of MyActorBean records to swipeable list rows, each showing a sex icon, a strip of
 * label chips, a name, a release time and an image loaded by Glide. Callers fill the data with
 * refreshItem, which replaces it, or with addItem, which appends to it, and both trigger a redraw.
 * Every row's SwipeLayout reports to the same openedItems list, so a row that starts opening first
 * closes all rows recorded as open. Clicks go out through two listener interfaces: the rl view
 * reports the row position to OnShowItemClickListener, and tv_delete reports flag 1 plus the
 * position to OnHinddenItemClickListener.
 */
package subzero.nereo.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;
import java.util.List;

import subzero.nereo.bean.MyActorBean;
import subzero.nero.listview.SwipeLayout;

public class MyAdatper extends BaseAdapter {

    private Context context;
    /**
     * Rows currently swiped open, shared by every row's swipe listener: onOpen adds to it, onClose
     * removes from it, and onStartOpen empties it after closing each entry.
     */
    private ArrayList<SwipeLayout> openedItems;
    /**
     * The adapter's own backing list; refreshItem and addItem copy the given elements into it
     * rather than keeping the caller's list.
     */
    private ArrayList<MyActorBean> list;

    public MyAdatper(Context context) {
        super();
        this.context = context;
        this.openedItems = new ArrayList<>();
        this.list = new ArrayList<>();
    }

    /**
     * Clears the list and then copies the elements in, so a later change to the caller's list does
     * not alter the rows; a null argument makes addAll throw a NullPointerException.
     */
    public void refreshItem(List<MyActorBean> list) {
        this.list.clear();
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Appends after the existing rows, so those rows keep the same positions.
     */
    public void addItem(List<MyActorBean> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy, so changes made through it appear only after
     * notifyDataSetChanged is called.
     */
    public List<MyActorBean> getList() {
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
        // The id is just the position, so ids do not stay with an item across refreshItem.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates item_list and caches its child views in a ViewHolder stored as the
        // view's tag; a recycled row reads the holder back instead of repeating findViewById.
        if (convertView == null) {// 没有复用的view
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_list, null);
            viewHolder.tv_name = (TextView) convertView
                    .findViewById(R.id.tv_name);
            viewHolder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_time);
            viewHolder.imageView2 = (ImageView) convertView
                    .findViewById(R.id.imageView2);
            viewHolder.iv_sex = (ImageView) convertView
                    .findViewById(R.id.iv_sex);
            viewHolder.imageView1 = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            viewHolder.linearLayout2 = (LinearLayout) convertView
                    .findViewById(R.id.linearLayout2);
            viewHolder.tv_delete = (TextView) convertView
                    .findViewById(R.id.tv_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Only the exact string "1" selects iconfont_nan; any other value, including null, selects
        // iconfont_nv.
        if ("1".equals(list.get(position).getSex())) {
            viewHolder.iv_sex.setImageResource(R.drawable.iconfont_nan);
        } else {
            viewHolder.iv_sex.setImageResource(R.drawable.iconfont_nv);
        }
        // A recycled row still carries the previous item's chips, so the strip is emptied before
        // the new chips are added.
        viewHolder.linearLayout2.removeAllViews();
        if (!TextUtils.isEmpty(list.get(position).getLabel())) {

            // Each comma-separated part becomes one chip with padding 8,5,8,5 and a left margin of
            // 20. For "a,b," split drops the trailing empty part and yields two chips, while
            // "a,,b" yields three, the middle one empty.
            String[] split = list.get(position).getLabel().split(",");
            for (int i = 0; i < split.length; i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 20;
                TextView textView = new TextView(context);
                textView.setPadding(8, 5, 8, 5);
                textView.setText(split[i]);
                textView.setBackgroundColor(context.getResources().getColor(
                        R.color.subzero_bg));
                textView.setTextSize(12);
                textView.setTextColor(context.getResources().getColor(
                        R.color.subzero_white));
                viewHolder.linearLayout2.addView(textView, params);
            }
        }


        // The image URL is Url.PATH followed directly by the icon value, with no separator added
        // here.
        final String url = Url.PATH + list.get(position).getIcon();
        // 添加滑动监听，SwipeLayout 是 item 布局的最外层
        SwipeLayout sl = (SwipeLayout) convertView;

        // The cast above holds only because the root of item_list is a SwipeLayout. A new listener
        // object is set on each bind, but all of them share openedItems.
        SwipeLayout.OnSwipeListener ls = new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout sl) {
                // Every row recorded as open is closed before this one opens, and the list is
                // cleared afterwards whatever the close calls did, so onOpen then records only
                // this row.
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
                // A row is recorded only once it is fully open, so the next onStartOpen can close
                // it.
                openedItems.add(sl);
            }

            @Override
            public void onClose(SwipeLayout sl) {
                openedItems.remove(sl);
            }
        };
        sl.setOnSwipeListener(ls);
        // The click handlers on rl and tv_delete are replaced on every bind, so they report the
        // position now shown rather than the one the recycled view first held.
        RelativeLayout rl = (RelativeLayout) convertView
                .findViewById(R.id.rl);

        // 点击rl时回调显示项的监听
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShowItemClickListener != null) {
                    onShowItemClickListener.onShowItemClickListener(position);
                }
            }
        });
        // 隐藏部分只设置delete的监听
        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHinddenItemClickListener != null) {
                    // Flag 1 is the only flag this adapter sends.
                    onHinddenItemClickListener.onHinddenItemClickListener(1, position);
                }
            }
        });

        viewHolder.tv_name.setText(list.get(position).getUsername());
        viewHolder.tv_time.setText(list.get(position).getRelease_time());

        // Glide loads with the application-wide MyAppliction.context rather than the adapter's
        // context, and shows the welcome drawable until the image arrives.
        Glide.with(MyAppliction.context).load(url).placeholder(R.drawable.welcome).into(viewHolder.imageView1);
        return convertView;
    }

    /**
     * Callback for controls in the swiped-out part of a row; it receives a flag and the row
     * position.
     */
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
     * Child views of one inflated row, kept as that row's tag.
     */
    class ViewHolder {
        private ImageView iv_sex;
        private TextView tv_name;
        private LinearLayout linearLayout2;
        private TextView tv_time;
        private TextView tv_delete;
        private ImageView imageView1;
        private ImageView imageView2;
    }

}
