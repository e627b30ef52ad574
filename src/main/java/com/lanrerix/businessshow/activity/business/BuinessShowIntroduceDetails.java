package com.lanrerix.businessshow.activity.business;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.InputActivity;

/**
 * 简介详情. The text typed here goes back to the release screens under "details".
 */
public class BuinessShowIntroduceDetails extends InputActivity {
	public BuinessShowIntroduceDetails() {
		super(R.layout.activity_details_introduce, R.id.et_details, R.id.tv_save, "details", null);
	}
}
