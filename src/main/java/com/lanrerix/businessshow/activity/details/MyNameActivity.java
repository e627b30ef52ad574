package com.lanrerix.businessshow.activity.details;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.InputActivity;

/**
 * 个人资料--修改昵称. Returns the new name to MyDetailsActivity under "nickname".
 */
public class MyNameActivity extends InputActivity {
	public MyNameActivity() {
		super(R.layout.activity_peronal_name, R.id.et_name, R.id.tv_save, "nickname", "昵称不能为空");
	}
}
