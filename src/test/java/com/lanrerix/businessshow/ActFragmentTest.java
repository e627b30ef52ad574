/*
 * Checks the shows list on the home screen. A show stored before launch appears once the
 * asynchronous load finishes. A second show stored afterwards appears only after a pull-down
 * refresh, and it sits on top. Tapping that row starts BuinessShowDetails with the newer show's id
 * as the "uid" extra.
 */
package com.lanrerix.businessshow;

import static com.lanrerix.businessshow.activity.business.ShowTestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.lanrerix.businessshow.activity.business.BuinessShowDetails;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import subzero.nereo.adpter.BuinessAdapter;
import subzero.nereo.view.XListView;

@RunWith(RobolectricTestRunner.class)
public class ActFragmentTest extends AppTestSupport {

	@Test
	public void listsTheStoredShowsReloadsOnPullAndOpensTheTappedOne() {
		show("2", "年会演出");
		IndexActivity index = Robolectric.setupActivity(IndexActivity.class);
		XListView list = (XListView) index.findViewById(R.id.lv_ground_detail);
		// The ListView wraps its adapter in a HeaderViewListAdapter, so the wrapped adapter is
		// taken to count only data rows, not the header.
		BuinessAdapter adapter = (BuinessAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		await(() -> adapter.getCount() == 1);
		String newer = (String) show("2", "生日派对").get("id");

		pullDown(list);
		await(() -> adapter.getCount() == 2);
		// Position 0 holds the list's header, so child 1 is the first data row, and the newer show
		// is expected there.
		TextView title = (TextView) list.getChildAt(1).findViewById(R.id.tv_title);
		assertEquals("生日派对", title.getText().toString());
		assertEquals("上海", ((TextView) list.getChildAt(1).findViewById(R.id.tv_city)).getText().toString());

		list.performItemClick(list.getChildAt(1), 1, 0);
		Intent details = shadowOf(index).getNextStartedActivity();
		assertEquals(BuinessShowDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(newer, details.getStringExtra("uid"));
	}
}
