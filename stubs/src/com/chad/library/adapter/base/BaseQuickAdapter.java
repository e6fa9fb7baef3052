// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter):
// one item layout bound by convert(), item clicks, an empty view, and load-more requested when the
// last item is bound. Only the members this app calls.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x00000555;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;

    private View emptyView;
    private OnItemClickListener onItemClickListener;

    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView loadMoreRecyclerView;
    private boolean loadMoreEnable;   // switched by disableLoadMoreIfNotFullPage
    private boolean nextLoadEnable;   // false after loadMoreEnd()
    private boolean loading;          // a request is out and not yet completed

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    /** Uses the given list itself (later changes to it are seen) and re-opens load-more. */
    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        if (loadMoreListener != null) {
            loadMoreEnable = true;
            nextLoadEnable = true;
            loading = false;
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(newData);
        if (start == 0) {
            notifyDataSetChanged(); // the empty view, if any, goes away
        } else {
            notifyItemRangeInserted(start, newData.size());
        }
    }

    public void addData(int position, T data) {
        mData.add(position, data);
        if (mData.size() == 1) {
            notifyDataSetChanged();
        } else {
            notifyItemInserted(position);
        }
    }

    /**
     * Unlike the library, which removes without checking and so throws on a bad index, this stub
     * ignores an out-of-range position.
     */
    public void remove(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, mData.size() - position);
        }
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public List<T> getData() {
        return mData;
    }

    // ---- empty view ----

    /** Shown as the only item while the data is empty. */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    private boolean showsEmptyView() {
        return emptyView != null && mData.isEmpty();
    }

    // ---- clicks ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    // ---- load more ----

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.loadMoreRecyclerView = recyclerView;
        loadMoreEnable = true;
        nextLoadEnable = true;
        loading = false;
    }

    /** The current request finished and more may follow. */
    public void loadMoreComplete() {
        // The library shows a load-more footer row and resets it here; this stub has no footer, so
        // only the flags change.
        if (loadMoreListener == null || !loadMoreEnable || mData.isEmpty()) {
            return;
        }
        loading = false;
        nextLoadEnable = true;
    }

    /** No more data: stop requesting until new data is set. */
    public void loadMoreEnd() {
        // The library also shows its "no more data" footer here; this stub only stops further
        // requests.
        loading = false;
        nextLoadEnable = false;
    }

    /**
     * Turns load-more off, then back on once the laid-out items turn out to fill the list (the
     * list can scroll). Call after setNewData.
     */
    public void disableLoadMoreIfNotFullPage(final RecyclerView recyclerView) {
        loadMoreEnable = false;
        if (recyclerView == null || recyclerView.getLayoutManager() == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            private int tries;

            @Override
            public void run() {
                if (recyclerView.isLayoutRequested() || recyclerView.hasPendingAdapterUpdates()) {
                    if (++tries < 20) {
                        recyclerView.postDelayed(this, 50); // wait for the layout pass
                    }
                    return;
                }
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                boolean full = lm != null && (lm.canScrollVertically()
                        ? recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1)
                        : recyclerView.canScrollHorizontally(1) || recyclerView.canScrollHorizontally(-1));
                if (full) {
                    loadMoreEnable = true;
                }
            }
        });
    }

    private void autoLoadMore(int position, View itemView) {
        // Here load-more fires when the last data row is bound; the library fires when its
        // load-more footer row is reached, or earlier with a preload count.
        if (loadMoreListener == null || !loadMoreEnable || !nextLoadEnable || loading
                || position != mData.size() - 1) {
            return;
        }
        loading = true;
        View poster = loadMoreRecyclerView != null ? loadMoreRecyclerView : itemView;
        poster.post(new Runnable() { // not from inside the layout pass
            @Override
            public void run() {
                if (loadMoreListener != null) {
                    loadMoreListener.onLoadMoreRequested();
                }
            }
        });
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // The library adds header, footer and load-more rows to this count; this stub has none, so
        // only data rows or the single empty view count.
        return showsEmptyView() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmptyView() ? EMPTY_VIEW : 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mContext = recyclerView.getContext();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            FrameLayout container = new FrameLayout(mContext);
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return (K) new BaseViewHolder(container);
        }
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        // The library builds K itself by reflection on the subclass's type argument; this stub
        // always builds a plain BaseViewHolder and casts it.
        final K holder = (K) new BaseViewHolder(view); // every caller uses BaseViewHolder as K
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            FrameLayout container = (FrameLayout) holder.itemView;
            if (emptyView != null && emptyView.getParent() != container) {
                if (emptyView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) emptyView.getParent()).removeView(emptyView);
                }
                container.removeAllViews();
                ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
                int height = lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT;
                container.getLayoutParams().height = height;
                container.addView(emptyView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
            }
            return;
        }
        convert(holder, mData.get(position));
        autoLoadMore(position, holder.itemView);
    }
}
