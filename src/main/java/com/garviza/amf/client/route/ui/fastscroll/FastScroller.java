/*
 * Side fast-scroll widget for a RecyclerView backed by AmfAdapter: dragging moves a bubble and a
 * lettered handle and jumps the list to the matching item, while list scrolling moves them back to
 * match. Touch Y becomes a proportion of the view height, mapped both to a track offset and to an
 * adapter position. After a drag ends, the handle shrinks and fades after a delay, which a new
 * touch cancels. setRecyclerView must be called before any touch.
 */
package com.garviza.amf.client.route.ui.fastscroll;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garviza.amf.R;
import com.garviza.amf.client.route.ui.adapter.AmfAdapter;

public class FastScroller extends LinearLayout {

    /**
     * Pixels from the bottom within which the bubble counts as at the end, mapping the drag to the
     * last item.
     */
    private static final int TRACK_SNAP_RANGE = 5;
    private View bubble;
    private View handle;
    /**
     * View height in pixels, set in onSizeChanged; zero before the first layout.
     */
    private int height;
    private static final int HANDLE_HIDE_DELAY = 1000;
    private RecyclerView recyclerView;
    private final HandleHider handleHider = new HandleHider();
    private final ScrollListener scrollListener = new ScrollListener();

    private static final String ALPHA = "alpha";
    private static final String SCALE_X = "scaleX";
    private static final String SCALE_Y = "scaleY";
    private AnimatorSet currentAnimator = null;
    private static final int HANDLE_ANIMATION_DURATION = 100;
    private AmfAdapter adapter;
    /**
     * Index into each item's body text list used for the handle letter; static, so shared by every
     * FastScroller.
     */
    public static int showData;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialise(context);
    }

    public FastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialise(context);
    }

    private void initialise(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Keeps children from being clipped to this layout's bounds while they move or scale.
        setClipChildren(false);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.fastscroller, this);
        bubble = findViewById(R.id.fastscroller_bubble);
        handle = findViewById(R.id.fastscroller_handle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves the views first, so setRecyclerViewPosition reads the bubble's new Y for this
            // touch.
            setPosition(event.getY());
            // Cancelling a running hide calls onAnimationCancel, which makes the handle invisible,
            // so the check below shows it again.
            if (currentAnimator != null)
                currentAnimator.cancel();
            // Drops a pending delayed hide so the handle stays while the finger is down.
            getHandler().removeCallbacks(handleHider);
            if (handle.getVisibility() == INVISIBLE)
                showHandle();
            setRecyclerViewPosition(event.getY());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // On release, the handle hides after HANDLE_HIDE_DELAY milliseconds unless a new touch
            // removes the callback.
            getHandler().postDelayed(handleHider, HANDLE_HIDE_DELAY);
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setOnScrollListener(scrollListener);
    }

    private void setRecyclerViewPosition(float y) {
        adapter = (AmfAdapter) this.recyclerView.getAdapter();
        if (this.recyclerView != null) {
            int itemCount = this.recyclerView.getAdapter().getItemCount();
            float proportion;
            // Bubble at the top gives 0, near the bottom gives 1, otherwise touch Y over height.
            // Example: height 1000, itemCount 40, y 250 gives 0.25 and target 10.
            if (bubble.getY() == 0) {
                proportion = 0f;
            } else if (bubble.getY() + bubble.getHeight() >= height - TRACK_SNAP_RANGE) {
                proportion = 1f;
            } else {
                proportion = y / (float) height;
            }
            // Proportion 1 gives itemCount itself, one past the end; handlePosition pulls it back
            // to itemCount - 1.
            int targetPosition = getValueInRange(0, itemCount, (int) (proportion * (float) itemCount));
            showDataBubble(handlePosition(targetPosition));
            this.recyclerView.scrollToPosition(handlePosition(targetPosition));
        }
    }

    /**
     * Returns 0 when the target is below recyclerWithHeader plus recyclerWithFooter, itemCount - 1
     * when it is at or past the end, else the target unchanged. Example: itemCount 40, target 40
     * gives 39.
     */
    private int handlePosition(int targetPosition) {
        int itemCount = recyclerView.getAdapter().getItemCount();
        adapter = (AmfAdapter) this.recyclerView.getAdapter();
        int posOnDataList = targetPosition - adapter.recyclerWithHeader - adapter.recyclerWithFooter;
        if (posOnDataList < 0)
            targetPosition = 0;
        else if (targetPosition >= itemCount)
            targetPosition = itemCount-1;
        return targetPosition;
    }

    /**
     * Subtracts both header and footer counts to get a data index, floored at 0, then puts the
     * uppercased first letter of body text showData on the handle, or a space if that text is
     * empty.
     */
    private void showDataBubble(int targetPosition) {
        adapter = (AmfAdapter) this.recyclerView.getAdapter();
        targetPosition -= adapter.recyclerWithHeader + adapter.recyclerWithFooter;
        if (targetPosition < 0)
            targetPosition = 0;
        String data = adapter.getData().get(targetPosition).getBodyText().get(showData);
        char letter = data.isEmpty() ? ' ': data.toUpperCase().charAt(0);
        ((TextView)handle).setText(String.valueOf(letter));
    }

    private int getValueInRange(int min, int max, int value) {
        int minimum = Math.max(min, value);
        return Math.min(minimum, max);
    }

    /**
     * Scales the proportion to each view's free track, keeping its top at or above 0 and its
     * bottom within height. Example: height 1000, bubble height 100, y 500 puts the bubble at 450.
     */
    private void setPosition(float y) {
        float position = y / height;
        int bubbleHeight = bubble.getHeight();
        int handleHeight = handle.getHeight();
        bubble.setY(getValueInRange(0, height - bubbleHeight, (int) ((height - bubbleHeight) * position)));
        handle.setY(getValueInRange(0, height - handleHeight, (int) ((height - handleHeight) * position)));
    }

    private void showHandle() {
        AnimatorSet animatorSet = new AnimatorSet();
        handle.setPivotX(handle.getWidth());
        handle.setPivotY(handle.getHeight());
        handle.setVisibility(VISIBLE);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(handle, SCALE_X, 0f, 1f).setDuration(HANDLE_ANIMATION_DURATION);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(handle, SCALE_Y, 0f, 1f).setDuration(HANDLE_ANIMATION_DURATION);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(handle, ALPHA, 0f, 1f).setDuration(HANDLE_ANIMATION_DURATION);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator,alphaAnimator);
        animatorSet.start();
    }

    private void hideHandle() {
        // Kept in a field, unlike the show animation, so a new touch can cancel it.
        currentAnimator = new AnimatorSet();
        handle.setPivotX(handle.getWidth());
        handle.setPivotY(handle.getHeight());
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(handle, SCALE_X, 1f, 0f).setDuration(HANDLE_ANIMATION_DURATION);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(handle, SCALE_Y, 1f, 0f).setDuration(HANDLE_ANIMATION_DURATION);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(handle, ALPHA, 1f, 0f).setDuration(HANDLE_ANIMATION_DURATION);
        currentAnimator.playTogether(scaleXAnimator,scaleYAnimator,alphaAnimator);
        // END to Hide the view
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                handle.setVisibility(INVISIBLE);
                currentAnimator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                handle.setVisibility(INVISIBLE);
                currentAnimator = null;
            }
        });
        currentAnimator.start();
    }

    private class HandleHider implements Runnable {
        @Override
        public void run() {
            hideHandle();
        }
    }


    private class ScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Example: itemCount 50 with item 10 first on screen gives proportion 0.2, moving the
            // views a fifth of the way down.
            View firstVisibleView = FastScroller.this.recyclerView.getChildAt(0);
            int firstVisiblePosition = FastScroller.this.recyclerView.getChildPosition(firstVisibleView);
            int visibleRange = FastScroller.this.recyclerView.getChildCount();
            int lastVisiblePosition = firstVisiblePosition + visibleRange - 1;
            int itemCount = FastScroller.this.recyclerView.getAdapter().getItemCount();
            int position;
            if (firstVisiblePosition == 0) {
                position = firstVisiblePosition;
            } else if (lastVisiblePosition == itemCount - 1) {
                position = itemCount;
            } else {
                position = firstVisiblePosition;
            }
            float proportion = (float) position / (float) itemCount;
            setPosition(height * proportion);
        }
    }
}
