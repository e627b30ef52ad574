/*
 * Shows seven category rows for a show listing and hands the tapped row's label back to whichever
 * activity started it. Each category tap returns the label under the extra key "nianhui" with
 * result code 200 and closes the screen; the back button closes it without setting a result.
 */
package com.lanrerix.businessshow.activity.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.BaseActivity;

/**
 * 个人中心--发布晚会--分类选择
 */
public class BusinessShowSortActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView iv_back;
	private RelativeLayout rl_nianhui, rl_juhui, rl_shengri, rl_jinian,
			rl_hunli, rl_shangye, rl_qita;
	private ImageView imageView1, imageView2, imageView3, imageView4,
			imageView5, imageView6, imageView7;
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_my_businesshow_sort);
		context = this;
		initView();
		initData();
		initSystemBar();

	}

	private void initView() {
		iv_back = (ImageView) this.findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);

		rl_nianhui = (RelativeLayout) findViewById(R.id.rl_nianhui);
		rl_nianhui.setOnClickListener(this);

		rl_juhui = (RelativeLayout) findViewById(R.id.rl_juhui);
		rl_juhui.setOnClickListener(this);

		rl_shengri = (RelativeLayout) findViewById(R.id.rl_shengri);
		rl_shengri.setOnClickListener(this);

		rl_jinian = (RelativeLayout) findViewById(R.id.rl_jinian);
		rl_jinian.setOnClickListener(this);

		rl_hunli = (RelativeLayout) findViewById(R.id.rl_hunli);
		rl_hunli.setOnClickListener(this);

		rl_shangye = (RelativeLayout) findViewById(R.id.rl_shangye);
		rl_shangye.setOnClickListener(this);

		rl_qita = (RelativeLayout) findViewById(R.id.rl_qita);
		rl_qita.setOnClickListener(this);
	}

	private void initData() {

	}

	@Override
	public void onClick(View v) {
		// The intent only carries the result extras back to the caller. setResult delivers it to
		// the activity that started this one for a result, so the named class is not launched
		// here.
		Intent intent = new Intent(context,
				NewBusinessShowReleaseActivity.class);
		switch (v.getId()) {

		// Each category case uses the same key, "nianhui", and result code 200. 200 is not
		// Activity.RESULT_OK (-1), so a caller must test for 200 itself.
		case R.id.rl_nianhui:
			intent.putExtra("nianhui", "年会");
			setResult(200, intent);
			finish();
			break;
		case R.id.rl_juhui:
			intent.putExtra("nianhui", "聚会");
			setResult(200, intent);
			finish();
			break;
		case R.id.rl_shengri:
			intent.putExtra("nianhui", "生日会");
			setResult(200, intent);
			finish();
			break;
		case R.id.rl_jinian:
			intent.putExtra("nianhui", "纪念会");
			setResult(200, intent);
			finish();
			break;
		case R.id.rl_hunli:
			intent.putExtra("nianhui", "婚庆典礼");
			setResult(200, intent);
			finish();
			break;
		case R.id.rl_shangye:
			intent.putExtra("nianhui", "商业典礼");
			setResult(200, intent);
			finish();
			break;
		case R.id.rl_qita:
			intent.putExtra("nianhui", "其他典礼");
			setResult(200, intent);
			finish();
			break;
		// Finishing without setResult leaves the caller with RESULT_CANCELED and no data, so no
		// category is applied.
		case R.id.iv_back:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void handler(Message msg) {

	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
	}

}
