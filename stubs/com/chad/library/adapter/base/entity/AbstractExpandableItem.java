// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): an item
// with sub items that BaseMultiItemQuickAdapter.expandAll shows after it.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> {
    private final List<T> mSubItems = new ArrayList<>();

    public void addSubItem(T subItem) {
        mSubItems.add(subItem);
    }

    public List<T> getSubItems() {
        return mSubItems;
    }
}
