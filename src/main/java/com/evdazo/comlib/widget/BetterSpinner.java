/*
 * A text view that works as a picker that can't be typed into: it shows its adapter's full list as
 * a drop-down and toggles it on short taps. Gaining focus hides the keyboard, removes the key
 * listener and filters with empty text; focus does not open the list, a tap does. isPopup records
 * that this view opened the list; a tap that closes the list, an item pick and loss of focus all
 * clear it. dismissTime comes from the dismiss listener and lets a tap that closed the list from
 * outside count as a close. A half-transparent unfold icon replaces the right compound drawable
 * whenever it loads.
 */
package com.evdazo.comlib.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.content.ContextCompat;

import com.evdazo.comlib.R;

import java.util.Calendar;

public class BetterSpinner extends AppCompatAutoCompleteTextView implements AdapterView.OnItemClickListener {

    /**
     * True once a tap has shown the list; the next short tap reads it to decide between closing
     * and opening.
     */
    private boolean isPopup;
    /**
     * Wall-clock time of the last ACTION_DOWN, used only to measure how long the tap lasted.
     */
    private long startClickTime;
    // When the list last closed, whatever closed it (back, a touch outside it, a pick).
    private long dismissTime;
    /**
     * In milliseconds: a touch held 200 ms or longer never toggles the list but still reaches the
     * superclass.
     */
    private static final int MAX_CLICK_DURATION = 200;

    public BetterSpinner(Context context) {
        this(context, null);
    }

    public BetterSpinner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnItemClickListener(this);
        // Stored with uptimeMillis, the clock that MotionEvent.getDownTime also uses, so
        // onTouchEvent can compare the two directly.
        this.setOnDismissListener(() -> dismissTime = SystemClock.uptimeMillis());
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // Empty-text filtering, together with enoughToFilter returning true, leaves the whole
            // adapter ready to show.
            this.performFiltering("", 0);
            InputMethodManager imm = (InputMethodManager)this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
            this.setKeyListener(null);
            // When the focus came from the tap's requestFocus, this runs before that tap's
            // showDropDown, so it does not cancel the opening.
            this.dismissDropDown();
        } else {
            isPopup = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startClickTime = Calendar.getInstance().getTimeInMillis();
                break;

            case MotionEvent.ACTION_UP:
                // Example: down at 1000 and up at 1150 gives 150, which toggles; an up at 1250
                // gives 250, which is ignored.
                long clickDuration = Calendar.getInstance().getTimeInMillis() - startClickTime;
                if(clickDuration < MAX_CLICK_DURATION) {
                    // The list this view opened counts as open while it shows, or when this very
                    // touch closed it (a touch outside a shown list closes it as the finger goes
                    // down); closed before the touch, the tap opens it again.
                    if (isPopup && (isPopupShowing() || dismissTime >= event.getDownTime())) {
                        this.dismissDropDown();
                        isPopup = false;
                    } else {
                        // Requesting focus first runs onFocusChanged and its dismissal before the
                        // list is shown below.
                        this.requestFocus();
                        setDropDownBackgroundDrawable(ContextCompat.getDrawable(getContext(), R.drawable.shape_fillet_gray_bg));
                        this.setDropDownWidth((int) this.getContext().getResources().getDimension(R.dimen.x180));
                        this.showDropDown();
                        isPopup = true;
                    }
                }
                break;
        }
        // Every event still goes to the superclass, and its result is returned.
        return super.onTouchEvent(event);
    }

    /**
     * Returns true for any text, including empty, so the list is never held back by the completion
     * threshold.
     */
    public boolean enoughToFilter() {
        return true;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clearing the flag makes the next short tap open the list again instead of treating it as
        // open.
        isPopup = false;
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Whatever right drawable the caller passes is dropped if this icon loads; if getDrawable
        // returns null, the caller's drawable is kept.
        Drawable unfold = ContextCompat.getDrawable(getContext(), R.drawable.icon_unfold);
        if(null != unfold) {
            // mutate() gives this copy its own state, so alpha 128 (about half of 255) does not
            // dim other users of the same resource.
            unfold.mutate().setAlpha(128);
            right = unfold;
        }
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

}
