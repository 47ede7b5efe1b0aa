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
        case R.id.iv_activity_search_toolbar_cancel:
            activity.finish();
            break;
        }
    }
}
