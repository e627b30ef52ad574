/*
 * Backs a list view with BusShowOrderShowBean rows. Each row shows a title, the description in the
 * city field, a time, a category icon and a status label. refreshItem replaces the adapter's own
 * ArrayList contents and addItem appends to them, and both call notifyDataSetChanged. getView
 * inflates the order row layout only when there is no recycled view and caches its widgets in a
 * ViewHolder tag. It maps the photo text to an icon and the state code to one of three fixed
 * status texts.
 */
package subzero.nereo.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrerix.businessshow.R;

import java.util.ArrayList;
import java.util.List;

import subzero.nereo.bean.BusShowOrderShowBean;

public class BuinessOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Assigned only in the constructor, so it is never null and the null checks below always pass.
     */
    private List<BusShowOrderShowBean> list;

    public BuinessOrderAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /*
    用新数据替换全部列表项
     */
    public void refreshItem(List<BusShowOrderShowBean> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 往底部添加
     */
    public void addItem(List<BusShowOrderShowBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * This is the adapter's live list, not a copy: changes made through it show only after
     * notifyDataSetChanged.
     */
    public List<BusShowOrderShowBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside 0 to size-1 throws from list.get.
        return list == null ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With an empty list the given convertView is returned unbound, which may be null.
        if (list != null && list.size() > 0) {

            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // This layout must also contain tv_state, unlike the plain business row layout.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_listview_order_bussinessshow, null);

                viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_city = (TextView) convertView.findViewById(R.id.tv_city);
                viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                viewHolder.iv_item_news = (ImageView) convertView.findViewById(R.id.iv_item_news);
                viewHolder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
                // Caching the holder in the tag lets recycled rows skip the findViewById lookups.
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.tv_title.setText(list.get(position).getTitle());
            // The row layout's city field displays the bean's description here.
            viewHolder.tv_city.setText(list.get(position).getDescribe());
            viewHolder.tv_time.setText(list.get(position).getTime());

            // An empty or null photo skips the icon lookup and leaves the icon empty, as does a
            // label that matches none.
            viewHolder.iv_item_news.setImageDrawable(null);
            if(!TextUtils.isEmpty(list.get(position).getPhoto())){
                // Labels are compared exactly, so any variation in the text gives no icon.
                if (list.get(position).getPhoto().equals("聚会")) {
                    viewHolder.iv_item_news.setImageResource(R.drawable.ic_juhui);
                } else if (list.get(position).getPhoto().equals("年会")) {
                    viewHolder.iv_item_news.setImageResource(R.drawable.ic_nianhui);
                } else if (list.get(position).getPhoto().equals("生日会")) {
                    viewHolder.iv_item_news.setImageResource(R.drawable.ic_shengri);
                } else if (list.get(position).getPhoto().equals("纪念会")) {
                    viewHolder.iv_item_news.setImageResource(R.drawable.ic_jinianri);
                } else if (list.get(position).getPhoto().equals("婚庆典礼")) {
                    viewHolder.iv_item_news.setImageResource(R.drawable.ic_hunqing);
                } else if (list.get(position).getPhoto().equals("商业典礼")) {
                    viewHolder.iv_item_news.setImageResource(R.drawable.ic_shangye);
                } else if (list.get(position).getPhoto().equals("其他典礼")) {
                    viewHolder.iv_item_news.setImageResource(R.drawable.ic_qita);
                }
            }

            // Calling equals on the constant handles a null state. "1" and "2" select the first
            // two status texts, and every other value, such as null or "3", shows the third.
            if("1".equals(list.get(position).getState())){
                viewHolder.tv_state.setText("邀请中");
            }else if("2".equals(list.get(position).getState())){
                viewHolder.tv_state.setText("进行中");
            }else{
                viewHolder.tv_state.setText("已完成");
            }
        }
        return convertView;
    }


    class ViewHolder {

        private TextView tv_title, tv_time, tv_city,tv_state;

        public ImageView iv_item_news;

    }
}
