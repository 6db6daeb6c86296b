package com.veldezo.zendanix.sdk.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地账号文件(sdcard/zendanix/account, 经StringUtil2.encrypt编码的JSON):
 * 账号列表(最近的在前, 按设备id区分)、手机号登录信息、一键登录信息(按设备id)
 */
public class LocalAccountStore {

	private static String getFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/zendanix/account";
	}

	private static JSONObject load() {
		try {
			String content = TextFileUtil.readText(getFilePath());
			if (!StringUtil2.isEmpty(content)) {
				return new JSONObject(StringUtil2.decrypt(content));
			}
		} catch (Exception e) {
			Logger2.logException(e);
		}
		return new JSONObject();
	}

	private static void save(JSONObject data) {
		TextFileUtil.writeText(StringUtil2.encrypt(data.toString()), getFilePath());
	}

	private static Map<String, String> toMap(JSONObject json) {
		Map<String, String> map = new HashMap<String, String>();
		if (json != null) {
			for (java.util.Iterator<String> it = json.keys(); it.hasNext();) {
				String key = it.next();
				map.put(key, json.optString(key));
			}
		}
		return map;
	}

	/** 一键登录信息: phone, isLogin, key */
	public static Map<String, String> findOneKeyInfo(String deviceId) {
		return toMap(load().optJSONObject("oneKey_" + deviceId));
	}

	public static void saveOneKeyInfo(String deviceId, String phone, String isLogin, String key) {
		try {
			JSONObject data = load();
			data.put("oneKey_" + deviceId, new JSONObject().put("phone", phone).put("isLogin", isLogin).put("key", key));
			save(data);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	/** 手机号登录信息: phone, loginAuth */
	public static Map<String, String> loadPhoneInfo() {
		return toMap(load().optJSONObject("phoneInfo"));
	}

	public static void savePhoneInfo(String phone, String loginAuth) {
		try {
			JSONObject data = load();
			data.put("phoneInfo", new JSONObject().put("phone", phone).put("loginAuth", loginAuth));
			save(data);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	/** 最近保存的账号: name, password; 没有则返回null */
	public static Map<String, String> getFirstUserAccount() {
		JSONArray accounts = load().optJSONArray("accounts");
		return accounts == null || accounts.length() == 0 ? null : toMap(accounts.optJSONObject(0));
	}

	public static List<Map<String, String>> loadUserAccounts(String deviceId) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		JSONArray accounts = load().optJSONArray("accounts");
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			Map<String, String> account = toMap(accounts.optJSONObject(i));
			if (String.valueOf(deviceId).equals(account.remove("deviceId"))) {
				list.add(account);
			}
		}
		return list;
	}

	/** 保存到列表最前面, 同名账号被替换 */
	public static void saveUserAccount(String name, String password, String deviceId) {
		try {
			JSONObject data = load();
			JSONArray accounts = new JSONArray();
			accounts.put(new JSONObject().put("name", name).put("password", password).put("deviceId", String.valueOf(deviceId)));
			JSONArray old = data.optJSONArray("accounts");
			for (int i = 0; old != null && i < old.length(); i++) {
				if (!name.equals(old.optJSONObject(i).optString("name"))) {
					accounts.put(old.optJSONObject(i));
				}
			}
			data.put("accounts", accounts);
			save(data);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	public static void deleteUserAccount(String name, String deviceId) {
		try {
			JSONObject data = load();
			JSONArray accounts = new JSONArray();
			JSONArray old = data.optJSONArray("accounts");
			for (int i = 0; old != null && i < old.length(); i++) {
				JSONObject account = old.optJSONObject(i);
				if (!(account.optString("name").equals(name) && account.optString("deviceId").equals(String.valueOf(deviceId)))) {
					accounts.put(account);
				}
			}
			data.put("accounts", accounts);
			save(data);
		} catch (Exception e) {
			Logger2.logException(e);
		}
	}

	/** 把账号信息逐行画成图片, 存到相册目录 */
	public static void saveScreenshotImage(List<String> lines) {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		paint.setTextSize(32);
		int lineHeight = 48;
		Bitmap bitmap = Bitmap.createBitmap(720, lineHeight * (lines.size() + 1), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		for (int i = 0; i < lines.size(); i++) {
			canvas.drawText(lines.get(i), 24, lineHeight * (i + 1), paint);
		}
		FileOutputStream out = null;
		try {
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			dir.mkdirs();
			out = new FileOutputStream(new File(dir, "zendanix_account_" + System.currentTimeMillis() + ".png"));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			Logger2.logException(e);
		} finally {
			try {
				if (out != null) out.close();
			} catch (Exception e) {
			}
		}
	}
}
