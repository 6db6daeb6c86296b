/*
 * Builds a feedback form that sits in a dimmed full-screen overlay and sends what the user typed
 * to a remote service. The constructor runs init, which lays down the dim layer and a centred
 * panel whose size depends on GameSdkCore's orientation flag, then calls initStyle for the title
 * bar and initContent for the input fields and submit button. Tapping submit runs onClick: it
 * checks the feedback text, then posts it with the contact fields and user details through
 * HttpPostTask while a LoadingDialog is attached. The close button, the back button and a
 * successful submit all end in the same OnFinishListener.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

/**
 * 我要反馈页面
 */
public class FeedbackView2 extends BaseLayoutView implements View.OnClickListener {
    /** 上下文 */
    private Context mContext;

    /** 主布局页面 */
    private RelativeLayout mainLayout;

    /** 反馈问题及建议内容输入框 */
    private EditText contentEditText;

    /** 反馈手机输入框 */
    private EditText phoneEditText;
    /** 反馈QQ输入框 */
    private EditText qqEditText;
    /** 反馈邮件输入框 */
    private EditText mailEditText;
    /** 提交 */
    private Button submitButton;
    
    /** 完成的接口回调 */
	private OnFinishListener finishListener;

    /**
     * Stores the callback that the close button, the back button and a successful submit invoke;
     * it is called without a null check, so it should be set before the user can tap any of them.
     */
    public void setFinishListener(OnFinishListener onFinishActivity) {
        finishListener = onFinishActivity;
    }

    /**
     * Builds the whole view tree at once through init, so every field below is assigned by the
     * time the constructor returns.
     */
    public FeedbackView2(Context context) {
        super(context);
        init(context);
    }

