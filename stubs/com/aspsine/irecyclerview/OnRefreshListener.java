// Stand-in for the IRecyclerView library (com.aspsine.irecyclerview), written from this app's calls.
package com.aspsine.irecyclerview;

/** Told when the list starts refreshing. */
public interface OnRefreshListener {
    void onRefresh();
}
