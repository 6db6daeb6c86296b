/*
 * Builds one horizontal row for a payment method from a PaywayInfo and picks its children by the
 * payway string: a tips label or an icon on the left, then the name, an optional voucher label,
 * then a go arrow or a select indicator. The "manualpay" payway gets the tips label, a
 * theme-colored name and the arrow, and never gets a select indicator. "wanyoubi" appends the
 * remaining amount to the name, and "daijinquan" adds the voucher label. setChecked swaps the
 * indicator image and records the flag that isChecked returns, and updateCouponText rewrites the
 * voucher label later.
 */
package com.veldezo.zendanix.sdk.game.payment.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;

public class PayWayItemView extends LinearLayout {
    /**
     * Kept for updateCouponText, which reads the voucher count after construction.
     */
    private Context mContext;

    private boolean addLine;

    private PaywayInfo paywayInfo;
    /**
     * Stays null for "manualpay" rows, so setChecked only updates the flag for them.
     */
    private ImageView selectIconView;
    /**
     * Created only for "daijinquan" rows and null on every other row, which updateCouponText
     * checks for.
     */
    private TextView couponCountView;
    private boolean selected; // 是否被选中
    /**
     * Amount shown after the name for the "wanyoubi" payway; it is passed in as bybRemain.
     */
    private int remainingAmount;

    /**
     * Leaves paywayInfo null and builds no children; only the four-argument constructor lays out a
     * row.
     */
    public PayWayItemView(Context context) {
        super(context);
    }

    public PayWayItemView(Context context, PaywayInfo paywayInfo,
                          boolean addLine, int bybRemain) {
        super(context);
        mContext = context;
        this.paywayInfo = paywayInfo;
        this.addLine = addLine;
        remainingAmount = bybRemain;
        // init reads paywayInfo, addLine and remainingAmount, so all three must be assigned before
        // it runs.
        init(context);
    }

    private void init(Context context) {
        // itemLinearLayout
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(DensityUtils.getDip(getContext(), 10), 0, 0, 0);

        if (paywayInfo.getPayway().equals("manualpay")) {
            // manualpayTipsView
            TextView manualpayTipsView = new TextView(context);
            LinearLayout.LayoutParams manualpayTipsViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // The negative right margin of getDip(-6) pulls the following name view leftward
            // toward the tips text.
            manualpayTipsViewParams.setMargins(0, 0,
                    DensityUtils.getDip(getContext(), -6), 0);
            manualpayTipsView.setGravity(Gravity.CENTER_VERTICAL);
            manualpayTipsView.setText("大额支付，选择");
            manualpayTipsView.setTextSize(12);
            manualpayTipsView.setTextColor(0xFF333333);
            this.addView(manualpayTipsView, manualpayTipsViewParams);
        } else {
            // iconView
            ImageView iconView = new ImageView(context);
            Drawable icon = ResourceLoader.getBitmapDrawable(paywayInfo.getIcon());
            LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(getContext(), 30),
                    DensityUtils.getDip(getContext(), 30));
            // Places 10 getDip margins on the top, right and bottom of the 30 getDip square icon.
            iconViewParams.setMargins(0,
                    DensityUtils.getDip(context, 10),
                    DensityUtils.getDip(context, 10),
                    DensityUtils.getDip(context, 10));
            iconView.setImageDrawable(icon);
            this.addView(iconView, iconViewParams);
        }

