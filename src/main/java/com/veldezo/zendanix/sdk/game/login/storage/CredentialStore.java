/*
 * Keeps the login account and password in a PrefsStore, each encrypted by AesCipher with
 * GameSdkCore's device id as the first argument, and reads them back by decrypting with the same
 * id. A separate account history in LocalAccountStore, also keyed by the device id, is written by
 * saveCredentials, listed by getAccountHistory and pruned by reportAccount. The getters return an
 * empty string when decryption throws, and the save methods ignore failures.
 */
package com.veldezo.zendanix.sdk.game.login.storage;

import android.content.Context;

import com.veldezo.zendanix.sdk.cipher.AesCipher;
import com.veldezo.zendanix.sdk.cipher.StringCipher;
import com.veldezo.zendanix.sdk.game.GameSdkCore;
import com.veldezo.zendanix.sdk.util.LocalAccountStore;
import com.veldezo.zendanix.sdk.util.PrefsStore;

import java.util.List;
import java.util.Map;

public class CredentialStore {

    /**
     * Writes the account, then the password, then the history entry. Each preference write catches
     * its own errors, so one failing does not stop the next, and only a history failure reaches
     * the outer catch.
     */
    public static void saveCredentials(Context context, String username, String passWord) {
        try {
            saveAccount(context, username);
            savePassword(context, passWord);
            LocalAccountStore.saveUserAccount(username, passWord, GameSdkCore.getInstance(context).getDeviceId());
        } catch (Exception e) {
        }
    }

    public static String getSavedAccount(Context context) {
        String userName = "";
        PrefsStore preferences = PrefsStore.create(context);
        try {
            StringCipher encoder = new AesCipher();
            // When no account was saved, the empty default is what gets passed to decrypt. If
            // decrypt throws, the method returns "".
            userName = encoder.decrypt(GameSdkCore.getInstance(context).getDeviceId(), preferences.getString("login_account", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userName;
    }

    public static void saveAccount(Context context, String userName) {
        PrefsStore preferences = PrefsStore.create(context);
        try {
            StringCipher encoder = new AesCipher();
            preferences.putString("login_account", encoder.encrypt(GameSdkCore.getInstance(context).getDeviceId(), userName));
        } catch (Exception e) {
        }
    }

    public static List<Map<String, String>> getAccountHistory(Context context) {
        return LocalAccountStore.loadUserAccounts(GameSdkCore.getInstance(context).getDeviceId());
    }

    public static void savePassword(Context context, String password) {
        PrefsStore preferences = PrefsStore.create(context);
        try {
            StringCipher encoder = new AesCipher();
            preferences.putString("password", encoder.encrypt(GameSdkCore.getInstance(context).getDeviceId(), password));
        } catch (Exception e) {
        }
    }

    public static String getSavedPassword(Context context) {
        String password = "";
        PrefsStore preferences = PrefsStore.create(context);
        try {
            StringCipher encoder = new AesCipher();
            password = encoder.decrypt(GameSdkCore.getInstance(context).getDeviceId(), preferences.getString("password", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return password;
    }

    public static void reportAccount(Context context, String account) {
        // Removes this account's entry from the device-id-keyed history that getAccountHistory
        // returns.
        LocalAccountStore.deleteUserAccount(account, GameSdkCore.getInstance(context).getDeviceId());
    }

    /**
     * 删除对应键的数据
     */
    public static void removeStoredValue(Context context, String key) {
        PrefsStore preferences = PrefsStore.create(context);
        // Hands the key straight to PrefsStore.clearPreferences without checking it.
        preferences.clearPreferences(context, key);
    }
}
