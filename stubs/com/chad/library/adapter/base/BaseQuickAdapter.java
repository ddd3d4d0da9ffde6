// Stand-in for BaseRecyclerViewAdapterHelper 2.x (BaseQuickAdapter): a RecyclerView adapter over a
// list, with one optional header (item 0), an empty view, item / long / child clicks and a
// load-more footer built from the app's brvah_quick_view_load_more layout.
package com.chad.library.adapter.base;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.jalvadex.film.R;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 0x10000111;
    private static final int TYPE_FOOTER = 0x10000222;
    private static final int TYPE_EMPTY = 0x10000333;

    private final int layoutResId;
    private List<T> data;
    private View headerView;
    private View emptyView;
    private RecyclerView recyclerView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    OnItemChildClickListener onItemChildClickListener;

    private RequestLoadMoreListener loadMoreListener;
    /** True while binding the footer may ask the listener for the next page. */
    private boolean loadMoreArmed;
    /** loadMoreEnd(false): the footer shows its end view and asks no more. */
    private boolean loadMoreEnd;
    /** loadMoreEnd(true): there is no footer. */
    private boolean loadMoreGone;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    /** Takes List<? extends T> so Kotlin callers can pass a list of non-null items. */
    @SuppressWarnings("unchecked")
    public void setNewData(List<? extends T> data) {
        this.data = data == null ? new ArrayList<T>() : (List<T>) data;
        rearmLoadMore();
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** position excludes the header; null when out of range. */
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /**
     * A second call replaces the header here, whereas the library stacks several headers in its
     * header layout.
     */
    public void addHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    /**
     * Only stores the RecyclerView in this stub, whereas the library's bindToRecyclerView also
     * sets this adapter on it, so setAdapter still has to be called.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /** Inflated against the RecyclerView given to bindToRecyclerView. */
    public void setEmptyView(int layoutResId) {
        emptyView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        loadMoreListener = listener;
        rearmLoadMore();
        notifyDataSetChanged();
    }

    /**
     * The RecyclerView argument is ignored in this stub, while the library binds to it when no
     * RecyclerView is bound yet.
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        setOnLoadMoreListener(listener);
    }

    /** The page arrived: the next bind of the footer asks again; a removed footer comes back. */
    public void loadMoreComplete() {
        boolean footerChanges = loadMoreGone || loadMoreEnd;
        rearmLoadMore();
        if (footerChanges) {
            notifyDataSetChanged();
        }
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** Stops asking; gone removes the footer, otherwise it shows its end view. */
    public void loadMoreEnd(boolean gone) {
        loadMoreArmed = false;
        loadMoreGone = gone;
        loadMoreEnd = !gone;
        notifyDataSetChanged();
    }

    private void rearmLoadMore() {
        loadMoreArmed = true;
        loadMoreEnd = false;
        loadMoreGone = false;
    }

    int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private boolean showsEmpty() {
        return emptyView != null && data.isEmpty();
    }

    private int footerCount() {
        return loadMoreListener != null && !loadMoreGone && !data.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return headerCount() + 1;
        }
        return headerCount() + data.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return TYPE_HEADER;
        }
        if (showsEmpty()) {
            return TYPE_EMPTY;
        }
        return position - headerCount() < data.size() ? TYPE_ITEM : TYPE_FOOTER;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = headerView;
        } else if (viewType == TYPE_EMPTY) {
            view = emptyView;
        } else {
            int layout = viewType == TYPE_FOOTER ? R.layout.brvah_quick_view_load_more : layoutResId;
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_ITEM) {
            bindClicks(holder);
            convert(holder, data.get(position - headerCount()));
        } else if (type == TYPE_FOOTER) {
            bindFooter(holder);
        }
    }

    private void bindClicks(final K holder) {
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                        holder.getAdapterPosition() - headerCount());
            }
        });
        holder.itemView.setOnLongClickListener(onItemLongClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v,
                        holder.getAdapterPosition() - headerCount());
            }
        });
    }

    /** Shows the loading or the end view; an armed footer asks the listener once, posted. */
    private void bindFooter(K holder) {
        holder.getView(R.id.load_more_loading_view).setVisibility(loadMoreEnd ? View.GONE : View.VISIBLE);
        // The fail view is always hidden in this stub, while the library shows it after a failed
        // load is reported.
        holder.getView(R.id.load_more_load_fail_view).setVisibility(View.GONE);
        holder.getView(R.id.load_more_load_end_view).setVisibility(loadMoreEnd ? View.VISIBLE : View.GONE);
        if (loadMoreArmed) {
            loadMoreArmed = false;
            final RequestLoadMoreListener listener = loadMoreListener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onLoadMoreRequested();
                }
            });
        }
    }

    /** In a grid the header, footer and empty view take the whole row. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == TYPE_ITEM ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
