package subzero.nereo.view;

/**
 * Told by a {@link LoopView} which item the wheel settled on.
 */
public interface OnItemSelectedListener {
	void onItemSelected(int index);
}
