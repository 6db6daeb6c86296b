/*
 * Collects small helpers around external storage and system intents. The channel, the game id and
 * the sm_ap pair are kept under external-storage/zendanix/<package name>/, with each path built by
 * getSdCardFilePath. StringUtil2 encrypts each value before writeFile stores it and decrypts it
 * when it is read back. A file that fails to decrypt is deleted, so the next read falls back to
 * defaults. The dial, chat and URL helpers start activities from the given Context.
 */
package com.veldezo.zendanix.sdk.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.veldezo.zendanix.sdk.game.SdkLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 文件工具类
 */

public class FileUtil {

	/** 获取存放sdcard文件的路径,目录结构为shoumeng/packageName/filename */
	public static String getSdCardFilePath(Context context, String filename) {
		// Stays null when storage is not mounted or anything throws, which callers treat as no
		// place to read or write.
		String filepath = null;

		try {
			boolean sdcardExist = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);

			String packageName = context.getPackageName();

			if (sdcardExist) {
				File sdDir = Environment.getExternalStorageDirectory();
				filepath = sdDir.getAbsolutePath() + "/zendanix/"
						+ packageName + "/" + filename;

			}
		} catch (Exception e) {
			if (Logger2.ENABLE) {
				e.printStackTrace();
			}
		}