        // payNameView
        TextView nameView = new TextView(context);
        // Zero width with weight 1 lets the name take the space left after the fixed-size views;
        // when a voucher label is present, the two share that space equally.
        LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(
                0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        nameViewParams.setMargins(
                DensityUtils.getDip(getContext(), 6), 0, 0, 0);
        nameView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        // 代表万友币显示： 支付名称---（  剩余XX ）
        if (paywayInfo.getPayway().equals("wanyoubi")) {
            // For example, name X with remainingAmount 30 shows "X（ 剩余30 ）".
            nameView.setText(paywayInfo.getName() + "（ 剩余" + remainingAmount + " ）");
        } else {
            nameView.setText(paywayInfo.getName());
        }
        nameView.setTextSize(12);
        if (paywayInfo.getPayway().equals("manualpay")) {
            nameView.setTextColor(SdkThemeColors.getInstance(context).getTextColor());
        } else {
            nameView.setTextColor(0xFF333333);
        }
        this.addView(nameView, nameViewParams);

        // 代金券可用数量提示
        if (paywayInfo.getPayway().equals("daijinquan")) {
            couponCountView = new TextView(context);
            LinearLayout.LayoutParams tipViewParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            couponCountView.setPadding(0, 0, DensityUtils.getDip(context, 2), 0);
            couponCountView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            // The voucher count is compared as the string "0"; any other value goes to the
            // highlighted count text.
            if ("0".equals(GameSdkCore.getInstance(context).getUserInfo().getVoucherCount())) {
                couponCountView.setText("无劵可用");
            } else {
                // Html.fromHtml applies the inline font color, which overrides the grey set by
                // setTextColor below for the wrapped text.
                String str = "<font color=\"#ED741E\"> "
                        + GameSdkCore.getInstance(context).getUserInfo().getVoucherCount()
                        + "张可用</font>";
                couponCountView.setText(Html.fromHtml(str));
            }
            couponCountView.setTextSize(12);
            couponCountView.setTextColor(0xFFCACACA);
            this.addView(couponCountView, tipViewParams);
        }

        if (paywayInfo.getPayway().equals("manualpay")) {
            ImageView goView = new ImageView(context);
            goView.setImageDrawable(ResourceLoader.getBitmapDrawable("go.png"));
            LinearLayout.LayoutParams goViewParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 14),
                    DensityUtils.getDip(context, 14));
            goViewParams.setMargins(0, 0, DensityUtils.getDip(getContext(), 10), 0);
            this.addView(goView, goViewParams);
        } else {
            // selectIconView
            selectIconView = new ImageView(context);
            selectIconView.setImageDrawable(ResourceLoader.getBitmapDrawable("un_selected.png"));
            LinearLayout.LayoutParams selectedViewParams = new LinearLayout.LayoutParams(
                    DensityUtils.getDip(context, 14),
                    DensityUtils.getDip(context, 14));
            selectedViewParams.setMargins(0, 0, DensityUtils.getDip(getContext(), 10), 0);
            this.addView(selectIconView, selectedViewParams);
        }

        // bottomLineView
        if (addLine) {
            // The divider is a full-height view 1 getDip wide, added after the indicator, so it
            // sits at the right end of the row.
            TextView lineTextView = new TextView(context);
            RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                    DensityUtils.getDip(context, 1),
                    LayoutParams.MATCH_PARENT);
            lineTextView.setBackgroundColor(0xFFc1c1c1);
            this.addView(lineTextView, lineTextViewParams);
        }
    }

    /**
     * Rows without a select indicator ("manualpay") only change the flag; on other rows the image
     * is reloaded from ResourceLoader on every call.
     */
    public void setChecked(boolean select) {
        if (selectIconView != null) {
            if (select) {
                selectIconView.setImageDrawable(ResourceLoader.getBitmapDrawable("selected.png"));
            } else {
                selectIconView.setImageDrawable(ResourceLoader.getBitmapDrawable("un_selected.png"));
            }
        }

        this.selected = select;
    }

    public PaywayInfo getPaywayInfo() {
        return paywayInfo;
    }

    public boolean isChecked() {
        return selected;
    }

    /**
     * Any text other than "0" is shown as a discount, so "5" becomes " -5元", while "0" restores
     * the available-voucher count read from the current user info. Rows without the voucher label
     * ignore the call.
     */
    public void updateCouponText(String text) {
        if (null != couponCountView) {
            if (!"0".equals(text)) {
                String str = "<font color=\"#ED741E\"> -" + text + "元</font>";
                couponCountView.setText(Html.fromHtml(str));
            } else {
                String str = "<font color=\"#ED741E\"> "
                        + GameSdkCore.getInstance(mContext).getUserInfo().getVoucherCount()
                        + "张可用</font>";
                couponCountView.setText(Html.fromHtml(str));
            }

        }
    }
}
