// Stand-in for the address selector library (not served by any registry): an item the selector
// lists by name.
package com.yiguo.adressselectorlib;

public interface CityInterface {
    String getCityName();
}
