/*
 * Builds the real-name verification panel: a title bar, a name field, an ID-number field and a
 * submit button, laid out in RelativeLayouts linked by numeric view ids, with a close icon only
 * when the SDK init result allows skipping. Tapping submit checks the name locally, leaves the ID
 * check to StringUtil, then sends the data with a salted MD5 signature through HttpRequestTask
 * while a LoadingDialog shows progress. A "0" reply stores masked copies of name and ID on the
 * user info held by GameSdkCore and fires CertificationCallback. A service value of "7" asks for
 * an image code and resubmits, and any other reply is shown as a toast.
 */
package com.veldezo.zendanix.sdk.game.realname;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.base.BaseLayoutView;
import com.veldezo.zendanix.sdk.base.widget.IdNumberEditText;
import com.veldezo.zendanix.sdk.base.widget.NameEditText;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.UiHelper.ShapeDrawables;
import com.veldezo.zendanix.sdk.game.activity.dialog.VerifyCodeView;
import com.veldezo.zendanix.sdk.game.dialog.VerifyCodeDialog;
import com.veldezo.zendanix.sdk.game.dialog.LoadingDialog;
import com.veldezo.zendanix.sdk.game.listener.OnFinishListener;
import com.veldezo.zendanix.sdk.game.core.ApiResponse;
import com.veldezo.zendanix.sdk.game.parser.ServiceResultParser;
import com.veldezo.zendanix.sdk.http.HttpCallback;
import com.veldezo.zendanix.sdk.http.HttpRequestTask;
import com.veldezo.zendanix.sdk.resource.ResourceLoader;
import com.veldezo.zendanix.sdk.security.SignUtil;
import com.veldezo.zendanix.sdk.util.DisplayUtil;
import com.veldezo.zendanix.sdk.util.StringUtil;
import com.veldezo.zendanix.sdk.util.ThemeConfig;

import java.util.HashMap;

/**
 * @category 实名认证视图
 */

