// Stand-in for the address selector library (not served by any registry): a row of level tabs
// over the list of the current level's items; picking an item names its tab and moves on to the
// next level.
package com.yiguo.adressselectorlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AddressSelector extends LinearLayout {
    private static final String UNPICKED = "请选择";

    private final LinearLayout tabLayout;
    private final List<Tab> tabs = new ArrayList<>();
    private final ArrayAdapter<String> namesAdapter;
    private ArrayList<CityInterface> cities = new ArrayList<>();
    private int current;
    private OnItemClickListener onItemClickListener;
    private OnTabSelectedListener onTabSelectedListener;

    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector selector, Tab tab);

        void onTabReselected(AddressSelector selector, Tab tab);
    }

    public static class Tab extends TextView {
        private final int index;

        Tab(Context context, int index) {
            super(context);
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabLayout = new LinearLayout(context);
        addView(tabLayout);
        namesAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        ListView listView = new ListView(context);
        listView.setAdapter(namesAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(cities.get(position));
            }
        });
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        setTabAmount(3);
    }

    public void setTabAmount(int amount) {
        tabLayout.removeAllViews();
        tabs.clear();
        for (int i = 0; i < amount; i++) {
            final Tab tab = new Tab(getContext(), i);
            tab.setText(UNPICKED);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(tab.getIndex());
                }
            });
            tabs.add(tab);
            tabLayout.addView(tab);
        }
        current = 0;
    }

    public void setCities(ArrayList cities) {
        this.cities = cities;
        namesAdapter.clear();
        for (CityInterface city : this.cities) {
            namesAdapter.add(city.getCityName());
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        onTabSelectedListener = listener;
    }

    private void pick(CityInterface city) {
        int position = current;
        tabs.get(position).setText(city.getCityName());
        for (int i = position + 1; i < tabs.size(); i++) {
            tabs.get(i).setText(UNPICKED);
        }
        if (onItemClickListener != null) {
            onItemClickListener.itemClick(this, city, position);
        }
        if (position + 1 < tabs.size()) {
            select(position + 1);
        }
    }

    private void select(int index) {
        boolean changed = index != current;
        current = index;
        if (onTabSelectedListener == null) {
            return;
        }
        if (changed) {
            onTabSelectedListener.onTabSelected(this, tabs.get(index));
        } else {
            onTabSelectedListener.onTabReselected(this, tabs.get(index));
        }
    }
}
