/*
 * Interface with two RecyclerView queries, one returning an int and one a boolean.
 */
package com.timehop.stickyheadersrecyclerview.a;

import android.support.v7.widget.RecyclerView;

public interface a_2 {

	int b(RecyclerView recyclerView);

	boolean a(RecyclerView recyclerView);

}
