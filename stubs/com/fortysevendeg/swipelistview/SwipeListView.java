/* Stand-in for the SwipeListView library, which no registry serves: a ListView whose rows hold a
   view with id "front" over a view with id "back" (found by name, as the library is told them in
   XML). Opening a row (openAnimate, or a horizontal swipe the swipe mode allows) shows the back
   view and slides the front view aside; closing slides it back. The listener hears each step, and
   a row click reaches onClickFrontView. Long-press opening, dismiss and choice actions are not
   modelled. */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public class SwipeListView extends ListView {

    public static final int SWIPE_MODE_LEFT = 3;
    public static final int SWIPE_ACTION_REVEAL = 0;
    public static final int SWIPE_ACTION_NONE = 3;
    private static final int SWIPE_MODE_BOTH = 1;
    private static final int SWIPE_MODE_RIGHT = 2;

    private int swipeMode = SWIPE_MODE_BOTH;
    private int swipeActionLeft = SWIPE_ACTION_REVEAL;
    private int swipeActionRight = SWIPE_ACTION_REVEAL;
    private boolean swipeOpenOnLongPress = true;
    private float offsetLeft;
    private float offsetRight;
    private long animationTime;
    private BaseSwipeListViewListener listener;
    /** Open rows: position -> opened toward the right. */
    private final Map<Integer, Boolean> opened = new HashMap<>();
    private ListAdapter observedAdapter;
    private float downX, downY;
    private int downPosition = INVALID_POSITION;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            listChanged();
        }
    };

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void setSwipeMode(int swipeMode) {
        this.swipeMode = swipeMode;
    }

    /** Kept as given; every action the app sets (reveal, none) reveals the back view. */
    public void setSwipeActionLeft(int swipeActionLeft) {
        this.swipeActionLeft = swipeActionLeft;
    }

    public void setSwipeActionRight(int swipeActionRight) {
        this.swipeActionRight = swipeActionRight;
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
    }

    public void setOffsetRight(float offsetRight) {
        this.offsetRight = offsetRight;
    }

    public void setAnimationTime(long animationTime) {
        this.animationTime = animationTime;
    }

    public void setSwipeOpenOnLongPress(boolean swipeOpenOnLongPress) {
        this.swipeOpenOnLongPress = swipeOpenOnLongPress;
    }

    public void setSwipeListViewListener(BaseSwipeListViewListener listener) {
        this.listener = listener;
    }

    /** Opens the row at this adapter position toward the left; an open or unshown row is left as it is. */
    public void openAnimate(int position) {
        open(position, false);
    }

    /** Closes the row at this adapter position if it is open and shown. */
    public void closeAnimate(int position) {
        View row = getChildAt(position - getFirstVisiblePosition());
        Boolean right = opened.get(position);
        if (row == null || right == null) {
            return;
        }
        if (listener != null) {
            listener.onStartClose(position, right);
        }
        opened.remove(position);
        slide(row, 0);
        if (listener != null) {
            listener.onClosed(position, right);
        }
    }

    private void open(int position, boolean right) {
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || opened.containsKey(position)) {
            return;
        }
        if (listener != null) {
            listener.onStartOpen(position, SWIPE_ACTION_REVEAL, right);
        }
        opened.put(position, right);
        View back = row.findViewById(idNamed("back"));
        if (back != null) {
            back.setVisibility(View.VISIBLE);
        }
        slide(row, right ? getWidth() - offsetRight : -(getWidth() - offsetLeft));
        if (listener != null) {
            listener.onOpened(position, right);
        }
    }

    private void slide(View row, float x) {
        View front = row.findViewById(idNamed("front"));
        if (front != null) {
            front.animate().translationX(x).setDuration(animationTime);
        }
    }

    private int idNamed(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        if (listener != null) {
            listener.onClickFrontView(position);
        }
        return super.performItemClick(view, position, id);
    }

    /** A horizontal swipe over a row opens it (in the directions the swipe mode allows) or closes it. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && downPosition != INVALID_POSITION) {
            float dx = ev.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                boolean right = dx > 0;
                if (opened.containsKey(downPosition)) {
                    closeAnimate(downPosition);
                } else if (swipeMode == SWIPE_MODE_BOTH || swipeMode == (right ? SWIPE_MODE_RIGHT : SWIPE_MODE_LEFT)) {
                    open(downPosition, right);
                }
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(observer);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        listChanged();
    }

    /** New data: every row is closed again. */
    private void listChanged() {
        opened.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View front = getChildAt(i).findViewById(idNamed("front"));
            if (front != null) {
                front.animate().cancel();
                front.setTranslationX(0);
            }
        }
        if (listener != null) {
            listener.onListChanged();
        }
    }
}
