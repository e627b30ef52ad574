/*
 * Backs a list view with OrderActorBean rows, following the same refresh, append and notify cycle
 * as the actor list adapter. getView inflates the order row layout only when no view is recycled
 * and caches its child views in a ViewHolder tag. It then binds name, time, a sex icon,
 * comma-separated tag labels and a state text chosen from the state code, and has Glide load the
 * avatar from Url.PATH plus the icon path.
 */
package subzero.nereo.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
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

import subzero.nereo.bean.OrderActorBean;

public class OrderMyAdapter extends BaseAdapter {
	/**
	 * Created once in the constructor and only mutated in place; getList exposes this same
	 * instance, so outside changes skip notifyDataSetChanged.
	 */
	private List<OrderActorBean> list;
	private Context context;

	public OrderMyAdapter(Context context) {
		this.context = context;
		list = new ArrayList<OrderActorBean>();
	}
	/**
	 * Clears first and then copies, so the adapter never shares the caller's list; passing null
	 * throws from addAll after the old rows are already cleared.
	 */
	public void refreshItem(List<OrderActorBean> list){
		this.list.clear();
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * Appends without removing duplicates; each call triggers a full rebind of the visible rows.
	 */
	public void addItem(List<OrderActorBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	public List<OrderActorBean> getList(){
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
		// Ids are positions, so they shift whenever rows are inserted before them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (list!=null&&list.size()>0) {

			ViewHolder viewHolder;
			// Inflation and findViewById run only for a fresh row; a recycled row reuses the
			// holder from its tag, which is why every field below is set on every bind.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_listview_order_details, null);
				viewHolder.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
				viewHolder.release_time = (TextView)convertView.findViewById(R.id.tv_time);
				viewHolder.imageView1 = (ImageView)convertView.findViewById(R.id.imageView1);
				viewHolder.ll_text = (LinearLayout)convertView.findViewById(R.id.ll_text);
				viewHolder.tv_state = (TextView)convertView.findViewById(R.id.tv_state);
				viewHolder.iv_sex = (ImageView)convertView.findViewById(R.id.iv_sex);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(list.get(position).getName());
			viewHolder.release_time.setText(list.get(position).getTime());
			// A value of exactly "1" gets iconfont_nan; null, empty or any other value gets
			// iconfont_nv.
			if ("1".equals(list.get(position).getSex())) {
				viewHolder.iv_sex.setImageResource(R.drawable.iconfont_nan);
			} else {
				viewHolder.iv_sex.setImageResource(R.drawable.iconfont_nv);
			}
			
			String url = Url.PATH+list.get(position).getIcon();
			LogUtils.e("url++++++++======="+url);
			
			// clear labels left over from a recycled row
			viewHolder.ll_text.removeAllViews();
			// Each comma-separated part becomes a 12sp white-on-subzero_bg TextView; "x,y" yields
			// two views, and an empty or null label leaves the row with no labels.
			if (!TextUtils.isEmpty(list.get(position).getLabel())) {
				String s[] = list.get(position).getLabel().split(",");
				for (int i = 0; i < s.length; i++) {
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				       android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT); 
					params.leftMargin = 20;
					TextView textView = new TextView(context);
					textView.setPadding(8, 5, 8, 5);
					textView.setText(s[i]);
					textView.setBackgroundColor(context.getResources().getColor(R.color.subzero_bg));
					textView.setTextSize(12);
					textView.setTextColor(context.getResources().getColor(R.color.subzero_white));
					viewHolder.ll_text.addView(textView, params);
				}
			}
			// State "1" shows 邀请中 and "2" shows 进行中; any other value, null or empty included,
			// falls to 已完成.
			if ("1".equals(list.get(position).getState())) {
				viewHolder.tv_state.setText("邀请中");
			}else if ("2".equals(list.get(position).getState())) {
				viewHolder.tv_state.setText("进行中");
			}else{
				viewHolder.tv_state.setText("已完成");
			}
			
			// Uses the application context, so the request is not tied to the adapter's context;
			// the placeholder shows while the image loads.
			Glide.with(MyAppliction.context)
			.load(url)
			.placeholder(R.drawable.welcome)
			.into(viewHolder.imageView1);
		}
		return convertView;
	}
	
	
	 /**
	  * Caches the six child views of one order row, kept as the row's tag.
	  */
	 class ViewHolder {
		 private TextView tv_name,release_time,tv_state;
		 private ImageView imageView1,iv_sex;
		 private LinearLayout ll_text;
	}
}
