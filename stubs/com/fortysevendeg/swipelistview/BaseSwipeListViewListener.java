/* Stand-in for the SwipeListView library's BaseSwipeListViewListener, which no registry serves:
   the callbacks SwipeListView makes as a row opens, closes or is clicked; each does nothing until
   the app overrides it. */
package com.fortysevendeg.swipelistview;

public abstract class BaseSwipeListViewListener {

    public void onStartOpen(int position, int action, boolean right) {
    }

    public void onOpened(int position, boolean toRight) {
    }

    public void onStartClose(int position, boolean right) {
    }

    public void onClosed(int position, boolean fromRight) {
    }

    public void onMove(int position, float x) {
    }

    public void onListChanged() {
    }

    public void onClickFrontView(int position) {
    }
}
