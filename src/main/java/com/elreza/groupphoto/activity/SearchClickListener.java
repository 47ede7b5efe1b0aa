/*
 * Closes the search screen when the tv_search_cancel view is tapped; clicks from any other view id
 * match no case and do nothing.
 */
package com.elreza.groupphoto.activity;

import android.view.View;

import com.elreza.groupphoto.R;

class SearchClickListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.tv_search_cancel:
            activity.finish();
            break;
        }
    }
}
