// Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry): an item
// that names its row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
