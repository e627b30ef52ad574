/*
 * Stand-in for the map screen (a map SDK picking an address), which is not rebuilt: the map
 * SDK and its key can't be had. The user types the address instead; it goes back to the
 * release screens under "addressName", as they read it.
 */
package com.lanrerix.businessshow.activity.map;

import com.lanrerix.businessshow.R;
import com.lanrerix.businessshow.activity.base.InputActivity;

public class BasicMapActivity extends InputActivity {
	public BasicMapActivity() {
		super(R.layout.basicmap_activity, R.id.et_address, R.id.bt_ok, "addressName", null);
	}
}
