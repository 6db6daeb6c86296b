/*
 * Vertical column of four centered buttons forming an account menu. The view is its own click
 * handler and turns a click on a button into one of the four ACTION constants for the registered
 * listener. The buttons are built once in init, in a fixed top-to-bottom order. The fields keep
 * them so onClick can tell them apart by identity.
 */
package com.veldezo.zendanix.sdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.button.OrangeNormalButton;
import com.veldezo.zendanix.sdk.util.DensityUtils;

public class PopupMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept as fields because onClick matches the clicked view against them by reference.
     */
    Button bindMailboxButton;
    Button changePasswordButton;
    Button transactionButton;
    Button serviceButton;

    private OnPopupMenuClickListener listener;

    public interface OnPopupMenuClickListener {
        // 点击某个下拉菜单时的监听器
        void onMenuItemClick(int action);
    }

    /**
     * Values passed to onMenuItemClick; they are fixed at 1 to 4, so listeners can switch on them.
     */
    public static final int ACTION_BIND_MAILBOX = 1; //绑定邮箱
    public static final int ACTION_CHANGE_PASSWORD = 2; //修改密码
    public static final int ACTION_TRANSACTION_LOG = 3; //交易明细
    public static final int ACTION_SERVICE_CENTER = 4; //客服中心

    public PopupMenuView(Context context) {
        super(context);
        init(context);
    }

    public PopupMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOnPopupMenuClickListener(OnPopupMenuClickListener onPopupMenuClickListener) {
        this.listener = onPopupMenuClickListener;
    }

    /**
     * Runs from both constructors; each button gets full width, wrapped height and padding of
     * twice the base spacing on every side.
     */
    protected void init(Context context) {

        int padding = DensityUtils.getDip(context, 5);

        // The menu asks to fill its parent; a container that adds it with its own layout params
        // replaces these.
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        bindMailboxButton = new OrangeNormalButton(context);
        LayoutParams btn1LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bindMailboxButton.setLayoutParams(btn1LayoutParams);
        bindMailboxButton.setText("绑定邮箱");
        // Every button shares this view as listener, so adding a button also needs a matching
        // branch in onClick.
        bindMailboxButton.setOnClickListener(this);
        bindMailboxButton.setPadding(2 * padding, 2 * padding, 2 * padding, 2 * padding);
        this.addView(bindMailboxButton);

        changePasswordButton = new OrangeNormalButton(context);
        LayoutParams btn2LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        changePasswordButton.setLayoutParams(btn2LayoutParams);
        changePasswordButton.setText("修改密码");
        changePasswordButton.setOnClickListener(this);
        changePasswordButton.setPadding(2 * padding, 2 * padding, 2 * padding, 2 * padding);
        this.addView(changePasswordButton);

        transactionButton = new OrangeNormalButton(context);
        LayoutParams btn3LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        transactionButton.setLayoutParams(btn3LayoutParams);
        transactionButton.setText("交易明细");
        transactionButton.setOnClickListener(this);
        transactionButton.setPadding(2 * padding, 2 * padding, 2 * padding, 2 * padding);
        this.addView(transactionButton);

        serviceButton = new OrangeNormalButton(context);
        LayoutParams btn4LayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        serviceButton.setLayoutParams(btn4LayoutParams);
        serviceButton.setText("客服中心");
        serviceButton.setOnClickListener(this);
        serviceButton.setPadding(2 * padding, 2 * padding, 2 * padding, 2 * padding);
        this.addView(serviceButton);

    }


    @Override
    public void onClick(View view) {
        // With no listener set, clicks are dropped silently; set the listener before the menu is
        // used.
        if (listener != null) {
            // Identity comparison on the stored buttons; a click from any other view matches no
            // branch and reports nothing. Example: tapping the third button sends
            // ACTION_TRANSACTION_LOG, which is 3.
            if (view == bindMailboxButton)
                // 绑定邮箱按钮按下时调用
                listener.onMenuItemClick(ACTION_BIND_MAILBOX);
            else if (view == changePasswordButton)
                // 修改密码按钮按下时调用
                listener.onMenuItemClick(ACTION_CHANGE_PASSWORD);
            else if (view == transactionButton)
                // 交易明细按钮按下时调用
                listener.onMenuItemClick(ACTION_TRANSACTION_LOG);
            else if (view == serviceButton)
                // 客服中心按钮按下时调用
                listener.onMenuItemClick(ACTION_SERVICE_CENTER);
        }
    }

}
