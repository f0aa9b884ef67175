package com.online.library.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.provider.ItemViewProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are drawn by {@link ItemViewProvider}s: each item gets the first
 * added provider whose isViewType accepts it.
 */
public class MultiTypeRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    /**
     * View type of an item no provider accepts; it gets an empty row.
     */
    private static final int TYPE_NONE = -1;

    protected Context mContext;
    /**
     * Never replaced, only refilled, so providers may keep a reference to it.
     */
    protected final List<T> mDataList = new ArrayList<>();
    private final List<ItemViewProvider<T>> mProviders = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private RecyclerView mRecyclerView;

    public MultiTypeRecyclerViewAdapter(Context context) {
        this(context, null);
    }

    public MultiTypeRecyclerViewAdapter(Context context, List<T> dataList) {
        this.mContext = context;
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
    }

    public void addItemViewProvider(ItemViewProvider<T> provider) {
        mProviders.add(provider);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mDataList.size()) {
            T item = mDataList.get(position);
            for (int i = 0; i < mProviders.size(); i++) {
                if (mProviders.get(i).isViewType(item, position)) {
                    return i;
                }
            }
        }
        return TYPE_NONE;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_NONE) {
            itemView = new View(parent.getContext());
            itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(mProviders.get(viewType).getItemViewLayoutResId(), parent, false);
        }
        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position, holder);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // An item removed while the list was being laid out has no data left to bind.
        if (viewType != TYPE_NONE && position < mDataList.size()) {
            mProviders.get(viewType).convert(mDataList.get(position), position, holder);
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        mRecyclerView = null;
    }

    /**
     * Replaces the shown items with list.
     */
    public void bind(List<T> list) {
        if (list != mDataList) {
            mDataList.clear();
            if (list != null) {
                mDataList.addAll(list);
            }
        }
        notifyChanged();
    }

    /**
     * Adds list after the shown items.
     */
    public void appendToList(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mDataList.addAll(list);
            notifyChanged();
        }
    }

    public void removeItem(int position) {
        if (position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyChanged();
        }
    }

    /**
     * The item at position, or null when position is outside the list.
     */
    public T getItemByPosition(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    public List<T> getAdapterDataList() {
        return mDataList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Refreshes the rows; while the RecyclerView is laying out (a change made from a bind), the
     * refresh waits until the layout is done.
     */
    private void notifyChanged() {
        if (mRecyclerView != null && mRecyclerView.isComputingLayout()) {
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int position, RecyclerViewHolder holder);
    }
}
