/*
 * A RadioGroup that paints each RadioButton child as one segment of a bar, chosen by its position
 * and checked state. init runs from both constructors and installs a hierarchy listener. That
 * listener hooks each added RadioButton to one shared check tracker and unhooks removed ones.
 * Adding a button, removing one and every check change all call redrawChildrenBackgrounds, which
 * repaints every child from the current state. A lone child gets a plain grey or white segment.
 * With two or more, the first, last and middle children get left, right and mid shapes, grey when
 * checked and white otherwise.
 */
package com.lanrerix.businessshow.titlecontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrerix.businessshow.R;

public class SegmentedControl extends RadioGroup {
    private Context context;

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SegmentedControl(Context context) {
        super(context);
        init();
    }

    /**
     * One tracker instance is shared by every RadioButton child. It is set on a button when the
     * button is added and cleared when it is removed.
     */
    private SegmentedControl.CheckedStateTracker mChildOnCheckedChangeListener;

    private SegmentedControl.PassThroughHierarchyChangeListener mPassThroughListener;

    /**
     * Runs in both constructors, so the listeners exist before inflation adds the child buttons.
     */
    private void init(){
        // set up a listener to redraw the children backgrounds when the child selection changes
        mChildOnCheckedChangeListener = new SegmentedControl.CheckedStateTracker();
        mPassThroughListener = new SegmentedControl.PassThroughHierarchyChangeListener();
        // Calling the RadioGroup setter makes this listener receive child add and remove events.
        super.setOnHierarchyChangeListener(mPassThroughListener);
    }

    /**
     * redraw the children backgrounds based on current selection
     */
    private void redrawChildrenBackgrounds(){
        final int count = getChildCount();
        // With no children there is nothing to paint.
        if(count == 0){
            return;
        }else if (count == 1) {
            final View child = getChildAt(0);
            // Every child is taken to be a RadioButton, and any other view type makes this cast
            // throw.
            RadioButton radioButton = (RadioButton) child;
            boolean isChecked = radioButton.isChecked();
            if(isChecked){
                child.setBackgroundResource(R.drawable.segment_grey);
            }else{
                child.setBackgroundResource(R.drawable.segment_white);
            }
        } else {
            // For example, with three buttons and index 1 checked, index 0 gets white-left, index
            // 1 grey-mid and index 2 white-right. With two buttons no mid shape is used.
            for(int i = 0; i < count; i++){
                final View child = getChildAt(i);
                RadioButton radioButton = (RadioButton) child;
                boolean isChecked = radioButton.isChecked();
                if(i == 0){
                    if(isChecked){
                        child.setBackgroundResource(R.drawable.segment_radio_grey_left);
                    }else{
                        child.setBackgroundResource(R.drawable.segment_radio_white_left);
                    }
                }else if(i == count - 1){
                    if(isChecked){
                        child.setBackgroundResource(R.drawable.segment_radio_grey_right);
                    }else{
                        child.setBackgroundResource(R.drawable.segment_radio_white_right);
                    }
                }else{
                    if(isChecked){
                        child.setBackgroundResource(R.drawable.segment_radio_grey_mid);
                    }else{
                        child.setBackgroundResource(R.drawable.segment_radio_white_mid);
                    }
                }
            }
        }
    }

    private class PassThroughHierarchyChangeListener implements
            ViewGroup.OnHierarchyChangeListener {
        /**
         * The redraw after hooking is needed because a new button changes its neighbours' shapes:
         * adding a third button turns the old second button from a right shape into a mid shape.
         */
        public void onChildViewAdded(View parent, View child) {
            // Only direct RadioButton children of this group are hooked.
            if (parent == SegmentedControl.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(
                        SegmentedControl.this.mChildOnCheckedChangeListener);

                // redraw the segment when button is added
                redrawChildrenBackgrounds();
            }
        }

        /**
         * {@inheritDoc}
         */
        public void onChildViewRemoved(View parent, View child) {
            // Clearing the listener stops a removed button from triggering redraws of this group.
            if (parent == SegmentedControl.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);

                // redraw the segment when button is removed
                redrawChildrenBackgrounds();
            }
        }
    }

    /**
     * This can fire for both the newly checked and the unchecked button in one selection change.
     * Repeating the redraw is harmless because each pass recomputes every background from the
     * current state.
     */
    private class CheckedStateTracker implements RadioButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // redraw the segment when check state changes
            redrawChildrenBackgrounds();
        }
    }
}
