package subzero.nereo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel picker: shows a few text items stacked vertically with the chosen one in the middle
 * between two lines. Dragging moves the wheel; on release it settles on the nearest item and
 * tells the listener its index. By default the list wraps round (last item is followed by the
 * first); {@link #setNotLoop()} stops at both ends.
 */
public class LoopView extends View {

	/** Rows in sight, the middle one being the chosen item. */
	private static final int VISIBLE_ITEMS = 5;

	private List<String> items = new ArrayList<>();
	private boolean loop = true;
	/** Index of the chosen item. */
	private int selectedItem;
	/** Drag distance in px since the last settle; positive = moved towards later items. */
	private float offset;
	private float lastY;
	private final int itemHeight;
	private final Paint paintOuter;
	private final Paint paintCenter;
	private final Paint paintLine;
	private OnItemSelectedListener listener;

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
				context.getResources().getDisplayMetrics());
		itemHeight = (int) (textSize * 2.2f);
		paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintOuter.setTextSize(textSize);
		paintOuter.setColor(Color.GRAY);
		paintOuter.setTextAlign(Paint.Align.CENTER);
		paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintCenter.setTextSize(textSize);
		paintCenter.setColor(Color.BLACK);
		paintCenter.setTextAlign(Paint.Align.CENTER);
		paintLine = new Paint();
		paintLine.setColor(Color.LTGRAY);
	}

	public void setItems(List<String> items) {
		this.items = items;
		notifiychanged();
	}

	public void setNotLoop() {
		loop = false;
	}

	public void setInitPosition(int initPosition) {
		selectedItem = initPosition;
		offset = 0;
		notifiychanged();
	}

	public void setListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Redraws after the items changed. If the list became shorter than the chosen index, the
	 * wheel shows the last item instead (the listener is not told).
	 */
	public void notifiychanged() {
		if (selectedItem >= items.size()) {
			selectedItem = Math.max(0, items.size() - 1);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				itemHeight * VISIBLE_ITEMS);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerY = getHeight() / 2;
		canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
		canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
		int size = items.size();
		if (size == 0) {
			return;
		}
		float position = selectedItem + offset / itemHeight;
		int base = (int) Math.floor(position);
		float fraction = position - base;
		Paint.FontMetrics fm = paintCenter.getFontMetrics();
		float baseline = -(fm.ascent + fm.descent) / 2;
		for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
			int index = base + i;
			if (loop) {
				index = ((index % size) + size) % size;
			} else if (index < 0 || index >= size) {
				continue;
			}
			float distance = i - fraction;
			float y = centerY + distance * itemHeight + baseline;
			Paint paint = Math.abs(distance) < 0.5f ? paintCenter : paintOuter;
			canvas.drawText(items.get(index), getWidth() / 2f, y, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			// keep the dialog's or list's parent from taking the drag
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// moving the finger up brings later items to the middle
			offset += lastY - event.getY();
			lastY = event.getY();
			if (!loop) {
				float min = -selectedItem * itemHeight;
				float max = (items.size() - 1 - selectedItem) * itemHeight;
				offset = Math.max(min, Math.min(max, offset));
			}
			invalidate();
			break;
		default:
			if (items.isEmpty()) {
				break;
			}
			int index = Math.round(selectedItem + offset / itemHeight);
			if (loop) {
				index = ((index % items.size()) + items.size()) % items.size();
			}
			selectedItem = index;
			offset = 0;
			invalidate();
			if (listener != null) {
				listener.onItemSelected(index);
			}
			break;
		}
		return true;
	}
}