    @Override
    protected void init(Context context) {
        mContext = context;
        // A full-size child added first, so it draws beneath everything else and tints the whole
        // overlay with a mostly transparent black (alpha 0x22).
        LinearLayout backgroundLayout = new LinearLayout(context);
        LayoutParams backgroundLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        backgroundLayout.setBackgroundColor(0x22000000);
        addView(backgroundLayout, backgroundLayoutParams);

        mainLayout = new RelativeLayout(context);
        LayoutParams mianLayoutParams;
        // The panel keeps a fixed size, 490 by 270 when landscape and 320 by 470 otherwise (values
        // passed to DensityUtils.getDip), and is centred in the overlay; later sizes inside it are
        // chosen to fit these two boxes.
        if (GameSdkCore.getInstance(context).isLandscape()) {
            mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 490),
                    DensityUtils.getDip(context, 270));
        } else {
            mianLayoutParams = new LayoutParams(DensityUtils.getDip(context, 320),
                    DensityUtils.getDip(context, 470));
        }
        mianLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(mainLayout, mianLayoutParams);

        LinearLayout backGroudLayout = new LinearLayout(context);
        LayoutParams backGroudLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The background panel starts 20 below the top of mainLayout, while the 38-high title bar
        // added later starts at 0, so the title overlaps the panel's top edge by 18.
        backGroudLayoutParams.setMargins(0, DensityUtils.getDip(context, 20), 0, 0);
        if (GameSdkCore.getInstance(context).isLandscape()) {
            backGroudLayout.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("float_big_bg.9.png"));
        } else {
            backGroudLayout.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("portrait_float_big_bg.9.png"));
        }
        mainLayout.addView(backGroudLayout, backGroudLayoutParams);
        // Order matters: mainLayout must exist before these calls add children to it, and the
        // title bar is added before the body, so the body's 38 top margin places it just under the
        // title.
        initStyle(context);
        initEvents(context);
        initContent(context);
    }

    /**
     * Fills the title bar: a left-aligned back arrow, a right-aligned close icon and a centred
     * caption, each added to a RelativeLayout that is itself added to mainLayout.
     */
    @Override
    protected void initStyle(Context context) {
        // 标题栏
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // The 38 height here matches the top margin given to bodyLayout in initContent; changing
        // one without the other makes the body overlap or leave a gap.
        LayoutParams tittleLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 38));
        tittleLayout.setGravity(Gravity.CENTER_VERTICAL);
        if (GameSdkCore.getInstance(context).isLandscape()) {
            tittleLayout.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("title_orange_bg.9.png"));
        } else {
            tittleLayout.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("portrait_title_bg.9.png"));
        }
        mainLayout.addView(tittleLayout, tittleLayoutParams);

        // tab页
        LinearLayout tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        tabLayout.setGravity(Gravity.BOTTOM);
        LayoutParams tabLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The 24 left margin offsets the caption row past the back arrow, and the 34 right margin
        // on the caption below roughly balances it against the close icon.
        tabLayoutParams.setMargins(DensityUtils.getDip(context, 24), DensityUtils.getDip(context,
                2), 0, 0);
        tittleLayout.addView(tabLayout, tabLayoutParams);

        TextView userView = new TextView(context);
        LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        userViewParams.setMargins(0, 0, DensityUtils.getDip(context, 34), 0);
        userView.setGravity(Gravity.CENTER);
        userView.setText("我要反馈");
        userView.setTextSize(18);
        userView.setTextColor(0xffffffff);
        tabLayout.addView(userView, userViewParams);

        ImageView closeView = new ImageView(context);
        closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_4.png"));
        LayoutParams closeViewParams = new LayoutParams(DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 30));
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeViewParams.setMargins(0, 0, DensityUtils.getDip(context, 10), 0);
        // With a 30 by 30 box and 8 padding on every side, the icon itself is drawn in the 14 by
        // 14 centre while the whole 30 square stays tappable.
        closeView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
        // Closes the page through the shared finish callback.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        tittleLayout.addView(closeView, closeViewParams);

        ImageView backView = new ImageView(context);
        backView.setImageDrawable(ResourceLoader.getBitmapDrawable("go_back2.png"));
        LayoutParams backViewParams = new LayoutParams(DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 30));
        backViewParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backViewParams.setMargins(DensityUtils.getDip(context, 6), 0, 0, 0);
        backView.setPadding(DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8),
                DensityUtils.getDip(context, 8), DensityUtils.getDip(context, 8));
        // The back arrow does the same as the close icon; this page has no earlier step to return
        // to.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        tittleLayout.addView(backView, backViewParams);

    }

    /**
     * Builds the body below the title: three underlined contact rows plus a stretching feedback
     * box inside a vertical editLayout, and the submit button pinned to the body's bottom.
     */
    @Override
    protected void initContent(Context context) {
        // 主体部分
        RelativeLayout bodyLayout = new RelativeLayout(context);
        LayoutParams bodyLayoutParams;
        // Both branches give the body the same height: landscape fills the 270 panel minus the 38
        // top margin, which is 232, and portrait sets 232 directly.
        if (GameSdkCore.getInstance(context).isLandscape()) {
            bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
        } else {
            bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                    DensityUtils.getDip(context, 232));
        }
        bodyLayoutParams.setMargins(0, DensityUtils.getDip(context, 38), 0, 0);
        mainLayout.addView(bodyLayout, bodyLayoutParams);

        submitButton = new Button(context);
        LayoutParams submitButtonParams = new LayoutParams(
                DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 26));
        // Anchored to the body's bottom with a 22 margin, the 26-high button spans 184 to 210 of
        // the 232 body, below the last input row that ends at 172.
        submitButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        submitButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        submitButtonParams.setMargins(0, 0, 0, DensityUtils.getDip(context, 22));
        submitButton.setText("提交");
        submitButton.setTextSize(12);
        submitButton.setTextColor(0xffffffff);
        submitButton.setOnClickListener(this);
        submitButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
        bodyLayout.addView(submitButton, submitButtonParams);

        LinearLayout editLayout = new LinearLayout(context);
        editLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams editLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 202));
        // editLayout is 202 high with 16 top and 30 bottom padding, leaving 156 for children; the
        // three 30-high rows take 90, so the weighted content box gets the remaining 66.
        editLayout.setPadding(DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 16),
                DensityUtils.getDip(context, 30), DensityUtils.getDip(context, 30));
        bodyLayout.addView(editLayout, editLayoutParams);

        // 反馈问题及建议
        contentEditText = new EditText(context);
        // Height 0 with weight 1 makes this box take whatever vertical space the fixed rows leave,
        // 66 with the current sizes.
        LinearLayout.LayoutParams contentEditTextParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1f);
        Drawable input_boxDrawable = ResourceLoader.getNinePatchDrawable("input_box.9.png");
        contentEditText.setBackgroundDrawable(input_boxDrawable);
        contentEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Next moves focus on to the following field; only the email field, the last one, uses
        // Done.
        contentEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        contentEditText.setHint("填写你您要反馈的问题或建议");
        contentEditText.setHintTextColor(0xffbfbfbf);
        contentEditText.setTextColor(0xff646464);
        contentEditText.setTextSize(12);
        contentEditText.setGravity(Gravity.TOP | Gravity.LEFT);
        editLayout.addView(contentEditText, contentEditTextParams);

        // 输入QQ号码
        RelativeLayout qqEditTextLayout = new RelativeLayout(context);
        // Each contact row is a 30-high RelativeLayout in which an icon label, a transparent
        // EditText and a divider line are stacked on top of each other.
        LinearLayout.LayoutParams qqEditTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
        qqEditTextLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        editLayout.addView(qqEditTextLayout, qqEditTextLayoutParams);

        TextView qqEditTextLabel = new TextView(context);
        qqEditTextLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        qqEditTextLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        qqEditTextLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable qqDrawable = ResourceLoader.getBitmapDrawable("qq_icon.png");
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to an 18 by
        // 18 square here; without bounds the icon would not appear at a usable size.
        qqDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(
                getContext(), 18));
        qqEditTextLabel.setCompoundDrawables(qqDrawable, null, null, null);
        qqEditTextLayout.addView(qqEditTextLabel);

        qqEditText = new EditText(context);
        LayoutParams qqEditTextParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 30));
        qqEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        qqEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The 40 left padding starts the typed text past the label's 10 padding plus the 18 icon,
        // so text never runs over the icon underneath.
        qqEditText.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
        // Transparent so the icon label added earlier, which lies under this full-width field,
        // stays visible.
        qqEditText.setBackgroundColor(0x00000000);
        qqEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        qqEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        qqEditText.setHint("输入您的QQ号码");
        qqEditText.setHintTextColor(0xffbfbfbf);
        qqEditText.setTextColor(0xff646464);
        qqEditText.setTextSize(12);
        qqEditTextLayout.addView(qqEditText, qqEditTextParams);

        // A 1-high grey line pinned to the row's bottom and added last, so it draws over the field
        // as an underline.
        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineTextView.setBackgroundColor(0xffc1c1c1);
        qqEditTextLayout.addView(lineTextView, lineTextViewParams);

        // 输入手机号
        RelativeLayout phoneEditTextLayout = new RelativeLayout(context);
        // Same structure and sizes as the QQ row, with the phone icon and hint.
        LinearLayout.LayoutParams phoneEditTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
        phoneEditTextLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        editLayout.addView(phoneEditTextLayout, phoneEditTextLayoutParams);

        TextView phoneEditTextLabel = new TextView(context);
        phoneEditTextLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        phoneEditTextLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        phoneEditTextLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable phoneDrawable = ResourceLoader.getBitmapDrawable("phone_icon.png");
        phoneDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(
                getContext(), 18));
        phoneEditTextLabel.setCompoundDrawables(phoneDrawable, null, null, null);
        phoneEditTextLayout.addView(phoneEditTextLabel);

        phoneEditText = new EditText(context);
        LayoutParams phoneEditTextParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 30));
        phoneEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        phoneEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        phoneEditText.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
        phoneEditText.setBackgroundColor(0x00000000);
        phoneEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        phoneEditText.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        phoneEditText.setHint("输入您的手机号码");
        phoneEditText.setHintTextColor(0xffbfbfbf);
        phoneEditText.setTextColor(0xff646464);
        phoneEditText.setTextSize(12);
        phoneEditTextLayout.addView(phoneEditText, phoneEditTextParams);

        TextView lineTextView2 = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams2 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 1));
        lineTextViewParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineTextView2.setBackgroundColor(0xffc1c1c1);
        phoneEditTextLayout.addView(lineTextView2, lineTextViewParams2);

        // 输入邮箱
        RelativeLayout mailBoxEditTextLayout = new RelativeLayout(context);
        // Same structure and sizes as the QQ row, with the email icon; this is the last row in
        // editLayout.
        LinearLayout.LayoutParams mailBoxEditTextLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 30));
        mailBoxEditTextLayout.setGravity(RelativeLayout.CENTER_VERTICAL);
        editLayout.addView(mailBoxEditTextLayout, mailBoxEditTextLayoutParams);

        TextView mailBoxEditTextLabel = new TextView(context);
        mailBoxEditTextLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT));
        mailBoxEditTextLabel.setPadding(DensityUtils.getDip(context, 10), 0, 0, 0);
        mailBoxEditTextLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable mailBoxDrawable = ResourceLoader.getBitmapDrawable("email_icon.png");
        mailBoxDrawable.setBounds(0, 0, DensityUtils.getDip(getContext(), 18), DensityUtils.getDip(
                getContext(), 18));
        mailBoxEditTextLabel.setCompoundDrawables(mailBoxDrawable, null, null, null);
        mailBoxEditTextLayout.addView(mailBoxEditTextLabel);

        mailEditText = new EditText(context);
        LayoutParams mailBoxEditTextParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtils.getDip(context, 30));
        mailBoxEditTextParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mailBoxEditTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mailEditText.setPadding(DensityUtils.getDip(context, 40), 0, 0, 0);
        mailEditText.setBackgroundColor(0x00000000);
        mailEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        // Last field in the form, so the keyboard action ends input instead of moving focus.
        mailEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        mailEditText.setHint("输入您的邮箱，方便我们反馈结果给您");
        mailEditText.setHintTextColor(0xffbfbfbf);
        mailEditText.setTextColor(0xff646464);
        mailEditText.setTextSize(12);
        mailBoxEditTextLayout.addView(mailEditText, mailBoxEditTextParams);

        TextView lineTextView3 = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams3 = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 1));
        lineTextViewParams3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lineTextView3.setBackgroundColor(0xffc1c1c1);
        mailBoxEditTextLayout.addView(lineTextView3, lineTextViewParams3);

    }

    /**
     * Click handlers are attached while the views are built in initStyle and initContent, so
     * nothing is left to do here.
     */
    @Override
    protected void initEvents(Context context) {

    }

    /**
     * Only the submit button is routed here (it registers this class as its listener); the other
     * views use their own anonymous handlers.
     */
    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            String content = contentEditText.getText().toString();
            // Checks run in order: empty text gets one message, and text shorter than 6 chars gets
            // another; for example "hello" (5) is rejected while "hello!" (6) is sent. Length
            // counts UTF-16 chars, not visible characters.
            if (StringUtil2.isEmpty(content)) {
                Toast.makeText(mContext, "请先填写您要反馈的问题或建议", Toast.LENGTH_SHORT).show();
            } else if (content.length() < 6) {
                Toast.makeText(mContext, "输入内容太少，无法提交", Toast.LENGTH_SHORT).show();
            } else {
                // The response is parsed by ServiceResultParser into an ApiResponse, and the
                // callback decides what the user sees for success, a server-side refusal or a
                // transport error.
                HttpPostTask<ApiResponse> request = new HttpPostTask<>(
                        mContext, new ServiceResultParser(), new ResponseCallback<ApiResponse>() {
                    @Override
                    public void onSuccess(ApiResponse object) {
                        // Only a code of "0" counts as success and closes the page; any other code
                        // keeps the form open with the user's text intact and shows the server's
                        // message.
                        if ("0".equals(object.getCode())) {
                            Toast.makeText(mContext, "您要反馈的问题或建议已成功提交",
                                    Toast.LENGTH_SHORT).show();
                            finishListener.onFinish();
                        } else {
                            GameSdkCore.showToast(mContext, object.getMessage());
                        }

                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Transport or parsing failures only show the message; the form stays open
                        // so the user can try again.
                        GameSdkCore.showToast(mContext, errorMessage);
                    }
                });

                // The shared dialog is linked to this request and handed to it as its progress
                // view, with the cancel option hidden so the user waits for the request to finish.
                LoadingDialog dialog = LoadingDialog.getInstance(mContext);
                dialog.setContent("加载中...");
                dialog.setRequest(request);
                dialog.setShowCancel(false);
                request.setProgressView(dialog);

                // Starts from the SDK's common parameters and adds the current user's account and
                // core user id from GameSdkCore's stored user info.
                HashMap<String, String> map = GameSdkCore.buildCommonParams();
                map.put("login_account", GameSdkCore.getInstance(mContext).getUserInfo()
                        .getLoginAccount());
                map.put("core_user", GameSdkCore.getInstance(mContext)
                        .getUserInfo().getCoreUser());
                map.put("content", content);
                // The contact fields are optional and sent as typed; an empty field goes out as an
                // empty string because getText().toString() returns "" for an empty EditText.
                map.put("email", mailEditText.getText().toString());
                map.put("phone", phoneEditText.getText().toString());
                map.put("qq", qqEditText.getText().toString());
                // The map is turned into one parameter string by StringUtil2.joinParams and posted
                // to the feedback endpoint; results come back through the callback above.
                request.execute("https://api.feedback-service.example/service_api/entry/custom/problem_feedback",
                        StringUtil2.joinParams(map));
            }
        }
    }

}
