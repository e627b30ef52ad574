package subzero.nero.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * List row that slides left to reveal a menu behind it (the delete button). It holds two
 * children: the first is the menu ("back"), placed at the right edge, the second the row's
 * content ("front"), drawn over it. Dragging the front to the left by more than half the menu's
 * width and releasing opens the row; anything less closes it again.
 */
public class SwipeLayout extends FrameLayout {

	private View backView;
	private View frontView;
	private boolean opened = false;
	private boolean dragging = false;
	private float downX;
	private float downY;
	private float lastX;
	private final int touchSlop;
	private OnSwipeListener onSwipeListener;

	public SwipeLayout(Context context) {
		this(context, null);
	}

	public SwipeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		backView = getChildAt(0);
		frontView = getChildAt(1);
		backView.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// the menu sits at the right edge, under the front view
		int width = right - left;
		backView.layout(width - backView.getMeasuredWidth(), backView.getTop(), width,
				backView.getBottom());
	}

	public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
		this.onSwipeListener = onSwipeListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - downX);
			if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
				startDrag();
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			downY = ev.getY();
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging) {
				float dx = Math.abs(ev.getX() - downX);
				if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
					startDrag();
				}
			}
			if (dragging) {
				float x = frontView.getTranslationX() + ev.getX() - lastX;
				frontView.setTranslationX(Math.max(-backView.getWidth(), Math.min(0, x)));
			}
			lastX = ev.getX();
			return true;
		default:
			if (dragging) {
				dragging = false;
				if (frontView.getTranslationX() < -backView.getWidth() / 2f) {
					open();
				} else {
					close(true);
				}
			}
			return true;
		}
	}

	private void startDrag() {
		dragging = true;
		lastX = downX;
		// the list must not scroll while the row is dragged sideways
		getParent().requestDisallowInterceptTouchEvent(true);
		backView.setVisibility(View.VISIBLE);
		if (onSwipeListener != null) {
			if (opened) {
				onSwipeListener.onStartClose(this);
			} else {
				onSwipeListener.onStartOpen(this);
			}
		}
	}

	private void open() {
		frontView.animate().translationX(-backView.getWidth()).withEndAction(new Runnable() {
			@Override
			public void run() {
				opened = true;
				if (onSwipeListener != null) {
					onSwipeListener.onOpen(SwipeLayout.this);
				}
			}
		});
	}

	/**
	 * Slides the front back over the menu.
	 *
	 * @param smooth
	 *            animate (the listener's onClose comes when the slide ends) or jump at once
	 */
	public void close(boolean smooth) {
		Runnable closed = new Runnable() {
			@Override
			public void run() {
				opened = false;
				backView.setVisibility(View.INVISIBLE);
				if (onSwipeListener != null) {
					onSwipeListener.onClose(SwipeLayout.this);
				}
			}
		};
		if (smooth) {
			frontView.animate().translationX(0).withEndAction(closed);
		} else {
			frontView.animate().cancel();
			frontView.setTranslationX(0);
			closed.run();
		}
	}

	/**
	 * Told as the row starts to move and when it has settled open or closed.
	 */
	public interface OnSwipeListener {
		void onStartOpen(SwipeLayout sl);

		void onStartClose(SwipeLayout sl);

		void onOpen(SwipeLayout sl);

		void onClose(SwipeLayout sl);
	}
}
