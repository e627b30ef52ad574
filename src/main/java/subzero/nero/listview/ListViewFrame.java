package subzero.nero.listview;

import android.content.Context;
import android.util.AttributeSet;

import com.lanrerix.businessshow.R;

import subzero.nereo.view.XListView;

/**
 * The pull-to-refresh list of the "my releases" screens: an {@link XListView} (so
 * ListViewFrame.IXListViewListener is XListView's listener, and the list has the same one header
 * row) that can also be told that everything is loaded.
 */
public class ListViewFrame extends XListView {

	public ListViewFrame(Context context) {
		super(context);
	}

	public ListViewFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * No more pages: the footer says so and pulling up no longer loads.
	 */
	public void setLoadFinish() {
		mEnablePullLoad = false;
		mFooterHint.setText(R.string.listview_footer_hint_all);
	}
}
