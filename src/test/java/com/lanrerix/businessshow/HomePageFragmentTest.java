/*
 * Checks the home page's child fragments. The three tab labels swap which fragment fills
 * fl_homefragment_content, and tapping the current tab again keeps it. The district picker writes
 * the picked district into tv_address and then closes. After the activity is recreated, the
 * content holds a single child showing the shows list again.
 */
package com.lanrerix.businessshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest extends AppTestSupport {

	private static Fragment shown(IndexActivity activity) {
		// A tab click only queues the fragment transaction, so idle() runs it first; without it
		// the previous child fragment would still be found.
		idle();
		Fragment home = activity.getSupportFragmentManager().findFragmentByTag("hpFragment");
		return home.getChildFragmentManager().findFragmentById(R.id.fl_homefragment_content);
	}

	@Test
	public void tabsSwitchTheListsAndADistrictIsPicked() {
		IndexActivity activity = Robolectric.setupActivity(IndexActivity.class);
		assertTrue(shown(activity) instanceof ActFragment);
		activity.findViewById(R.id.tv_yanyuan).performClick();
		assertTrue(shown(activity) instanceof PerformerFragment);
		activity.findViewById(R.id.tv_save).performClick();
		assertTrue(shown(activity) instanceof SpaceFragment);
		// A second tap on the venues tab that is already shown must leave SpaceFragment in place
		// with its list visible.
		activity.findViewById(R.id.tv_save).performClick();
		assertTrue(shown(activity) instanceof SpaceFragment);
		assertTrue(activity.findViewById(R.id.lv_ground_detail).isShown());
		activity.findViewById(R.id.tv_reserve).performClick();
		assertTrue(shown(activity) instanceof ActFragment);

		TextView address = (TextView) activity.findViewById(R.id.tv_address);
		address.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker.isShowing());
		// Tapping llayout02 must put 海淀区 into tv_address at once, while the dialog closes later,
		// hence the await.
		picker.findViewById(R.id.llayout02).performClick();
		assertEquals("海淀区", address.getText().toString());
		await(() -> !picker.isShowing());
		assertFalse(picker.isShowing());
	}

	@Test
	public void aTabsListSurvivesTheScreenBeingRecreated() {
		ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class).setup();
		controller.get().findViewById(R.id.tv_yanyuan).performClick();
		idle();
		IndexActivity again = controller.recreate().get();
		idle();
		Fragment home = again.getSupportFragmentManager().findFragmentByTag("hpFragment");
		ViewGroup content = (ViewGroup) home.getView().findViewById(R.id.fl_homefragment_content);
		// Exactly one child shows the restored home page did not stack a second view over the old
		// one, and the shown tab is back to ActFragment.
		assertEquals(1, content.getChildCount());
		assertTrue(shown(again) instanceof ActFragment);
	}
}