public class RealNameAuthView extends BaseLayoutView implements
        View.OnClickListener {
    private Context mContext;
    private Button certifyButton;
    private IdNumberEditText idNumberEdit;
    private NameEditText nameEdit;
    /**
     * Called only after a "0" reply and used without a null check, so the host must set it before
     * any request can succeed.
     */
    private CertificationCallback certificationCallback;
    /**
     * Used only by the close icon; when that icon exists this listener must already be set, or the
     * tap throws.
     */
    private OnFinishListener finishListener;
    /**
     * Created only when the init result's skip flag is "1"; otherwise it stays null and the close
     * branch in onClick is never taken.
     */
    private ImageView closeView;

    /**
     * Notified once the server accepts the name and ID, after the masked values have been stored.
     */
    public interface CertificationCallback {
        void onCertificationSuccess();
    }

    public void setFinishListener(OnFinishListener onFinishActivity) {
        finishListener = onFinishActivity;
    }

    public void setCertificationCallback(CertificationCallback onCertificationCallBack) {
        certificationCallback = onCertificationCallBack;
    }

    public RealNameAuthView(Context context) {
        super(context);
        // Assigned before init because initStyle already reads mContext to look up GameSdkCore.
        this.mContext = context;
        init(context);
    }

    /**
     * Builds the header (id 88), then the bottom strip (id 89), then the body, whose layout rules
     * refer to both of those ids.
     */
    @Override
    protected void init(Context context) {
        initStyle(context);
        initEvents(context);
        initContent(context);
    }

    @Override
    protected void initStyle(Context context) {
        RelativeLayout tittleLayout = new RelativeLayout(context);
        // Id 88 lets the body built in initContent be placed BELOW this title bar.
        tittleLayout.setId(88);
        RelativeLayout.LayoutParams tittleLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 48));
        tittleLayoutParams
                .addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tittleLayout.setGravity(Gravity.CENTER);
        addView(tittleLayout, tittleLayoutParams);

        TextView titleTxtView = new TextView(context);
        RelativeLayout.LayoutParams titleTxtViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        titleTxtViewParams
                .addRule(RelativeLayout.CENTER_VERTICAL);
        titleTxtView.setGravity(Gravity.CENTER);
        titleTxtView.setText("实名验证");
        titleTxtView.setTextSize(18);
        titleTxtView.setTextColor(0xFF353535);
        tittleLayout.addView(titleTxtView, titleTxtViewParams);

        // The close icon is added only when init has produced a result and that result reports "1"
        // for skipping; with no init result the user cannot close from this view.
        if (GameSdkCore.getInstance(mContext).getInitResult() != null
                && "1".equals(GameSdkCore.getInstance(context).getInitResult().getSkipRealName())) {
            closeView = new ImageView(context);
            closeView.setImageDrawable(ResourceLoader
                    .getBitmapDrawable("close_3.png"));
            RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(
                    DisplayUtil.getDip(context, 30),
                    DisplayUtil.getDip(context, 30));
            closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
            closeViewParams.setMargins(0, 0, DisplayUtil.getDip(context, 10), 0);
            // Padding of 8dp on each side of a 30dp box draws the icon at about 14dp while the
            // whole 30dp area stays tappable.
            closeView.setPadding(DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8),
                    DisplayUtil.getDip(context, 8), DisplayUtil.getDip(context, 8));
            closeView.setOnClickListener(this);
            tittleLayout.addView(closeView, closeViewParams);
        }
    }

    @Override
    protected void initContent(Context context) {
        RelativeLayout bodyLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams bodyLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Fills the space between the title bar (88) and the bottom strip (89), inset 30dp on the
        // left and right.
        bodyLayoutParams.addRule(RelativeLayout.BELOW, 88);
        bodyLayoutParams.addRule(RelativeLayout.ABOVE, 89);
        bodyLayoutParams.setMargins(DisplayUtil.getDip(context, 30), 0, DisplayUtil.getDip(context, 30), 0);
        addView(bodyLayout, bodyLayoutParams);

        certifyButton = new Button(context);
        // Id 96 lets mainLayout's ABOVE rule keep the form above this button.
        certifyButton.setId(96);
        RelativeLayout.LayoutParams certificationButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 26));
        // Theme types 1 and 2 get a rounded shape in the theme colour with zero padding; every
        // other theme uses the orange nine-patch.
        if (ThemeConfig.themeType == 1 || ThemeConfig.themeType == 2) {
            certifyButton.setPadding(0, 0, 0, 0);
            certifyButton
                    .setBackgroundDrawable(ShapeDrawables.createRoundedShape(getContext(),
                            ThemeConfig.getInstance().getThemeColor(), 4));
        }else{
            certifyButton.setBackgroundDrawable(ResourceLoader
                    .getNinePatchDrawable("zendanix_orange_press.9.png"));
        }
        certifyButton.setTextSize(12);
        certificationButtonParams
                .addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        certifyButton.setText("立即验证");
        certifyButton.setTextColor(0xFFFFFFFF);
        certifyButton.setOnClickListener(this);
        bodyLayout.addView(certifyButton, certificationButtonParams);

        LinearLayout mainLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The vertical form takes whatever height is left above the button, keeping 10dp clear at
        // its bottom.
        mainLayoutParams.addRule(RelativeLayout.ABOVE, 96);
        mainLayout.setPadding(0, 0, 0, DisplayUtil.getDip(context, 10));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        bodyLayout.addView(mainLayout, mainLayoutParams);

        TextView tips = new TextView(context);
        RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tips.setGravity(Gravity.CENTER_HORIZONTAL);
        tips.setTextSize(12);
        // Same theme split as the button: grey text for themes 1 and 2, orange for any other.
        if (ThemeConfig.themeType == 1 || ThemeConfig.themeType == 2) {
            tips.setTextColor(0xFF999999);
        }else{
            tips.setTextColor(0xFFED741E);
        }
        tips.setText("根据文化部《网络游戏管理暂行办法》的规定\n网络游戏用户需使用有效身份证进行认证\n为了确保流畅的游戏体验，建议尽快完成认证");
        mainLayout.addView(tips, tipsParams);

        RelativeLayout loginPhoneLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams loginPhoneLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 30));
        // Weight 1 on both input rows makes them share mainLayout's spare height evenly after the
        // tips text.
        loginPhoneLayoutParams.weight = 1;
        loginPhoneLayoutParams.setMargins(0, DisplayUtil.getDip(context, 8), 0, 0);
        loginPhoneLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(loginPhoneLayout, loginPhoneLayoutParams);

        TextView loginAccountLabel = new TextView(context);
        RelativeLayout.LayoutParams loginAccountLabelParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // The label has no text, only an icon as its left compound drawable, so it sits under the
        // edit field's left padding.
        loginAccountLabelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        loginAccountLabel
                .setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
        loginAccountLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable accountDrawable = ResourceLoader
                .getBitmapDrawable("zendanix_user_account.png");
        // setCompoundDrawables draws with the bounds already set on the drawable, so without this
        // call the icon would have no size.
        accountDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(), 18), DisplayUtil.getDip(getContext(), 18));
        loginAccountLabel.setCompoundDrawables(accountDrawable, null, null, null);
        loginPhoneLayout.addView(loginAccountLabel, loginAccountLabelParams);

        nameEdit = new NameEditText(
                context);
        // Id 98 lets the divider line below be placed under this field.
        nameEdit.setId(98);
        RelativeLayout.LayoutParams nameEditParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 30));
        nameEditParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        nameEditParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // 40dp of left padding keeps typed text clear of the icon label beneath it at the row's
        // left edge.
        nameEdit.setPadding(DisplayUtil.getDip(context, 40), 0,
                DisplayUtil.getDip(context, 50), 0);
        nameEdit.setBackgroundColor(0x00000000);
        nameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        nameEdit.setHint("输入身份证上的姓名");
        nameEdit.setHintTextColor(0xFFBFBFBF);
        nameEdit.setTextColor(0xFF646464);
        nameEdit.setTextSize(12);
        nameEdit.setSingleLine();
        loginPhoneLayout.addView(nameEdit, nameEditParams);

        TextView lineTextView = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 1));
        lineTextViewParams.addRule(RelativeLayout.BELOW,
                98);
        lineTextView.setBackgroundColor(0xFFC1C1C1);
        loginPhoneLayout.addView(lineTextView, lineTextViewParams);

        RelativeLayout idCodeLayout = new RelativeLayout(context);
        LinearLayout.LayoutParams idCodeLayoutParams = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 30));
        idCodeLayoutParams.weight = 1;
        idCodeLayout.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout.addView(idCodeLayout, idCodeLayoutParams);

        // Icon-only label for the ID row, built the same way as the name row's label.
        TextView passwordLabel = new TextView(context);
        passwordLabel.setLayoutParams(new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        passwordLabel.setPadding(DisplayUtil.getDip(context, 10), 0, 0, 0);
        passwordLabel.setGravity(Gravity.CENTER_VERTICAL);
        Drawable passwordDrawable = ResourceLoader
                .getBitmapDrawable("zendanix_id_number.png");
        passwordDrawable.setBounds(0, 0, DisplayUtil.getDip(getContext(), 18), DisplayUtil.getDip(getContext(), 18));
        passwordLabel.setCompoundDrawables(passwordDrawable, null, null, null);
        idCodeLayout.addView(passwordLabel);

        idNumberEdit = new IdNumberEditText(context);
        // Id 97 lets the second divider be placed under this field.
        idNumberEdit.setId(97);
        RelativeLayout.LayoutParams idCodeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtil.getDip(context, 30));
        idCodeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        idCodeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        idNumberEdit.setPadding(DisplayUtil.getDip(context, 40), 0, 0,
                0);
        idNumberEdit.setBackgroundColor(0x00000000);
        // DONE here and NEXT on the name field make the keyboard move from name to ID and then
        // close.
        idNumberEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        idNumberEdit.setHint("输入身份证号码");
        idNumberEdit.setTextSize(12);
        idNumberEdit.setSingleLine();
        idNumberEdit.setHintTextColor(0xFFBFBFBF);
        idNumberEdit.setTextColor(0xFF646464);
        idCodeLayout.addView(idNumberEdit, idCodeParams);

        TextView lineTextView2 = new TextView(context);
        RelativeLayout.LayoutParams lineTextViewParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 1));
        lineTextViewParams2.addRule(RelativeLayout.BELOW,
                97);
        lineTextView2.setBackgroundColor(0xFFC1C1C1);
        idCodeLayout.addView(lineTextView2, lineTextViewParams2);
    }

    /**
     * Adds only an empty 30dp strip with id 89 at the bottom; the body's ABOVE rule keeps that
     * space free.
     */
    @Override
    protected void initEvents(Context context) {
        RelativeLayout tabLayout = new RelativeLayout(context);
        tabLayout.setId(89);
        RelativeLayout.LayoutParams tabLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtil.getDip(context, 30));
        tabLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        addView(tabLayout, tabLayoutParams);
    }

    @Override
    public void onClick(View view) {
        // Checks run in order and stop at the first failure: an empty name, then a name StringUtil
        // rejects as non-Chinese, then the ID check.
        if (view == certifyButton) {
            if (StringUtil.isEmpty(nameEdit
                    .getText().toString())) {
                Toast.makeText(getContext(), "请输入身份证上的姓名",
                        Toast.LENGTH_LONG).show();
            } else if (!StringUtil.isChineseName(nameEdit.getText()
                    .toString())) {
                Toast.makeText(getContext(), "请输入您的真实姓名",
                        Toast.LENGTH_LONG).show();
            } else {
                // The ID check receives the widget itself, and this method shows no toast when it
                // fails; the first submission sends an empty image code.
                if (StringUtil.isValidIdNumber(idNumberEdit)) {
                    requestVerification("");
                }
            }
        } else if (view == closeView) {
            // Reachable only when closeView exists, which needs the skip flag from init.
            finishListener.onFinish();
        }
    }

    /**
     * Builds a new HTTP request on each call; the image-code dialog calls it again with the code
     * the user typed, and every call reads both fields afresh.
     */
    private void requestVerification(String verifyImageCode) {
        HttpRequestTask<ApiResponse> request = new HttpRequestTask<ApiResponse>(
                mContext,
                new ServiceResultParser(),
                new HttpCallback<ApiResponse>() {

                    @Override
                    public void onSuccess(ApiResponse object) {
                        // A "0" code means accepted: the fields are read again when the reply
                        // arrives, masked, and written to the shared user info before the callback
                        // fires.
                        if ("0".equals(object.getCode())) {
                            // 保存脱敏后的姓名和身份证号
                            StringBuilder sbName = new StringBuilder(nameEdit.getText()
                                    .toString());
                            // The loop brings hideTip to length − 1 asterisks, and replacing index
                            // 1 up to the last character keeps only the first and last characters,
                            // e.g. "ABCD" becomes "A***D". The name needs at least two characters:
                            // with one, the end index 0 is below the start 1 and replace throws.
                            String hideTip = "*";
                            for (int i = 0; i < sbName.length() - 2; i++) {
                                hideTip += "*";
                            }
                            GameSdkCore.getInstance(mContext).getUserInfo()
                                    .setRealName(sbName.replace(1, sbName.length() - 1, hideTip).toString());
                            StringBuilder sbID = new StringBuilder(idNumberEdit.getText()
                                    .toString());
                            // Indexes 4 to 12 become ten asterisks, so an 18-character number
                            // keeps its first four and last five characters; text shorter than
                            // four characters makes replace throw.
                            GameSdkCore.getInstance(mContext).getUserInfo()
                                    .setIdentificationCard(sbID.replace(4, 13, "**********").toString());
                            certificationCallback.onCertificationSuccess();
                        } else if ("7".equals(object.getService())) {
                            // 需要输入图形验证码后重新提交
                            final VerifyCodeDialog dialog = new VerifyCodeDialog(mContext, "", "7",
                                    "确定");
                            // The reply's service field, not its code, equal to "7" asks for an
                            // image code; the dialog is dismissed before the form is resubmitted
                            // with that code.
                            dialog.setVerifyCodeListener(new VerifyCodeView.VerifyCodeListener() {

                                @Override
                                public void onVerifyCodeEntered(String code) {
                                    dialog.dismiss();
                                    requestVerification(code);
                                }
                            });
                            dialog.show();
                        } else {
                            // Any other reply shows the server's message and leaves the form open
                            // for another try.
                            Toast.makeText(mContext, object.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // Transport or parse failures only show the message; nothing is stored and
                        // no callback fires.
                        GameSdkCore.showToast(mContext, errorMessage);
                    }
                });
        // The loading dialog is bound to this request and shown without a cancel option while the
        // request runs.
        LoadingDialog dialog = LoadingDialog.getInstance(mContext);
        dialog.setContent("加载中...");
        dialog.setRequest(request);
        dialog.setShowCancel(false);
        request.setProgressView(dialog);

        // The common SDK parameters are extended with the form values; is_verified is read from
        // getInitResult() without a null check, so init must have completed.
        HashMap<String, String> map = GameSdkCore.buildCommonParams();
        map.put("core_user", GameSdkCore.getInstance(mContext).getUserInfo()
                .getCoreUser());
        map.put("id_num", idNumberEdit.getText().toString());
        map.put("user_real_name", nameEdit.getText()
                .toString());
        map.put("is_verified", GameSdkCore.getInstance(mContext).getInitResult()
                .getRealName());
        // MD5 of core user, ID number, name and a fixed salt, joined in that order; the server
        // must rebuild the same string, so this order must match the values sent as id_num and
        // user_real_name.
        map.put("sign", SignUtil.md5(GameSdkCore.getInstance(mContext).getUserInfo()
                .getCoreUser()
                + idNumberEdit.getText().toString()
                + nameEdit.getText().toString()
                + "YOUR_SIGN_SALT"));
        // "7" is also the service value that the reply handler above tests before asking for an
        // image code.
        map.put("service", "7");
        map.put("verify_image_code", verifyImageCode);
        // The task receives the endpoint URL and the encoded query string as its two arguments.
        request.execute(new String[]{
                "https://passport.sdk.example/user_api/verify_real_name",
                StringUtil.buildQueryString(map)});
    }
}
