/*
 * Builds a horizontal tab bar with one equal-width NavLineButton for each entry of paywayMap,
 * using the value as the label and the key as the payway id, with a 1 getDip divider between
 * neighbours. The button order, and which button starts pressed, follow paywayMap's iteration
 * order. A click presses the tapped button, releases all the others and reports its key to the
 * registered OnNavClickListener.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.veldezo.zendanix.sdk.button.NavLineButton;
import com.veldezo.zendanix.sdk.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class PayWayListView extends LinearLayout implements View.OnClickListener {
    /**
     * The key is the payway id from paywayMap; onClick uses it to find which button was tapped.
     */
    private Map<String, NavLineButton> payWayButtons = new HashMap<String, NavLineButton>();

    private OnNavClickListener onNavClickListener;

    private Map<String, String> paywayMap;

    /**
     * Adds no buttons, and paywayMap stays null.
     */
    public PayWayListView(Context context) {
        super(context);
    }

    public PayWayListView(Context context, Map<String, String> paywayMap) {
        super(context);

        this.paywayMap = paywayMap;
        buildButtons();
    }

    private void buildButtons() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        this.setOrientation(HORIZONTAL);

        NavLineButton itemView;
        int index = 0;
        for (Map.Entry<String, String> entry : paywayMap.entrySet()) {
            itemView = new NavLineButton(getContext());
            itemView.setTextSize(14);
            itemView.setText(entry.getValue());
            LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(0,
                    LayoutParams.WRAP_CONTENT, 1);
            itemView.setLayoutParams(itemParams);
            itemView.setOnClickListener(this);
            payWayButtons.put(entry.getKey(), itemView);
            this.addView(itemView);

            // 按钮之间的分割线
            if (index < paywayMap.size() - 1) {
                // Reached only while index is below size minus one, so no divider follows the last
                // button; with three entries, dividers follow indexes 0 and 1 only.
                View lineView = new View(getContext());
                LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
                        DensityUtils.getDip(getContext(), 1),
                        LayoutParams.MATCH_PARENT);
                final int lpadding = DensityUtils.getDip(getContext(), 4);
                lineParams.setMargins(lpadding, lpadding, lpadding, lpadding);
                lineView.setBackgroundColor(0xFF323232);
                lineView.setLayoutParams(lineParams);
                this.addView(lineView);
            }
            // Marks the first button as pressed at build time without calling the listener.
            if (index == 0) {
                itemView.applyPressedState(true);
            }
            index++;
        }
    }

    @Override
    public void onClick(View v) {
        // Sets the tapped button pressed and every other button released; a view that is none of
        // these buttons leaves all of them released.
        for (Map.Entry<String, NavLineButton> entry : payWayButtons.entrySet()) {
            NavLineButton navButton = entry.getValue();
            if (v == navButton) {
                if (onNavClickListener != null) {
                    onNavClickListener.onNavItemClick(entry.getKey());
                }
                // The listener, when one is set, is called before the pressed state changes.
                navButton.applyPressedState(true);
            } else {
                navButton.applyPressedState(false);
            }
        }
    }

    public void setOnNavClickListener(OnNavClickListener onNavClickListener) {
        this.onNavClickListener = onNavClickListener;
    }

    public static interface OnNavClickListener {

        void onNavItemClick(String payway);
    }
}
