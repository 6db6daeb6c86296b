/*
 * Shows a modal five-option score picker for a service rating and posts the chosen score to the
 * game SDK's server. onCreate sets up the window before building views. Each option click updates
 * the shared score field and the option icons. The close and submit controls both call
 * submitScore, and close clears the score first. A reply with code "0" notifies the finish
 * listener, drops the shared instance and shows a toast, while any other reply or error only shows
 * a toast and leaves the dialog open.
 */
package com.veldezo.zendanix.sdk.game.floatview.center.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.button.OrangeButton;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.dialog.BaseDialog;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.floatview.center.view.RadioItemView;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RatingDialog extends BaseDialog implements android.view.View.OnClickListener{
    /**
     * Single shared dialog kept by getInstance and cleared by dismissInstance; it holds the
     * context it was built with.
     */
    private static RatingDialog instance;
    /**
     * Sent to the server as a string from "1" to "5", or empty after the close icon is tapped;
     * initViews sets it to "5" to match the preselected first option.
     */
    private String score = "";
    /**
     * Sent as the "id" parameter of the score request, so it should be set before the dialog can
     * submit.
     */
    private String id;
    private Context mContext;

    private RelativeLayout rootLayout;
    private OrangeButton submitButton;
    private ImageView closeView;
    /**
     * Options in display order, so index i stands for score 5 - i: index 0 is 5 and index 4 is 1.
     */
    private List<RadioItemView> radioViews;

    /**
     * onSuccess calls this without a null check, so it has to be set before a submit can succeed.
     */
    private OnFinishListener finishListener;

    public RatingDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Lazily creates one shared dialog; a call with a different context builds a new one bound to
     * that context, and dismissInstance clears it.
     */
    public static RatingDialog getInstance(Context context) {
        // Context is compared by identity, not equality; the check is repeated under the class
        // lock so a thread that waited on the lock reuses a dialog another thread just built.
        if (instance == null || instance.mContext != context) {
            synchronized (RatingDialog.class) {
                if (instance == null || instance.mContext != context) {
                    instance = new RatingDialog(context);
                }
            }
        }
        return instance;
    }

    public static void dismissInstance() {
        if (instance != null) {
            // Dismisses before clearing the field, so the next getInstance call builds a fresh
            // dialog.
            instance.dismiss();
            instance = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: configureWindow calls requestFeature, which Android rejects once content
        // has been set, and initViews calls setContentView.
        configureWindow();
        initViews();
    }



    private void initViews() {
        LinearLayout backgroudLayout = new LinearLayout(getContext());
        backgroudLayout.setBackgroundColor(0x44EFEFEF);
        ViewGroup.LayoutParams backgroudParams = new ViewGroup.LayoutParams(DensityUtils.getDip(mContext,300), DensityUtils.getDip(mContext,220));
        backgroudLayout.setOrientation(LinearLayout.HORIZONTAL);
        backgroudLayout.setGravity(Gravity.CENTER);
        backgroudLayout.setLayoutParams(backgroudParams);
        // The outer layout is the content view; the visible card is the RelativeLayout nested
        // inside it at the same 300 by 220 dip size.
        setContentView(backgroudLayout);
        
        rootLayout = new RelativeLayout(mContext);
        rootLayout.setBackgroundDrawable(ResourceLoader
                .getNinePatchDrawable("login_bg.9.png"));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                DensityUtils.getDip(mContext,300),DensityUtils.getDip(mContext,220));
        rootLayout.setGravity(Gravity.CENTER);
        rootLayout.setLayoutParams(layoutParams);
        backgroudLayout.addView(rootLayout);

        TextView userView = new TextView(mContext);
        LinearLayout.LayoutParams userViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        userView.setPadding(0, DensityUtils.getDip(mContext, 18), 0, 0); //设置间距
        userView.setGravity(Gravity.CENTER);
        userView.setText("请您对客服进行评价");
        userView.setTextSize(18);
        userView.setTextColor(0xff333333);
        rootLayout.addView(userView, userViewParams);

        closeView = new ImageView(mContext);
        closeView.setImageDrawable(ResourceLoader.getBitmapDrawable("close_3.png"));
        RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(mContext, 30), DensityUtils.getDip(mContext, 30));
        closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeViewParams.setMargins(0, DensityUtils.getDip(mContext, 10), DensityUtils.getDip(mContext, 10), 0);
        closeView.setPadding(DensityUtils.getDip(mContext,8), DensityUtils.getDip(mContext,8), DensityUtils.getDip(mContext,8), DensityUtils.getDip(mContext,8)); //设置间距
        closeView.setOnClickListener(this);
        rootLayout.addView(closeView, closeViewParams);

        LinearLayout radioLayout = new LinearLayout(mContext);
        radioLayout.setOrientation(LinearLayout.HORIZONTAL);
        RelativeLayout.LayoutParams radioLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getDip(mContext, 50));
        radioLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT); //居中显示
        radioLayout.setGravity(Gravity.CENTER); //居中显示
        radioLayout.setBackgroundColor(0xFFDAB9);
        radioLayout.setPadding(DensityUtils.getDip(mContext, 20), 0, DensityUtils.getDip(mContext, 20), 0); //设置间距
        rootLayout.addView(radioLayout, radioLayoutParams);

        radioViews = new ArrayList<RadioItemView>();
        // Builds five options labelled 5 down to 1; only the first gets the selected icon here,
        // and the other icons are not set until the first option click.
        for (int i = 0; i < 5; i++) {
            RadioItemView radioView = new RadioItemView(mContext);
            if(i == 0){
                radioView.setText("5分");
                radioView.setIcon(ResourceLoader.getBitmapDrawable("radio_selected.png"));
                score =  "5";
            } else if(i == 1){
                radioView.setText("4分");
            }else if(i == 2){
                radioView.setText("3分");
            }else if(i == 3){
                radioView.setText("2分");
            }else if(i == 4){
                radioView.setText("1分");
            }
            LinearLayout.LayoutParams radioViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioViewParams.setMargins(DensityUtils.getDip(mContext,4), 0, DensityUtils.getDip(mContext,4), 0);
            // All options share this dialog's onClick, which finds the tapped option by identity
            // in radioViews.
            radioView.setOnClickListener(this);
            radioLayout.addView(radioView, radioViewParams);
            radioViews.add(radioView);
        }


        submitButton = new OrangeButton(mContext);
        RelativeLayout.LayoutParams loginButtonParams = new RelativeLayout.LayoutParams(
                DensityUtils.getDip(mContext, 240), DensityUtils.getDip(mContext, 26));
        loginButtonParams.setMargins(0, 0, 0, DensityUtils.getDip(mContext, 30));
        // Pins the submit button 30 dip above the card's bottom edge and centres it horizontally.
        loginButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        loginButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        submitButton.setText("提交");
        submitButton.setTextSize(12);
        submitButton.setTextColor(0xFFFFFFFF);
        submitButton.setOnClickListener(this);
        rootLayout.addView(submitButton, loginButtonParams);


    }

    /**
     * 设置弹出框
     */
    private void configureWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);

        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Plain assignment replaces whatever flags the window had with FLAG_FULLSCREEN alone.
        lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // With the empty onBackPressed below, neither an outside touch nor the back key closes the
        // dialog, so it goes away only after a successful submit or a dismissInstance call.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        // The close icon is not a plain dismiss: it clears the score and submits, so the dialog
        // closes only if the server accepts the empty score.
        if(v == closeView){
            score = "";
            submitScore();
        }
        else if(v == submitButton){
            submitScore();
        }else{
            // Any other clicked view is treated as an option: the tapped one gets the selected
            // icon and its score, and every other option is reset to unselected, so tapping the
            // third option (i = 2) sets score to "3".
            for(int i=0; i<radioViews.size(); i++){
                if(radioViews.get(i) == v){
                    radioViews.get(i).setIcon(ResourceLoader.getBitmapDrawable("radio_selected.png"));
                    if(i == 0){
                        score =  "5";
                    } else if(i == 1){
                        score =  "4";
                    }else if(i == 2){
                        score =  "3";
                    }else if(i == 3){
                        score =  "2";
                    }else if(i == 4){
                        score =  "1";
                    }
                }else{
                    radioViews.get(i).setIcon(ResourceLoader.getBitmapDrawable("radio_un_selected.png"));
                }
            }
        }
    }

    private void submitScore(){
        // The response is parsed by ServiceResultParser into an ApiResponse; both callbacks show
        // their toasts on mContext.
        HttpPostTask<ApiResponse> request = new HttpPostTask<ApiResponse>(mContext,
                new ServiceResultParser(), new ResponseCallback<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse result) {
                // Only code "0" counts as success; the listener runs before the dialog is
                // dismissed and the shared instance cleared, while other codes show the server's
                // message and keep the dialog open for another try.
                if ("0".equals(result.getCode())) {
                    finishListener.onFinish();
                    dismissInstance();
                    Toast.makeText(mContext,"提交成功",Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext,result.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // Request failures only show the message; the dialog stays up and can be submitted
                // again.
                Toast.makeText(mContext,errorMessage,Toast.LENGTH_SHORT).show();
            }
        });
        // The shared loading dialog shows progress while holding the request, with
        // setShowCancel(false) applied.
        LoadingDialog dialog = LoadingDialog.getInstance(mContext);
        dialog.setContent("提交中...");
        dialog.setRequest(request);
        dialog.setShowCancel(false);
        request.setProgressView(dialog);
        // Common SDK parameters plus score, id and the current user's core_user and session_id;
        // score is read when submitScore runs, so a close sends the empty string.
        HashMap<String, String> map = GameSdkCore.buildCommonParams();
        map.put("score", score);
        map.put("id", id);
        map.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo().getCoreUser());
        map.put("session_id", GameSdkCore.getInstance(mContext).getUserInfo().getSessionId());
        // The first argument is the endpoint URL and the second is the parameter map encoded by
        // StringUtil2.encodeParams.
        request.execute(new String[]{ "https://api.gamesdk.example/service_api/entry/custom/add_problem_score",
                StringUtil2.encodeParams(map)});
    }

}
