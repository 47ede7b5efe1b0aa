/*
 * Footer view with four states, each of which sets which of three inflated child views is visible.
 * Every setStatus call stores the state and then updates visibility, so getStatus always matches
 * what is shown. Clicks on the error view go to a LoadMoreFooterClickListener built with this
 * footer.
 */
package com.elreza.groupphoto.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.elreza.groupphoto.R;

/**
 * 列表底部的LoadMore View
 */

public class LoadMoreFooterView extends FrameLayout {

    public enum Status { GONE, LOADING, ERROR, THE_END}

    private Status status;
    private View loadingView;
    private View errorView;
    private View endView;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, looks up its three children, then sets GONE so all three
     * start hidden.
     */
    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_load_more_footer, this, true);
        loadingView = findViewById(R.id.loading_progress_bar);
        errorView = findViewById(R.id.error_view);
        endView = findViewById(R.id.tv_none);

        errorView.setOnClickListener(new LoadMoreFooterClickListener(this));
        setStatus(Status.GONE);
    }

    /**
     * THE_END returns early so the end view stays shown; every other state falls through and hides
     * it. A null status throws NullPointerException at the switch.
     */
    private void updateViews() {
        switch (status) {
            case GONE:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                break;

            case LOADING:
                loadingView.setVisibility(VISIBLE);
                errorView.setVisibility(GONE);
                break;

            case ERROR:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(VISIBLE);
                break;

            case THE_END:
                loadingView.setVisibility(GONE);
                errorView.setVisibility(GONE);
                endView.setVisibility(View.VISIBLE);
                return;
        }
        endView.setVisibility(GONE);
    }

    public interface OnRetryListener {
        void onRetry(LoadMoreFooterView footerView);
    }

    /**
     * True for GONE and ERROR; false for LOADING and THE_END.
     */
    public boolean isIdleOrError() {
        return status == Status.GONE || status == Status.ERROR;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Package-visible, so other classes in this package can read it directly.
     */
    OnRetryListener retryListener;

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }

    public void setStatus(Status status) {
        this.status = status;
        updateViews();
    }
}
