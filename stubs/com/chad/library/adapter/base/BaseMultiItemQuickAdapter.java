// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): an adapter
// whose row layout follows each item's type, with expandable items.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }

    /** Puts each expandable item's sub items right after it in the data list. */
    @SuppressWarnings("unchecked")
    public void expandAll() {
        List<T> data = getData();
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof AbstractExpandableItem) {
                data.addAll(i + 1, ((AbstractExpandableItem<T>) data.get(i)).getSubItems());
            }
        }
        notifyDataSetChanged();
    }
}
