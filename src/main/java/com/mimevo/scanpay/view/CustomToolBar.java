/*
 * Wraps a Toolbar already inflated with the app's toolbar layout. It looks up the back area, the
 * title and the right-hand text once in the constructor, and its setters then act on those views.
 * The toolbar must contain those view ids. Otherwise the lookups return null and every setter that
 * touches a missing view throws a NullPointerException.
 */
package com.mimevo.scanpay.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mimevo.scanpay.R;

public class CustomToolBar {

    private final TextView toolbarTitle;
    private final View backArea;
    private final TextView rightText;


    private Context context;
    private LayoutInflater inflater;

    public CustomToolBar(Context context, Toolbar toolbar) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        backArea = toolbar.findViewById(R.id.toolbar_back_area);
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title_tv);
        rightText = toolbar.findViewById(R.id.toolbar_right_tv);
    }


    public void setToolbarTitle(CharSequence title) {
        toolbarTitle.setText(title);
    }


    public void setLeftBackListener(View.OnClickListener listener) {
        backArea.setOnClickListener(listener);
    }


    /**
     * Setting text also forces the right-hand view visible; nothing in this class hides it again.
     */
    public void setRightText(CharSequence charSequence) {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(charSequence);
    }

    public void setRightTextEnabled(boolean enabled) {
        rightText.setEnabled(enabled);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

}
