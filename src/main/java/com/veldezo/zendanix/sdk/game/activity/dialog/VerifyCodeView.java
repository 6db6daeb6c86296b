/*
 * Shows an image-captcha dialog: a dimmed full-screen backdrop with a centred panel. The panel
 * holds a code input, the captcha image to its right and a confirm button along the bottom.
 * initData posts the common request parameters plus service and, when present, the phone number,
 * then decodes the Base64 image in the response into the ImageView. Tapping the image repeats that
 * request. Confirm passes non-empty input to the VerifyCodeListener, and tapping the backdrop
 * calls the OnFinishListener.
 */
package com.veldezo.zendanix.sdk.game.activity.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ImageResult;
import com.veldezo.zendanix.sdk.game.parser.ImageParser;
import com.veldezo.zendanix.sdk.net.HttpPostTask;
import com.veldezo.zendanix.sdk.net.ResponseCallback;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.util.DensityUtils;
import com.veldezo.zendanix.sdk.util.SdkThemeColors;
import com.veldezo.zendanix.sdk.util.StringUtil2;

import java.util.HashMap;

public class VerifyCodeView extends BaseLayoutView implements View.OnClickListener {

    /**
     * Called when the backdrop is tapped; it must be set before then, since it is called without a
     * null check.
     */
    private OnFinishListener finishListener;

    /**
     * 输入验证码回调
     */
    public interface VerifyCodeListener {
        void onVerifyCodeEntered(String verifyCode);
    }

    private Context mContext;

    /**
     * Receives the typed code on confirm; it is also called without a null check.
     */
    private VerifyCodeListener verifyCodeListener;

    private ImageView codeImage;

    private Button confirmButton;

    private EditText verifyCodeEdit;

    private String phoneNumber;

    /**
     * Sent as the service parameter with every image request.
     */
    private String service;

    private String buttonText;

    public void setVerifyCodeListener(VerifyCodeListener verifyImageCodeListener) {
        this.verifyCodeListener = verifyImageCodeListener;
    }

    public void setFinishListener(OnFinishListener onFinishActivity) {

        this.finishListener = onFinishActivity;
    }

    public VerifyCodeView(Context context) {
        super(context);
    }

    /**
     * The only constructor here that calls init; the button label, phone and service it stores are
     * read while building the layout and requesting the image.
     */
    public VerifyCodeView(Context context, String phoneNumber,String service,String btnString) {
        super(context);
        this.mContext = context;
        this.phoneNumber = phoneNumber;
        this.service=service;
        this.buttonText=btnString;
        init(context);
    }

    /**
     * Building the layout does not fetch an image; initData must be called to load the first one,
     * and each tap on the image calls it again.
     */
    public void initData(){
        HttpPostTask<ImageResult> request = new HttpPostTask<>(mContext, null, new ImageParser(),new ResponseCallback<ImageResult>() {

            @Override
            public void onSuccess(ImageResult result) {
                // A null bitmap from decodeBase64Bitmap clears the image.
                if(codeImage != null)
                    {codeImage.setImageBitmap(decodeBase64Bitmap(result.getContent()));}
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                // A failure shows errorMessage in a short toast and keeps the current image.
                Toast.makeText(mContext,errorMessage,Toast.LENGTH_SHORT).show();
            }
        });

        HashMap<String, String> map = GameSdkCore.buildCommonParams();
        // phone is added only when non-empty, while service is always put.
        if (!StringUtil2.isEmpty(phoneNumber))
            map.put("phone", phoneNumber);
        map.put("service",this.service);
        request.execute("https://passport.account-service.example/user_api/get_verify_code", StringUtil2.toQueryString(map));
    }

    /**
     * Returns null instead of throwing when decoding fails, for example on content that is not
     * valid Base64; the exception is printed. BitmapFactory also returns null for bytes that are
     * not an image.
     */
    public Bitmap decodeBase64Bitmap(String content){
        Bitmap bitmap=null;
        try {
            byte[] bitmapArray = Base64.decode(content,Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,bitmapArray.length);
        }catch(Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void init(Context context) {
        // initStyle and initEvents are empty here, so all building happens in initContent.
        initStyle(context);
        initEvents(context);
        initContent(context);
    }

    @Override
    protected void initStyle(Context context) {
    }

    @Override
    protected void initContent(Context context) {

        LinearLayout backgroundLayout=new LinearLayout(context);
        // -1 by -1 is MATCH_PARENT both ways, so the translucent backdrop covers the whole view,
        // and a tap on it dismisses through finishListener.
        RelativeLayout.LayoutParams backgroundLayoutParams=new RelativeLayout.LayoutParams(-1, -1);
        backgroundLayout.setBackgroundColor(0x22000000);
        backgroundLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishListener.onFinish();
            }
        });
        addView(backgroundLayout,backgroundLayoutParams);

