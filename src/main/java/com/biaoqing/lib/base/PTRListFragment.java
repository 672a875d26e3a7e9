package com.biaoqing.lib.base;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biaoqing.lib.fragment.BaseFragment;
import com.biaoqing.lib.network.ApiException;
import com.biaoqing.lib.network.RxSubscriber;
import com.biaoqing.lib.network.Transformer;
import com.biaoqing.lib.widget.NavigationBar;
import com.raltelio.entity.base.XBResponse;
import com.raltelio.xunhuan.R;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * Pull-to-refresh, paged list. A refresh (pull, setRefreshing(true) or the first getData) sets
 * mPage to 1 and calls doRefresh; scrolling to the end while more may exist advances mPage and
 * calls doLoadMore. The subclass reports back through onRefreshSuccess/Failed and
 * onLoadMoreSuccess/Failed. An empty or null page ends the paging until the next refresh.
 * Headers live in iRecyclerView's header container and are rebuilt with addHeadView whenever the
 * adapter reports a whole-data change, which every refresh does.
 */
public abstract class PTRListFragment<T> extends BaseFragment implements View.OnClickListener,
        BaseRecyclerAdapter.OnItemClickListener<T>, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Title bar above the list, hidden unless getTitle gives a title or a subclass shows it.
     */
    protected NavigationBar navigation;
    /**
     * Root of the page, a RelativeLayout over the whole list area.
     */
    protected RelativeLayout rlRecyclerViewContainer;
    /**
     * The refresh layout holding the list, a child of a vertical LinearLayout under navigation.
     */
    protected SwipeRefreshLayout refreshLayout;
    protected IRecyclerView iRecyclerView;
    protected BaseRecyclerAdapter<T> mAdapter;
    protected int mPage = 1;

    private boolean mHasMore = true;
    private boolean mLoadingMore = false;
    private boolean mLoadMoreFailed = false;

    protected abstract BaseRecyclerAdapter<T> createAdapter();

    /**
     * Adds the header views to iRecyclerView.getHeaderContainer(), which is empty at each call;
     * none by default.
     */
    protected void addHeadView() {
    }

    /**
     * Requests page mPage (1) and ends with onRefreshSuccess or onRefreshFailed.
     */
    protected abstract void doRefresh();

    /**
     * Requests page mPage and ends with onLoadMoreSuccess or onLoadMoreFailed.
     */
    protected abstract void doLoadMore();

    /**
     * The title of the navigation bar, which shows only with a title; null by default.
     */
    protected String getTitle() {
        return null;
    }

    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Item decoration added once to the list; none by default.
     */
    protected RecyclerView.ItemDecoration getDivider() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.lib_ptr_list;
    }

    @Override
    protected void findViews(View view) {
        rlRecyclerViewContainer = (RelativeLayout) view.findViewById(R.id.lib_ptr_container);
        navigation = (NavigationBar) view.findViewById(R.id.lib_ptr_navigation);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.lib_ptr_refresh);
        iRecyclerView = (IRecyclerView) view.findViewById(R.id.lib_ptr_recycler);
    }

    @Override
    protected void initViews() {
        String title = getTitle();
        if (title != null) {
            navigation.setVisibility(View.VISIBLE);
            navigation.setTitle(title);
        }
        refreshLayout.setColorSchemeResources(R.color.lib_refresh_color);
        mAdapter = createAdapter();
        mAdapter.setOnItemClickListener(this);
        iRecyclerView.setLayoutManager(getLayoutManager());
        RecyclerView.ItemDecoration divider = getDivider();
        if (divider != null) {
            iRecyclerView.addItemDecoration(divider);
        }
        iRecyclerView.setIAdapter(mAdapter);
    }

    @Override
    protected void setListenter() {
        iRecyclerView.setOnRefreshListener(this);
        iRecyclerView.setOnDataSetChangedListener(new Runnable() {
            @Override
            public void run() {
                iRecyclerView.getHeaderContainer().removeAllViews();
                addHeadView();
            }
        });
        iRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(final RecyclerView recyclerView, int dx, int dy) {
                // Also called with 0, 0 after a layout, so a page shorter than the screen loads on.
                // Checked again when the post runs: a refresh may have filled the list meanwhile.
                if (!mLoadMoreFailed && isAtEnd(recyclerView)) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isAtEnd(recyclerView)) {
                                loadMore();
                            }
                        }
                    });
                }
            }
        });
        iRecyclerView.getFooterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoadMoreFailed) {
                    mLoadMoreFailed = false;
                    loadMore();
                }
            }
        });
    }

    /**
     * Starts the first refresh, with the refresh indicator showing.
     */
    @Override
    protected void getData() {
        iRecyclerView.setRefreshing(true);
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        mLoadingMore = false;
        mLoadMoreFailed = false;
        doRefresh();
    }

    /**
     * Shows list (null for none) as the whole list and rebuilds the headers.
     */
    protected void onRefreshSuccess(List<T> list) {
        iRecyclerView.setRefreshing(false);
        mHasMore = list != null && !list.isEmpty();
        mLoadMoreFailed = false;
        iRecyclerView.setFooterText(null);
        mAdapter.setList(list);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the list as it was.
     */
    protected void onRefreshFailed(ApiException e) {
        iRecyclerView.setRefreshing(false);
    }

    /**
     * Appends list; a null or empty page means there is no more. Ignored when a refresh has
     * started since the load-more.
     */
    protected void onLoadMoreSuccess(List<T> list) {
        if (!mLoadingMore) {
            return;
        }
        mLoadingMore = false;
        if (list == null || list.isEmpty()) {
            mHasMore = false;
            iRecyclerView.setFooterText("没有更多了");
        } else {
            iRecyclerView.setFooterText(null);
            mAdapter.addList(list);
        }
    }

    /**
     * Steps mPage back so that a tap on the footer asks for the same page again.
     */
    protected void onLoadMoreFailed(ApiException e) {
        if (!mLoadingMore) {
            return;
        }
        mLoadingMore = false;
        mLoadMoreFailed = true;
        mPage--;
        iRecyclerView.setFooterText("加载失败，点击重试");
    }

    /**
     * Subscribes request, a page, and hands the items taken from its answer to onRefreshSuccess
     * (refresh) or onLoadMoreSuccess, its failure to onRefreshFailed or onLoadMoreFailed.
     */
    protected <R> void loadPage(final boolean refresh, Observable<XBResponse<R>> request, final Func1<R, List<T>> items) {
        request.compose(Transformer.<R>serverTransformer())
                .compose(Transformer.<R>switchSchedulers())
                .compose(this.<R>bindToLifecycle())
                .subscribe(new RxSubscriber<R>() {
                    @Override
                    protected void onError(ApiException e) {
                        if (refresh) {
                            onRefreshFailed(e);
                        } else {
                            onLoadMoreFailed(e);
                        }
                    }

                    @Override
                    public void onNext(R data) {
                        if (refresh) {
                            onRefreshSuccess(items.call(data));
                        } else {
                            onLoadMoreSuccess(items.call(data));
                        }
                    }
                });
    }

    /**
     * Whether the last item (or the footer after it) is on screen.
     */
    private static boolean isAtEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager && recyclerView.getAdapter() != null) {
            int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            return last != RecyclerView.NO_POSITION && last >= recyclerView.getAdapter().getItemCount() - 2;
        }
        return !recyclerView.canScrollVertically(1);
    }

    private void loadMore() {
        if (iRecyclerView == null || mLoadingMore || !mHasMore || refreshLayout.isRefreshing()
                || mAdapter.getItemCount() == 0) {
            return;
        }
        mLoadingMore = true;
        mLoadMoreFailed = false;
        mPage++;
        iRecyclerView.setFooterText("加载中...");
        doLoadMore();
    }

    @Override
    public void onItemClick(int position, T item, View view) {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Lets go of the adapter and layout manager, which subclasses may keep for the next view.
     */
    @Override
    public void onDestroyView() {
        if (iRecyclerView != null) {
            iRecyclerView.setAdapter(null);
            iRecyclerView.setLayoutManager(null);
        }
        super.onDestroyView();
    }

    /**
     * The list view. Its adapter positions are: 0 an empty top row (where a pull header would
     * sit, so items start at position 2 as the subclasses' item decorations count), 1 the header
     * container, then the items of the adapter given to setIAdapter, then the load-more footer.
     * The rows that are not items span the whole width of a grid.
     */
    public static class IRecyclerView extends RecyclerView {
        private static final int HEAD_COUNT = 2;
        private static final int TYPE_TOP = Integer.MIN_VALUE;
        private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
        private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;

        private final View mTopView;
        private final LinearLayout mHeaderContainer;
        private final TextView mFooterView;
        private final int mFooterHeight;
        private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
        private boolean mRefreshAgain;
        private Runnable mOnDataSetChangedListener;

        public IRecyclerView(Context context) {
            this(context, null);
        }

        public IRecyclerView(Context context, AttributeSet attrs) {
            super(context, attrs);
            mTopView = new View(context);
            mTopView.setId(R.id.lib_list_placeholder);
            mTopView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

            mHeaderContainer = new LinearLayout(context);
            mHeaderContainer.setId(R.id.lib_list_header_container);
            mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
            mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            mFooterHeight = getResources().getDimensionPixelSize(R.dimen.lib_list_footer_height);
            mFooterView = new TextView(context);
            mFooterView.setId(R.id.lib_list_footer);
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            mFooterView.setTextColor(ContextCompat.getColor(context, R.color.lib_list_footer_text));
            mFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        }

        public LinearLayout getHeaderContainer() {
            return mHeaderContainer;
        }

        public TextView getFooterView() {
            return mFooterView;
        }

        /**
         * Shows text in the footer row; null collapses the row.
         */
        public void setFooterText(CharSequence text) {
            mFooterView.setText(text);
            ViewGroup.LayoutParams params = mFooterView.getLayoutParams();
            params.height = text == null ? 0 : mFooterHeight;
            mFooterView.setLayoutParams(params);
        }

        public void setIAdapter(BaseRecyclerAdapter<?> adapter) {
            setAdapter(new WrapperAdapter(adapter));
        }

        /**
         * Also set on the SwipeRefreshLayout around this list.
         */
        public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
            mOnRefreshListener = listener;
            if (getParent() instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) getParent()).setOnRefreshListener(listener);
            }
        }

        /**
         * Run after the adapter reports a whole-data change (notifyDataSetChanged).
         */
        public void setOnDataSetChangedListener(Runnable listener) {
            mOnDataSetChangedListener = listener;
        }

        /**
         * true shows the refresh indicator and starts a refresh, or one more after the refresh
         * showing now; false ends the refresh: it hides the indicator unless one more is due.
         */
        public void setRefreshing(boolean refreshing) {
            SwipeRefreshLayout layout = getParent() instanceof SwipeRefreshLayout ? (SwipeRefreshLayout) getParent() : null;
            if (!refreshing) {
                if (mRefreshAgain && mOnRefreshListener != null) {
                    mRefreshAgain = false;
                    mOnRefreshListener.onRefresh();
                } else if (layout != null) {
                    layout.setRefreshing(false);
                }
                return;
            }
            if (layout != null) {
                if (layout.isRefreshing()) {
                    mRefreshAgain = true;
                    return;
                }
                layout.setRefreshing(true);
            }
            if (mOnRefreshListener != null) {
                mOnRefreshListener.onRefresh();
            }
        }

        /**
         * Up: whether the first row is above the top. The empty top row never counts as shown, so
         * the scroll offset estimate is above 0 even at the top, which would keep a pull from
         * refreshing.
         */
        @Override
        public boolean canScrollVertically(int direction) {
            if (direction < 0 && getChildCount() > 0) {
                View first = getChildAt(0);
                return getChildAdapterPosition(first) > 0 || first.getTop() < getPaddingTop();
            }
            return super.canScrollVertically(direction);
        }

        @Override
        public void setLayoutManager(LayoutManager layout) {
            super.setLayoutManager(layout);
            if (layout instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layout;
                grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        Adapter adapter = getAdapter();
                        if (adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).isExtraRow(position)) {
                            return grid.getSpanCount();
                        }
                        return 1;
                    }
                });
            }
        }

        private class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final BaseRecyclerAdapter<?> mInner;
            private final AdapterDataObserver mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                    if (mOnDataSetChangedListener != null) {
                        mOnDataSetChangedListener.run();
                    }
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + HEAD_COUNT, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + HEAD_COUNT, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + HEAD_COUNT, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + HEAD_COUNT, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };

            WrapperAdapter(BaseRecyclerAdapter<?> inner) {
                mInner = inner;
            }

            boolean isExtraRow(int position) {
                return position < HEAD_COUNT || position >= HEAD_COUNT + mInner.getItemCount();
            }

            @Override
            public int getItemCount() {
                return mInner.getItemCount() + HEAD_COUNT + 1;
            }

            @Override
            public int getItemViewType(int position) {
                if (position == 0) {
                    return TYPE_TOP;
                } else if (position == 1) {
                    return TYPE_HEADER;
                } else if (position >= HEAD_COUNT + mInner.getItemCount()) {
                    return TYPE_FOOTER;
                }
                return mInner.getItemViewType(position - HEAD_COUNT);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                switch (viewType) {
                    case TYPE_TOP:
                        return new ExtraHolder(mTopView);
                    case TYPE_HEADER:
                        return new ExtraHolder(mHeaderContainer);
                    case TYPE_FOOTER:
                        return new ExtraHolder(mFooterView);
                    default:
                        return mInner.onCreateViewHolder(parent, viewType);
                }
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                if (!(holder instanceof ExtraHolder)) {
                    mInner.onBindViewHolder((BaseRecyclerAdapter.ViewHolder) holder, position - HEAD_COUNT);
                }
            }

            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (!(holder instanceof ExtraHolder)) {
                    mInner.onViewRecycled((BaseRecyclerAdapter.ViewHolder) holder);
                }
            }

            @Override
            public void onAttachedToRecyclerView(RecyclerView recyclerView) {
                mInner.registerAdapterDataObserver(mObserver);
            }

            @Override
            public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
                mInner.unregisterAdapterDataObserver(mObserver);
            }
        }

        private static class ExtraHolder extends RecyclerView.ViewHolder {
            ExtraHolder(View itemView) {
                super(itemView);
                // One view per row kind: it must not be handed to a second holder.
                setIsRecyclable(false);
            }
        }
    }
}