		return filepath;
	}

	/** 删除sdcard上的文件 */
	public static void deleteFile(Context context, String filename) {
		try {
			String filepath = getSdCardFilePath(context, filename);
			if (filepath != null) {
				File file = new File(getSdCardFilePath(context, filename));

				String absolutePath = file.getAbsolutePath();
				// A missing file is a no-op and any exception is swallowed, so callers get no
				// result either way.
				if (file.exists()) {
					file.delete();
					
					SdkLog.debugLog("delete file successful : " + absolutePath);
				}
			}
		} catch (Exception e) {

		}
	}

	/** 拨打电话 */
	public static void dialPhone(Context context, String tel) {
		Uri uri = Uri.parse("tel:" + tel);
		Intent dialIntent = new Intent(Intent.ACTION_DIAL, uri);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the
		// flag is added only then.
		if(!(context instanceof Activity)) {
			dialIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(dialIntent);
	}

	/** 打开QQ窗口 */
	public static void openQq(Context context, String qq) {
		try {
			String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq
					+ "&version=1";

			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));

			// Same rule as in dialPhone.
			if(!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG)
					.show();
		} catch (Exception e) {
			Toast.makeText(context, "你的QQ不是最新版本，无法打开窗口", Toast.LENGTH_LONG)
					.show();
		}
	}

	/** 将渠道号写入到sm_channel文件中 */
	public static boolean saveChannel(Context context, String channel) {
		boolean result = false;
		try {
			String filepath = getSdCardFilePath(context, "sm_channel");
			// Returns false without writing when the path is null, for example when storage is not
			// mounted.
			if (filepath != null) {
				String tempChannel = StringUtil2.encrypt(channel);
				result = writeFile(filepath, tempChannel);
			} else {
				SdkLog.debugLog("the path is null");
			}
		} catch (Exception e) {
			if (Logger2.ENABLE) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/** 从sm_channel中读取出渠道出来 */
	public static String readChannel(Context context) {
		String readStr = "";

		FileReader fr = null;

		BufferedReader br = null;
		try {
			File file = new File(
					getSdCardFilePath(context, "sm_channel"));
			// A missing file makes this throw, so readStr falls back to "" and the method returns
			// "0".
			fr = new FileReader(file);
			br = new BufferedReader(fr);

			if (file.exists()) {

				// Lines are joined with their breaks dropped, so "ab\ncd" is read as "abcd".
				for (String line = br.readLine(); line != null; line = br
						.readLine()) {
					readStr += line;
				}
			}

		} catch (Exception e) {
			readStr = "";
		} finally {
			try {
				if (fr != null)
					fr.close();
				if (br != null)
					br.close();
			} catch (IOException e) {
			}
		}

		String result = "0";

		// No content gives "0"; content that fails to decrypt gives "" and deletes the file, so
		// the next read returns "0".
		if (StringUtil2.isEmpty(readStr)) {
			result = "0";
		} else {
			result = "";
			try {
				result = StringUtil2.decrypt(readStr);
			} catch (Exception e) {
				if (Logger2.ENABLE) {
					e.printStackTrace();
				}

				deleteFile(context, "sm_channel");
			}
		}

		return result;
	}
	

	/** 将游戏id写入到sm_gameid文件中 */
	public static boolean saveGameId(Context context, String gameId) {
		boolean result = false;
		try {
			String filepath = getSdCardFilePath(context, "sm_gameid");
			if (filepath != null) {
				// Same flow as saveChannel, but into sm_gameid.
				String tempGameId = StringUtil2.encrypt(gameId);
				result = writeFile(filepath, tempGameId);
			} else {
				SdkLog.debugLog("the path is null");
			}
		} catch (Exception e) {
			if (Logger2.ENABLE) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 将内容写入存储卡,文件名为fileName, 内容为content
	 */
	public static boolean writeFile(String fileName, String content) {
		
		FileOutputStream ostream = null;
		boolean isSuccess = true;
		
		try {
			

			File file = new File(fileName);
			File filepath = file.getParentFile();// 获取父目录
			// Parent folders are created first. A bare file name has no parent, so getParentFile
			// is null and the resulting exception makes the method return false.
			if (!filepath.exists()) {
				filepath.mkdirs();// 创建父目录文件夹
			}

			if (!file.exists()) {
				file.createNewFile();// 创建文件
				// FileOutputStream truncates an existing file, so both branches replace the
				// content; content.getBytes uses the platform default charset.
				ostream = new FileOutputStream(file);
				ostream.write(content.getBytes());
				ostream.flush();
	
			} else {
				// 文件已存在时直接覆盖写入
				file.createNewFile();
				ostream = new FileOutputStream(file);
				ostream.write(content.getBytes());
				ostream.flush();
				
				SdkLog.debugLog("channle file is already exists : "
						+ file.getAbsolutePath());
			}

			
		} catch (Exception e) {
			// Any failure, from creating folders to writing, is reported only through the false
			// return and a debug log.
			isSuccess = false;
			SdkLog.debugLog("fail to write channel infomation to sdcard ");
		} finally {
			if(ostream != null) {
				try { 
					ostream.close();
				} catch (Exception e) {
				}
			}
		}
		
		return isSuccess;

	}

	/**
	 * 读取sm_ap文件中的内容
	 */
	public static String[] readAppInfo(Context context) {
		String[] readApps = new String[2];
		FileReader fr = null;
		BufferedReader br = null;

		try {
			File file = new File(
					getSdCardFilePath(context, "sm_ap"));

			String readString = "";
			if (!file.exists()) {
				readApps = new String[] { "", "" };
			} else {
				fr = new FileReader(file);
				br = new BufferedReader(fr);

				if (file.exists()) {
					for (String line = br.readLine(); line != null; line = br
							.readLine()) {
						readString += line;
					}

					// split drops trailing empty strings, so "a;b" gives two parts, but "a;" gives
					// one and falls back to two empty strings.
					String[] apps = readString.split(";");
					if (apps != null) {
						if (apps.length == 2) {
							readApps = new String[2];
							// A decrypt failure lands in the catch below, which deletes sm_ap and
							// returns two empty strings.
							readApps[0] = StringUtil2.decrypt(apps[0]);
							readApps[1] = StringUtil2.decrypt(apps[1]);
						} else {
							readApps = new String[] { "", "" };
						}
					} else {
						readApps = new String[] { "", "" };
					}
				}

				if (fr != null)
					fr.close();
				if (br != null)
					br.close();
			}

		} catch (Exception e) {
			if (Logger2.ENABLE) {
				e.printStackTrace();
			}

			deleteFile(context, "sm_ap");

			readApps = new String[] { "", "" };
		}

		return readApps;
	}

	/** 打开链接 */
	public static void openUrl(Context context, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Unlike dialPhone and openQq, no FLAG_ACTIVITY_NEW_TASK is added, so the given context is
		// expected to be an Activity.
		context.startActivity(intent);
	}

	/** 判断存储卡是否存在 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 创建账号保存文件 格式为：账号,密码
	 */
	private static boolean saveUserInfo(List<Map<String, Object>> mapList) {
		boolean isSuccess = true;
		String content = "";

		String filePathString = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ "/shoumenggame/userInfo";
		// Writes one "name,password" line per map to a fixed path outside the zendanix folder; a
		// null or empty list writes nothing and returns true.
		if (mapList != null && mapList.size() > 0) {
			for (Map<String, Object> userMap : mapList) {
				content += userMap.get("name").toString() + ","
						+ userMap.get("password").toString() + "\n";
			}

			isSuccess = writeFile(filePathString, content);
		}

		return isSuccess;
	}
}