        RelativeLayout bodyLayout=new RelativeLayout(context);
        // The panel is a fixed 240 by 150dp and centred, with 30dp padding on the sides and bottom
        // and none on top.
        RelativeLayout.LayoutParams bodyLayoutParams=new RelativeLayout.LayoutParams(DensityUtils.getDip(context, 240), DensityUtils.getDip(context, 150));
        bodyLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        bodyLayout.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("login_bg.9.png"));
        bodyLayout.getBackground().setAlpha(255);
        bodyLayout.setPadding(DensityUtils.getDip(context, 30), 0, DensityUtils.getDip(context, 30),
                DensityUtils.getDip(context, 30));
        // swallow clicks so they do not reach the dismissing background
        bodyLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        addView(bodyLayout, bodyLayoutParams);

        confirmButton = new Button(context);
        RelativeLayout.LayoutParams okButtonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtils.getDip(context, 26));

        // Theme styles 1 and 2 draw the button as a rounded shape of radius 4 in the theme's view
        // colour; any other style uses a nine-patch image.
        if (SdkThemeColors.themeStyle == 1 || SdkThemeColors.themeStyle == 2) {
            confirmButton.setPadding(0, 0, 0, 0);
            confirmButton.setBackgroundDrawable(UiHelper.ShapeDrawables.createRoundedShape(getContext(),
                    SdkThemeColors.getExistingInstance().getViewBgColor(), 4));
        } else {
            confirmButton.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("zendanix_orange_press.9.png"));
        }
        okButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        confirmButton.setText(buttonText);
        confirmButton.setTextSize(12.0f);
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(this);
        bodyLayout.addView(confirmButton, okButtonParams);

        verifyCodeEdit=new EditText(context);
        RelativeLayout.LayoutParams verifyCodeParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context,110),DensityUtils.getDip(context,30));
        verifyCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // The 110dp input and the 60dp image share the same 40dp top margin at opposite sides,
        // forming one row above the bottom-aligned button.
        verifyCodeParams.setMargins(0,DensityUtils.getDip(context,40),0,0);
        verifyCodeEdit.setBackgroundDrawable(ResourceLoader.getNinePatchDrawable("edit_text.9.png"));
        verifyCodeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        verifyCodeEdit.setPadding(DensityUtils.getDip(context,10),0,0,0);
        verifyCodeEdit.setHint("输入右图验证码");
        verifyCodeEdit.setHintTextColor(Color.argb(0xff,0xcf,0xcf,0xcf));
        verifyCodeEdit.setTextSize(12);
        bodyLayout.addView(verifyCodeEdit,verifyCodeParams);

        codeImage=new ImageView(context);
        RelativeLayout.LayoutParams codeImageParams = new RelativeLayout.LayoutParams(DensityUtils.getDip(context,60),DensityUtils.getDip(context,30));
        codeImageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        codeImageParams.setMargins(0,DensityUtils.getDip(context,40),0,0);
        // A tap on the image requests a new one through onClick.
        codeImage.setOnClickListener(this);
        bodyLayout.addView(codeImage,codeImageParams);
    }

    @Override
    protected void initEvents(Context context) {
    }

    @Override
    public void onClick(View v) {
        if(v==codeImage) {
            initData();
        }else if(v==confirmButton){
             // Only emptiness is checked before the text goes to verifyCodeListener; an empty
             // field just shows a toast.
             String verifyCode=verifyCodeEdit.getText().toString();
             if(StringUtil2.isEmpty(verifyCode)){
                 Toast.makeText(mContext,"验证码不能为空",Toast.LENGTH_SHORT).show();
             }else{
                 verifyCodeListener.onVerifyCodeEntered(verifyCode);
             }
        }
    }
}
