/*
 * Base activity that can wrap a layout in a status-bar view built by StatusBarHelper. It adds a
 * colored bar only once a color has been set, and it also offers a typed view lookup.
 */
package com.veldezo.zendanix.sdk.imageselector.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.veldezo.zendanix.sdk.imageselector.util.StatusBarHelper;

/**
 * 基类Activity，构造statusbar的颜色
 */
public class BaseAppActivity extends Activity implements View.OnClickListener {

    private int statusBarColor;
    private boolean useStatusBarColor = false;


    /**
     * Setting a color also turns colored mode on, so call this before setContentView for it to
     * take effect.
     */
    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        useStatusBarColor = true;
    }

    public void setUseStatusBarColor(boolean setStatusBarColor) {
        this.useStatusBarColor = setStatusBarColor;
    }


    @Override
    public void setContentView(int layoutResID) {
        if (StatusBarHelper.isOpen && useStatusBarColor) {
            View view = StatusBarHelper.createColoredStatusBarView(this, layoutResID, statusBarColor);
            // This calls the View overload rather than this int overload, so there is no
            // recursion.
            setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }

    }

    public void setContentViewWithStatusBar(int layoutResID) {

        // Ignores useStatusBarColor, so only the helper's global isOpen flag chooses the wrapped
        // layout here.
        if (StatusBarHelper.isOpen) {
            View view = StatusBarHelper.createStatusBarView(this, layoutResID);
            setContentView(view);
        } else {
            super.setContentView(layoutResID);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findItemView(int viewId) {
        View view = findViewById(viewId);
        return (T) view;
    }

    @Override
    public void onClick(View view) {

    }


}
