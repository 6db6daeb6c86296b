/*
 * Opens pages of the mobi.zendanix.wanjingyou app by starting activities for named intent actions,
 * after first checking that the package is installed. Each skip method reads the login account,
 * session key and user id from GameSdkCore's user info, puts them in a JSON object, encrypts its
 * text with AesCipher and passes the result as the USER_INFO extra, with setPackage limiting the
 * intent to that app. When the package is missing, the install check has already shown a
 * PromptDialog and the method reports an install-guide event through StatReporter instead.
 * Failures inside the payload and launch steps are caught and shown as short toasts rather than
 * thrown.
 */
package com.veldezo.zendanix.sdk.game.payment;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.app.analytics.StatReporter;
import com.veldezo.zendanix.sdk.cipher.AesCipher;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.game.SdkLog;
import com.veldezo.zendanix.sdk.game.dialog.PromptDialog;
import com.veldezo.zendanix.sdk.util.Logger2;

import org.json.JSONObject;

/**
 * Launches pages of the mobi.zendanix.wanjingyou app by action, passing the current user's login
 * account, session key and user id as one encrypted USER_INFO extra.
 */
public class WanjingyouSkipper
{
    private Context context;

    public WanjingyouSkipper(Context context)
    {
        this.context = context;
    }

    /**
     * 如果没有安装，自动加载对话框
     */
    public static boolean ensureWjyInstalled(Context context)
    {
        boolean result = true;
        // Both the test and the dialog live here, so a caller that gets false only has to report
        // the event; the prompt is already showing.
        if (!com.veldezo.zendanix.sdk.util.PackageUtil.isAppInstalled(context, "mobi.zendanix.wanjingyou")) {
            result = false;
            PromptDialog promptDialog = new PromptDialog(context);
            promptDialog.show();
        }

        return result;
    }
    
    /**
     * 如果没有安装，同样自动加载对话框
     */
    public static boolean checkWjyInstalled(Context context)
    {
        // Same test and dialog as ensureWjyInstalled; skipForMainProposeWjy, skipForUrl and
        // skipForGameInfo use this one, while the other skip methods and checkGiftStatus use
        // ensureWjyInstalled.
        boolean result = true;
        if (!com.veldezo.zendanix.sdk.util.PackageUtil.isAppInstalled(context, "mobi.zendanix.wanjingyou")) {
            result = false;
            PromptDialog promptDialog = new PromptDialog(context);
            promptDialog.show();
        }

        return result;
    }

    /**
     * 调用 mobi.zendanix.wanjingyou.SkipForCoin Action 传递 LOGIN_ACCOUNT、SESSION_KEY、
     * USER_ID 通过 Intent 的 putExtra 方法执行 putExtra("USER_INFO", JSON
     * 加密结果"); Intent 不设置 FLAG 参数
     */
    public static void skipForCoin(Context context)
    {
        // Nothing is built or started unless the package is present; on false the else branch only
        // reports, because the prompt was shown by the check.
        if (ensureWjyInstalled(context)) {
            try {
                // 生成要传递的 JSON
                JSONObject json = new JSONObject();
                // getInstance(context).getUserInfo() is fetched again for each key; an exception
                // from any put, from the cipher or from startActivity jumps to the catch, so in
                // this method no activity starts with a partial payload.
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());

                // 加密结果
                String content = json.toString();
                // Every method in this class passes the same key literal to AesCipher, so all
                // pages receive USER_INFO encrypted the same way; changing it in one method alone
                // would make that page's payload differ from the rest.
                String result = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", content);

                // 构建 Intent 对象
                Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForCoin");

                // 添加结果包
                intent.putExtra("USER_INFO", result);
                
                // setPackage makes the intent match only activities in that package, so another
                // app declaring the same action does not receive the encrypted user info.
                intent.setPackage("mobi.zendanix.wanjingyou");

                // 开始调用
                context.startActivity(intent);
            } catch (Exception ex) {
                // Any exception from the try ends here, including one from startActivity when no
                // activity in the package handles the action; the trace prints only when
                // Logger2.ENABLE is set, while the toast always shows.
                if (Logger2.ENABLE) {
                    ex.printStackTrace();
                }
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        } else {
            // The first argument differs per method: -1 here, 5 for the score store, 6 for user
            // tasks, 8 for gifts and checkGiftStatus, 10 for the main gift page and 11 for the
            // propose, URL and game-info pages; the other two are always 1 and an empty string.
            StatReporter.requireInstance().reportInstallGuide(-1, 1, "");
        }
    }

