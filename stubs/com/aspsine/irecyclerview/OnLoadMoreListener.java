// Stand-in for the IRecyclerView library (com.aspsine.irecyclerview), written from this app's calls.
package com.aspsine.irecyclerview;

/** Told when the list has been scrolled to its end. */
public interface OnLoadMoreListener {
    void onLoadMore();
}
