/*
 * Checks that for logged-in user 1 the personal tab's ll_list_usermain5 row opens AboutUsActivity,
 * whose tv_2 shows V1.0 once the server's answer has been applied.
 */
package com.lanrerix.businessshow.activity.about;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.lanrerix.businessshow.AppTestSupport;
import com.lanrerix.businessshow.IndexActivity;
import com.lanrerix.businessshow.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest extends AppTestSupport {

	@Test
	public void aboutUsShowsTheServersVersion() {
		IndexActivity tab = personalTab("1");
		tab.findViewById(R.id.ll_list_usermain5).performClick();
		TextView version = follow(tab, AboutUsActivity.class).findViewById(R.id.tv_2);
		// tv_2 starts empty, so non-empty text marks the answer's arrival.
		await(() -> version.length() > 0);
		assertEquals("V1.0", version.getText().toString());
	}
}
