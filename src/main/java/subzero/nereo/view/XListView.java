package subzero.nereo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanrerix.businessshow.R;

/**
 * ListView with pull-to-refresh and pull-up-to-load-more. It always holds one header row
 * (xlistview_header), so the adapter's first item is at list position 1, and one footer row
 * (xlistview_footer), shown only while pull-load is enabled.
 * <p>
 * Pulling the list down from its top further than the header height and releasing calls
 * {@link IXListViewListener#onRefresh()}; the header then shows "loading" until
 * {@link #stopRefresh()}. Pulling up at the bottom (or tapping the footer) calls
 * {@link IXListViewListener#onLoadMore()} until {@link #stopLoadMore()}.
 */
public class XListView extends ListView {

	/** Finger travel is divided by this, so the header follows the finger at a slower pace. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Header height (and footer pull) in dp past which a release starts refresh / load more. */
	private static final int THRESHOLD_DP = 60;

	private IXListViewListener mListViewListener;
	private float mLastY = -1;
	private final int mThreshold;

	// header
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgressBar;
	private TextView mHeaderHint;
	private boolean mPullRefreshing = false;

	// footer
	private View mFooterContent;
	private ProgressBar mFooterProgressBar;
	protected TextView mFooterHint;
	protected boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private int mFooterPull = 0;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mThreshold = (int) (THRESHOLD_DP * context.getResources().getDisplayMetrics().density);
		LayoutInflater inflater = LayoutInflater.from(context);

		View header = inflater.inflate(R.layout.xlistview_header, this, false);
		mHeaderContent = header.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) header.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgressBar = (ProgressBar) header.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
		setHeaderHeight(0);
		// not selectable, so taps reach onItemClick only for the adapter's rows (position >= 1)
		addHeaderView(header, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, this, false);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgressBar = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Shows or hides the load-more footer.
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterProgressBar.setVisibility(View.GONE);
		} else {
			mFooterContent.setVisibility(View.GONE);
		}
	}

	/**
	 * Ends the refresh started by a pull: the header closes.
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderHeight(0);
			setHeaderState();
		}
	}

	/**
	 * Ends the load started by a pull-up or a footer tap.
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgressBar.setVisibility(View.GONE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(R.string.xlistview_footer_hint_normal);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				// the header is in sight and is pulled (or pushed back)
				setHeaderHeight((int) (getHeaderHeight() + deltaY / OFFSET_RADIO));
				setHeaderState();
				setSelection(0);
			} else if (mEnablePullLoad && !mPullLoading
					&& getLastVisiblePosition() == getCount() - 1
					&& (mFooterPull > 0 || deltaY < 0)) {
				// the footer is in sight and is pulled up
				mFooterPull = Math.max(0, (int) (mFooterPull - deltaY / OFFSET_RADIO));
				mFooterContent.setPadding(0, 0, 0, mFooterPull);
				mFooterHint.setText(mFooterPull > mThreshold ? R.string.xlistview_footer_hint_ready
						: R.string.xlistview_footer_hint_normal);
			}
			break;
		default:
			mLastY = -1;
			if (!mPullRefreshing && getHeaderHeight() > mThreshold) {
				mPullRefreshing = true;
				setHeaderState();
				if (mListViewListener != null) {
					mListViewListener.onRefresh();
				}
			}
			// a refresh that is still running keeps the header open, otherwise it closes
			if (mPullRefreshing) {
				setHeaderHeight(mThreshold);
			} else if (getHeaderHeight() > 0) {
				setHeaderHeight(0);
				setHeaderState();
			}
			if (mFooterPull > 0) {
				boolean load = mFooterPull > mThreshold;
				mFooterPull = 0;
				mFooterContent.setPadding(0, 0, 0, 0);
				if (load) {
					startLoadMore();
				} else {
					mFooterHint.setText(R.string.xlistview_footer_hint_normal);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private int getHeaderHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	/**
	 * Arrow, spinner and hint after the header's height or refresh flag changed.
	 */
	private void setHeaderState() {
		if (mPullRefreshing) {
			mHeaderArrow.setVisibility(View.GONE);
			mHeaderProgressBar.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			boolean ready = getHeaderHeight() > mThreshold;
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderArrow.setRotation(ready ? 180 : 0);
			mHeaderProgressBar.setVisibility(View.GONE);
			mHeaderHint.setText(ready ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
	}

	/**
	 * Told when the list is pulled past its ends.
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
