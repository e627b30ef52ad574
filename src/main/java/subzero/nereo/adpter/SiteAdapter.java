/*
 * Feeds a list of performance spaces to an AdapterView, one GroundBean per row. refreshItem swaps
 * in a new batch and notifies the view, and getView then binds each row: it inflates
 * item_listview_ground once per new row, keeps the child views in a ViewHolder tag, sets title,
 * price, address and release time, and hands the photo to Glide. getCount and getView read the
 * same internal list, so row count and content stay in step.
 */
package subzero.nereo.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.app.MyAppliction;
import com.lanrerix.businessshow.config.Url;

import java.util.ArrayList;
import java.util.List;

import subzero.nereo.bean.GroundBean;

/**
 * Backs the list of performance spaces. The adapter owns its list, and callers' lists are copied
 * into it rather than kept.
 */
public class SiteAdapter extends BaseAdapter {
    private Context context;
    private List<GroundBean> list;

    public SiteAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }
    /*
    用新数据替换全部列表项
     */
    public void refreshItem(List<GroundBean> list){
        // Clearing first means refreshItem(getList()) leaves the adapter empty, since the source
        // is the same list; a null argument makes addAll throw NullPointerException.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    /**
     * Returns the adapter's own list, not a copy, so edits through it reach the rows only once
     * notifyDataSetChanged is called.
     */
    public List<GroundBean> getList(){
        return list;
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
        // The row id is the position, so it shifts when items are inserted or removed above a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (list != null && list.size() > 0) {

            ViewHolder viewHolder = null;
            // A recycled row already carries the ViewHolder set below, so only new rows pay for
            // inflating and the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_ground, null);

                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
                viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                viewHolder.release_time = (TextView) convertView.findViewById(R.id.release_time);
                viewHolder.iv_item_news = (ImageView) convertView.findViewById(R.id.iv_item_news);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_title.setText(list.get(position).getTitle());
            viewHolder.tv_money.setText(list.get(position).getMoney());
            viewHolder.tv_address.setText(list.get(position).getAcaddress());
            viewHolder.release_time.setText(list.get(position).getRelease_time());

            // getPhoto is a path relative to Url.PATH. The welcome placeholder shows until the
            // photo has loaded, including on reused rows.
            String url = Url.PATH + list.get(position).getPhoto();
            Glide.with(MyAppliction.context)
            .load(url)
            .placeholder(R.drawable.welcome)
            .into(viewHolder.iv_item_news);
        }
        return convertView;
    }


    class ViewHolder {

        private TextView tv_title, tv_money, tv_address, release_time;

        public ImageView iv_item_news;

    }
}