    /**
     * 进入应用中心积分商城 参数包括：用户名、登陆Session_key、User_id
     */
    public static void skipForScoreStore(Context context)
    {
        if (ensureWjyInstalled(context)) {
            try {
                // 生成要传递的 JSON
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());

                // 加密结果
                String content = json.toString();
                String result = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", content);

                // 构建 Intent 对象
                Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForScoreStore");

                // 添加结果包
                intent.putExtra("USER_INFO", result);
                intent.setPackage("mobi.zendanix.wanjingyou");

                // 开始调用
                context.startActivity(intent);
            } catch (Exception ex) {
                if (Logger2.ENABLE) {
                    ex.printStackTrace();
                }
                // This catch shows the not-logged-in message for every exception in the block,
                // including cipher or launch failures, unlike skipForCoin's use-the-latest-version
                // message.
                Toast.makeText(context, "未登录游戏，无法跳转", Toast.LENGTH_SHORT).show();
            }
        } else {
            StatReporter.requireInstance().reportInstallGuide(5, 1, "");
        }
    }
    
    /**
     * 进入应用中心用户任务页面 参数包括：用户名、登陆Session_key、User_id
     */
    public static void skipForUserTask(Context context)
    {
        // Same flow as skipForCoin, with the SkipForUserTask action and install-guide code 6.
        if (ensureWjyInstalled(context)) {
            try {
                // 生成要传递的 JSON
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());

                // 加密结果
                String content = json.toString();
                String result = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", content);

                // 构建 Intent 对象
                Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForUserTask");

                // 添加结果包
                intent.putExtra("USER_INFO", result);
                intent.setPackage("mobi.zendanix.wanjingyou");

                // 开始调用
                context.startActivity(intent);
            } catch (Exception ex) {
                if (Logger2.ENABLE) {
                    ex.printStackTrace();
                }
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        } else {
            StatReporter.requireInstance().reportInstallGuide(6, 1, "");
        }
    }

    /**
     * 进入应用中心礼包请求: mobi.zendanix.wanjingyou.SkipForGift 参数包括：用户名、登陆Session_key、User_id、gift_id
     */
    public static void skipForGift(Context context, int gift_id)
    {
        if (ensureWjyInstalled(context)) {
            
            // The gift id is logged before the payload is built, so it appears even when the later
            // steps fail.
            SdkLog.debugLog("giftId->"+gift_id);
            
            try {
                // 生成要传递的 JSON
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());

                // 加密结果
                String content = json.toString();
                String result = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", content); 

                // 构建 Intent 对象
                Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForGift");

                // 添加结果包
                intent.putExtra("USER_INFO", result);
                // GIFT_ID travels as a plain int extra beside the encrypted USER_INFO, not inside
                // the JSON, so the receiver reads it with an int getter.
                intent.putExtra("GIFT_ID", gift_id);
                intent.setPackage("mobi.zendanix.wanjingyou");

                // 开始调用
                context.startActivity(intent);
            } catch (Exception ex) {
                if (Logger2.ENABLE) {
                    ex.printStackTrace();
                }
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
            
        } else {
            StatReporter.requireInstance().reportInstallGuide(8, 1, "");
        }
    }
    
    /**
     * Returns 1 when the package is installed and 2 when it is not; in the second case
     * ensureWjyInstalled has already shown the prompt, and the same install-guide code as
     * skipForGift, 8, is reported.
     */
    public static int checkGiftStatus(Context context, int gift_id)
    {
        int status = 1;
        if (!ensureWjyInstalled(context)){
            StatReporter.requireInstance().reportInstallGuide(8, 1, "");
            status = 2;
        }
        
        return status;
    }

    /**
     * 进入应用中心主页: mobi.zendanix.wanjingyou.SkipForMainGift 参数包括：用户名、登陆Session_key、User_id
     */
    public static void skipForMainGift(Context context)
    {
        if (ensureWjyInstalled(context)) {
            Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForMainGift");
            
            // Unlike the methods above, the intent is created before the payload try: if building
            // or encrypting the JSON fails, the trace is printed and the intent is still started,
            // only without a USER_INFO extra.
            try {
                // 封装数据包
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());
                
                // 加密数据包
                String param = json.toString();
                String encrypted = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", param);
                
                // 将加密数据包加入Intent
                intent.putExtra("USER_INFO", encrypted);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // This runs outside the payload try; an exception from startActivity, such as no
            // matching activity, is caught separately below and shows a toast.
            intent.setPackage("mobi.zendanix.wanjingyou");

            // 开始调用
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                // Here the trace is printed whether or not Logger2.ENABLE is set.
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        } else {
            StatReporter.requireInstance().reportInstallGuide(10, 1, "");
        }
    }
    
    /**
     * 进入应用中心主页: mobi.zendanix.wanjingyou.SkipForMainPropose 参数包括：用户名、登陆Session_key、User_id
     */
    public static void skipForMainPropose(Context context)
    {
        // Same two-step flow as skipForMainGift, with the SkipForMainPropose action and
        // install-guide code 11.
        if (ensureWjyInstalled(context)) {
            Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForMainPropose");

            try {
                // 封装数据包
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());
                
                // 加密数据包
                String param = json.toString();
                String encrypted = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", param);
                
                // 将加密数据包加入Intent
                intent.putExtra("USER_INFO", encrypted);
                
            } catch (Exception e) {
                e.printStackTrace();
            }

            intent.setPackage("mobi.zendanix.wanjingyou");

            // 开始调用
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        } else {
            StatReporter.requireInstance().reportInstallGuide(11, 1, "");
        }
    }
    
    /**
     * 进入 mobi.zendanix.wanjingyou.SkipForMainPropose 页面
     */
    public static void skipForMainProposeWjy(Context context)
    {
        // Opens the same action as skipForMainPropose with the same payload; the only difference
        // is that the install test goes through checkWjyInstalled.
        if (checkWjyInstalled(context)) {
            Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForMainPropose");

            try {
                // 封装数据包
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());
                
                // 加密数据包
                String param = json.toString();
                String encrypted = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", param);
                
                // 将加密数据包加入Intent
                intent.putExtra("USER_INFO", encrypted);
                
            } catch (Exception e) {
                e.printStackTrace();
            }

            intent.setPackage("mobi.zendanix.wanjingyou");

            // 开始调用
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT).show();
            }
        } else {
            StatReporter.requireInstance().reportInstallGuide(11, 1, "");
        }
    }
    
    /**
     * 打开网页
     * 
     * @param context
     * @param toWjyURL 要打开的网址
     */
    public static void skipForUrl(Context context, String toWjyURL)
    {
        // Follows skipForMainGift's two-step layout: a payload failure still lets the intent start
        // without USER_INFO, and the URL is added in the second try.
        if (checkWjyInstalled(context)) {
            Intent intent = new Intent("mobi.zendanix.wanjingyou.SkipForUrl");
            
            try {
                // 封装数据包
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());
                
                // 加密数据包
                String param = json.toString();
                String encrypted = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", param);
                
                // 将加密数据包加入Intent
                intent.putExtra("USER_INFO", encrypted);
                
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // The URL extra goes in unencrypted and as given, alongside USER_INFO; putExtra,
            // setPackage and startActivity share one catch that shows the update toast.
            try {
                // 封装数据
                intent.putExtra("URL", toWjyURL);
            
                intent.setPackage("mobi.zendanix.wanjingyou");

                // 开始调用
                context.startActivity(intent);
                
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(context, "发生异常，请使用最新版本的万精游。", Toast.LENGTH_SHORT)
                .show();
            }
                
        } else {
            StatReporter.requireInstance().reportInstallGuide(11, 1, "");
        }
        
    }
    
    /**
     * 进入游戏|礼包详情页面
     * 
     * @param context
     * @param appid 当前游戏或礼包id
     * @param type 1 游戏详情，2 礼包详情
     */
    public static void skipForGameInfo(Context context, int appid, int type)
    {
        if (checkWjyInstalled(context)) {
            
            // The id is logged before anything else, so it is recorded even if the launch fails.
            SdkLog.debugLog("getid->"+appid);
            
            try {
                // 生成要传递的 JSON
                JSONObject json = new JSONObject();
                json.put("LOGIN_ACCOUNT", GameSdkCore.getInstance(context).getUserInfo().getCoreUser());
                json.put("SESSION_KEY", GameSdkCore.getInstance(context).getUserInfo().getSessionKey());
                json.put("USER_ID", GameSdkCore.getInstance(context).getUserInfo().getUserId());

                // 加密结果
                String content = json.toString();
                String result = new AesCipher().encrypt("AES_KEY_PLACEHOLDER", content); 

                // 构建 Intent 对象
                Intent intent;
                // type picks the action: 1 opens SkipForGameInfo, 2 opens SkipForGiftInfo, and any
                // other value, such as 0 or 3, falls back to SkipForMainPropose, which still gets
                // the APP_ID extra.
                if (1 == type) { // app详情
                    intent = new Intent("mobi.zendanix.wanjingyou.SkipForGameInfo");
                } else if (2 == type) { // gift详情
                    intent = new Intent("mobi.zendanix.wanjingyou.SkipForGiftInfo");
                } else { // 其它类型打开 SkipForMainPropose
                    intent = new Intent("mobi.zendanix.wanjingyou.SkipForMainPropose");
                }
                
                

                // 添加结果包
                intent.putExtra("USER_INFO", result);
                // APP_ID is a plain int extra beside the encrypted USER_INFO; the same key carries
                // game and gift ids, with type alone telling them apart.
                intent.putExtra("APP_ID", appid);
                intent.setPackage("mobi.zendanix.wanjingyou");

                // 开始调用
                context.startActivity(intent);
            } catch (Exception ex) {
                if (Logger2.ENABLE) {
                    ex.printStackTrace();
                }
                // As in skipForScoreStore, every exception here shows the not-logged-in message,
                // and the trace prints only when Logger2.ENABLE is set.
                Toast.makeText(context, "未登录游戏，无法跳转", Toast.LENGTH_SHORT).show();
            }
            
        } else {
            // Shares code 11 with the propose and URL pages, so these reports do not show which of
            // them was requested.
            StatReporter.requireInstance().reportInstallGuide(11, 1, "");
        }
        
    }
}
