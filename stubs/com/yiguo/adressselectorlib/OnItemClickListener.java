// Stand-in for the address selector library (not served by any registry): told which item was
// picked on which tab.
package com.yiguo.adressselectorlib;

public interface OnItemClickListener {
    void itemClick(AddressSelector selector, CityInterface city, int tabPosition);
}
