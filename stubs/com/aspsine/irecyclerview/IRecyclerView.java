// Stand-in for the IRecyclerView library (com.aspsine.irecyclerview), written from this app's calls:
// pull-down refresh, load-more at the end of the list and a load-more footer row.
package com.aspsine.irecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elreza.groupphoto.widget.LoadMoreFooterView;

import java.util.List;

/**
 * A RecyclerView whose adapter, set with setIAdapter, gets the load-more footer as its last row.
 * A pull down at the top of the list, or setRefreshing(true), starts a refresh and tells the
 * OnRefreshListener; stopping at the end of the list tells the OnLoadMoreListener.
 */
public class IRecyclerView extends RecyclerView {

    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;

    /** How far, in dp, a pull down at the top of the list must go to start a refresh. */
    private static final int REFRESH_PULL_DISTANCE_DP = 64;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean refreshing;
    private View loadMoreFooterView;

    private float downY;
    private boolean downAtTop;

    public IRecyclerView(Context context) {
        this(context, null);
    }

    public IRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE && !refreshing && onLoadMoreListener != null
                        && isScrolledToEnd()) {
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    private boolean isScrolledToEnd() {
        Adapter adapter = getAdapter();
        if (adapter == null || getChildCount() == 0) {
            return false;
        }
        int lastPosition = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        return lastPosition == adapter.getItemCount() - 1;
    }

    /** Shows the adapter's rows followed by the load-more footer. */
    public void setIAdapter(Adapter adapter) {
        setAdapter(new WrapperAdapter(adapter));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * true starts a refresh, and the OnRefreshListener is told once the refresh has started (on
     * the next pass of the message queue); false ends it.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (IRecyclerView.this.refreshing && onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
            });
        } else if (!refreshing) {
            this.refreshing = false;
        }
    }

    /** The footer shown as the last row, made on first use. */
    public View getLoadMoreFooterView() {
        if (loadMoreFooterView == null) {
            loadMoreFooterView = new LoadMoreFooterView(getContext());
        }
        return loadMoreFooterView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downAtTop = !canScrollVertically(-1);
                break;
            case MotionEvent.ACTION_UP:
                float pulled = event.getY() - downY;
                if (downAtTop && !canScrollVertically(-1)
                        && pulled > REFRESH_PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    setRefreshing(true);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Holds the footer view; the footer moves into whichever holder is bound. */
    private static class FooterHolder extends ViewHolder {
        FooterHolder(FrameLayout container) {
            super(container);
        }
    }

    /** The app's adapter plus one footer row at the end. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapperAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == adapter.getItemCount()) {
                return TYPE_LOAD_MORE_FOOTER;
            }
            return adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(new LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new FooterHolder(container);
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder instanceof FooterHolder) {
                bindFooter((FrameLayout) holder.itemView);
                return;
            }
            adapter.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
            if (holder instanceof FooterHolder) {
                bindFooter((FrameLayout) holder.itemView);
                return;
            }
            adapter.onBindViewHolder(holder, position, payloads);
        }

        private void bindFooter(FrameLayout container) {
            View footer = getLoadMoreFooterView();
            if (footer.getParent() == container) {
                return;
            }
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            container.addView(footer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            if (!(holder instanceof FooterHolder)) {
                adapter.onViewRecycled(holder);
            }
        }
    }
}
