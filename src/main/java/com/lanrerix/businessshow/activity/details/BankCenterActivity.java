package com.lanrerix.businessshow.activity.details;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.InputActivity;

/**
 * 个人资料--银行卡. The card number typed here is returned under "bankId", the extra
 * MyDetailsActivity reads for its request code 103.
 */
public class BankCenterActivity extends InputActivity {
	public BankCenterActivity() {
		super(R.layout.activity_bank_center, R.id.et_num, R.id.bt_submit, "bankId", null);
	}
}
