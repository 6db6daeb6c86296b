/*
 * Shows a customer service card built from the contacts table, where tapping a value opens QQ,
 * dials the phone number or copies the service hours to the clipboard. onCreate configures the
 * window, builds the views, then has a worker thread post a message whose handler reports a
 * show_service event. buildContent fills itemViews with each clickable value view keyed by its row
 * index, and onClick looks up the tapped view there to choose the action. Tapping the title
 * repeatedly shows a toast with the version, game, packet and channel identifiers.
 */
package com.veldezo.zendanix.sdk.game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.UserActionReporter;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.util.StringUtil;

public class ServiceDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Counts title taps up to 3; it is never reset, so once it reaches 3 every further tap shows
     * the info toast.
     */
    private int tapCount;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the dialog, so the
     * report in handleMessage runs on that thread, not on the worker thread that sends the
     * message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 1009 is handled; any other code is ignored.
            switch (msg.what) {
                case 1009:
                    UserActionReporter.getInstance(ServiceDialog.this.getContext()).reportEventDetail("show_service", "联系客服", "", "", 0);
                    break;
            }
        }
    };
    /**
     * Maps a contacts row index to its clickable value view; onClick relies on these keys matching
     * the contacts rows.
     */
    private Map<Integer, View> itemViews = new HashMap();
    private final int MSG_SHOW_SERVICE = 1009;
    // Each row: label, value, and "1" for an underlined action link or "0" for copyable plain text
    private String[][] contacts = {new String[]{"客服QQ：", GameSdkCore.serviceUrl, "1"}, new String[]{"客服电话：", GameSdkCore.servicePhone, "1"}, new String[]{"服务时间：", "8:30-23:30", "0"}};

    /**
     * Field initializers run before this body, so the contacts values are captured from
     * GameSdkCore at this point; later changes to those static fields do not reach a dialog that
     * already exists.
     */
    public ServiceDialog(Context context) {
        super(context);
        this.tapCount = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupWindow runs first because its feature request must come before buildContent calls
        // setContentView.
        setupWindow();
        buildContent();
        // The worker thread only posts message 1009 to mHandler, so the reporting call runs later
        // on the handler's thread; when that is the thread running onCreate, it runs after
        // onCreate returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ServiceDialog.this.mHandler.sendEmptyMessage(1009);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void buildContent() {
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setBackgroundColor(0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setLayoutParams(params);
        setContentView(contentView);
        LinearLayout layout = new LinearLayout(getContext());
        // The 330x280dp rounded frame centers a 320x270dp white panel, leaving a 5dp rim on each
        // side.
        layout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 330.0f), DensityUtils.getDip(getContext(), 280.0f)));
        layout.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(), -1, 8));
        layout.setGravity(Gravity.CENTER);
        contentView.addView(layout);
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(DensityUtils.getDip(getContext(), 320.0f), DensityUtils.getDip(getContext(), 270.0f));
        linearLayout.setBackgroundColor(-1);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = DensityUtils.getDip(getContext(), 15.0f);
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setLayoutParams(params0);
        layout.addView(linearLayout);
        int padding0 = DensityUtils.getDip(getContext(), 5.0f);
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setLayoutParams(params1);
        linearLayout.addView(relativeLayout);
        TextView titleView = new TextView(getContext());
        titleView.setTextSize(20.0f);
        titleView.setText("客服");
        titleView.setTextColor(Color.BLACK);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(13);
        titleView.setLayoutParams(params2);
        titleView.setGravity(Gravity.CENTER);
        relativeLayout.addView(titleView);
        // Repeated taps on the title reveal build and channel info
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trace: taps one to three raise tapCount from 0 to 3, and the fourth and every
                // later tap shows the toast instead; an empty channel is shown as none.
                if (ServiceDialog.this.tapCount >= 3) {
                    String wjyId = GameSdkCore.getInstance(ServiceDialog.this.getContext()).getChannel();
                    if (StringUtil.isEmpty(wjyId)) {
                        wjyId = "none";
                    }
                    // The toast joins the fixed version 3.2.3 with the game, packet and channel
                    // IDs from GameSdkCore.
                    Toast.makeText(ServiceDialog.this.getContext(), "版本:3.2.3\nGAME_ID:" + GameSdkCore.getInstance(ServiceDialog.this.getContext()).getGameId() + "\nPACKET_ID:" + GameSdkCore.getInstance(ServiceDialog.this.getContext()).getPacketId() + "\nWJY_ID:" + wjyId, 1).show();
                    return;
                }
                ServiceDialog.this.tapCount++;
            }
        });
        TextView closeButton = new TextView(getContext());
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(DensityUtils.getDip(getContext(), 50.0f), DensityUtils.getDip(getContext(), 24.0f));
        params3.addRule(9);
        params3.addRule(15);
        closeButton.setGravity(Gravity.CENTER_VERTICAL);
        closeButton.setText("<");
        closeButton.setTextColor(Color.parseColor("#595959"));
        closeButton.setLayoutParams(params3);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceDialog.this.dismiss();
            }
        });
        relativeLayout.addView(closeButton);
        LinearLayout linearLayout0 = new LinearLayout(getContext());
        // Weight 1 lets the contact list take the height left under the title row; its padding is
        // 15dp on top and 10dp below.
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(-1, -2, 1.0f);
        linearLayout0.setLayoutParams(params4);
        linearLayout0.setOrientation(LinearLayout.VERTICAL);
        linearLayout0.setPadding(0, 3 * padding0, 0, 2 * padding0);
        linearLayout.addView(linearLayout0);
        // One LayoutParams object is shared by all rows, which gives each row a 10dp bottom
        // margin.
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params5.setMargins(0, 0, 0, DensityUtils.getDip(getContext(), 10.0f));
        for (int x = 0; x < this.contacts.length; x++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setLayoutParams(params5);
            line.setOrientation(LinearLayout.HORIZONTAL);
            line.setGravity(Gravity.CLIP_VERTICAL);
            line.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout0.addView(line);
            TextView label = new TextView(getContext());
            label.setText(this.contacts[x][0]);
            label.setTextColor(Color.BLACK);
            label.setTextSize(2, 16.0f);
            LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            label.setLayoutParams(params6);
            line.addView(label);
            TextView data = new TextView(getContext());
            data.setText(this.contacts[x][1]);
            data.setTextColor(-6710887);
            data.setTextSize(2, 16.0f);
            LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            data.setLayoutParams(params7);
            line.addView(data);
            // Style 1 underlines the value through Html.fromHtml, and style 0 greys the label to
            // match the value color. Both make the value clickable and register it under its row
            // index; any other style leaves the row without a click action.
            String style = this.contacts[x][2];
            if (style.equals("1")) {
                data.setText(Html.fromHtml("<u>" + this.contacts[x][1] + "</u>"));
                data.setOnClickListener(this);
                this.itemViews.put(Integer.valueOf(x), data);
            }
            if (style.equals("0")) {
                label.setTextColor(-6710887);
                data.setOnClickListener(this);
                this.itemViews.put(Integer.valueOf(x), data);
            }
        }
    }

    private void setupWindow() {
        Window window = getWindow();
        window.setLayout(-2, -2);
        window.setBackgroundDrawableResource(17170445);
        window.requestFeature(1);
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning the flags outright replaces every existing window flag with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        window.setAttributes(lp);
        // Outside touches do not cancel; the < text view in the title row is the close control
        // built here.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // The tapped view is found by scanning itemViews and comparing references, and its row
        // index picks the action.
        for (Map.Entry<Integer, View> entry : this.itemViews.entrySet()) {
            if (v == entry.getValue()) {
                switch (entry.getKey().intValue()) {
                    case 0:
                        // Row 0 passes the QQ value to FileUtil.openQq, and row 1 passes the phone
                        // value to FileUtil.dialPhone.
                        FileUtil.openQq(v.getContext(), this.contacts[0][1]);
                        break;
                    case 1:
                        FileUtil.dialPhone(v.getContext(), this.contacts[1][1]);
                        break;
                    case 2:
                        // Row 2 copies the service-hours text to the clipboard and shows a toast.
                        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService("clipboard");
                        cmb.setText(this.contacts[2][1]);
                        if ("" != cmb.getText()) {
                            Toast.makeText(getContext(), "复制成功！", 0).show();
                            break;
                        } else {
                            Toast.makeText(getContext(), "复制异常！", 0).show();
                            break;
                        }
                    case 3:
                        ClipboardManager cmb1 = (ClipboardManager) getContext().getSystemService("clipboard");
                        cmb1.setText(this.contacts[3][1]);
                        if ("" != cmb1.getText()) {
                            Toast.makeText(getContext(), "复制成功！", 0).show();
                            break;
                        } else {
                            Toast.makeText(getContext(), "复制异常！", 0).show();
                            break;
                        }
                }
            }
        }
    }
}
