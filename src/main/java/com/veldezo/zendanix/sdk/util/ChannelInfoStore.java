/*
 * Keeps a list of ReferChannel records in one encrypted file on external storage. Every change
 * reads the whole file through loadChannels, edits the list in memory and writes it all back
 * through saveChannels. loadChannels decrypts the text and parses it as a JSON array, and
 * saveChannels serializes and encrypts it with the same key. The path is worked out once when the
 * class loads, and again lazily by getFilePath if storage was not mounted then.
 */
package com.veldezo.zendanix.sdk.util;

import android.os.Environment;

import com.veldezo.zendanix.sdk.cipher.AesCipher;
import com.veldezo.zendanix.sdk.game.SdkLog;

import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class ChannelInfoStore {
	private final static String	filename	= "/zendanix/ChannelInfo";
	/**
	 * Empty until external storage is seen as mounted; shared by getFilePath and every read and
	 * write.
	 */
	private static String		filePath	= "";

	static {
		filePath = "";
		if (isSdCardMounted()) {
			String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			filePath = sdCardPath + filename;
		}
	}

	/**
	 * 存储卡是否可用 return true可用 false不可用
	 */
	private static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 获取存储路径
	 */
	private static String getFilePath() {
		// Fills in the path if the static block skipped it, so later callers still get a path;
		// mount state is not checked here.
		if (StringUtil.isEmpty(filePath)) {
			// 设置文件路径
			String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			filePath = sdCardPath + filename;
		}
		return filePath;
	}

	/**
	 * 添加渠道信息
	 * 
	 * @param channel
	 *            渠道信息实体
	 */
	public static void addChannel(ReferChannel channel) {
		// 获取已经添加的渠道信息
		List<ReferChannel> channels = loadChannels();
		boolean isExists = false;

		// 比较相同的渠道号，避免重复存储
		for (ReferChannel obj : channels) {
			// matches compares appId, channel and packetId, so a record that differs in any one of
			// them is stored as a new entry.
			if (obj.matches(channel)) {
				isExists = true;
				break;
			}
		}

		// 将渠道信息保存到渠道列表中
		if (!isExists) {
			channels.add(channel);
			saveChannels(channels);
		}
	}

	/**
	 * 移除渠道信息
	 */
	public static void removeChannel(ReferChannel channel) {
		List<ReferChannel> channels = loadChannels();
		for (ReferChannel obj : channels) {
			if (obj.matches(channel)) {
				// Only the first match is removed, and the loop stops at once so the iterator is
				// not advanced after the list has changed.
				channels.remove(obj);
				saveChannels(channels);
				break;
			}
		}
	}

	/**
	 * 根据audPacketId获取渠道号
	 */
	public static String getChannelByPacketId(String audPacketId) {
		List<ReferChannel> channels = loadChannels();
		for (ReferChannel channel : channels) {
			// audPacketId must not be null; the first record with an equal packetId wins, and an
			// empty string means none was found.
			if (audPacketId.equals(channel.getPacketId())) {
				return channel.getChannel();
			}
		}
		return "";
	}

	public static String getChannel() {

		// 读取sd卡数据
		String filePath = getFilePath();
		// Returns the file text as stored, without the decryption that loadChannels applies.
		String channelInfoSdCard = TextFileUtil.readText(filePath);

		return channelInfoSdCard;
	}

	/**
	 * 加载保存过的渠道信息
	 * 
	 * @return 渠道信息的集合
	 */
	private static List<ReferChannel> loadChannels() {
		// 创建渠道列表
		List<ReferChannel> channels = new ArrayList<ReferChannel>();

		if (isSdCardMounted()) {
			// 读取sd卡数据
			String filePath = getFilePath();
			String channelInfoSdCard = TextFileUtil.readText(filePath);
			if (!StringUtil.isEmpty(channelInfoSdCard)) {
				try {
					// 解码 
					String channelInfo = new AesCipher().decrypt("CHANNEL_INFO_KEY_PLACEHOLDER_000", channelInfoSdCard);
					SdkLog.debugLog("获取渠道信息：" + channelInfo);
					//解析数据
					JSONArray datas = new JSONArray(channelInfo);
					// If parsing fails part way, records already added stay in the list, so a
					// caller may get a partial list rather than an empty one.
					for (int i = 0; i < datas.length(); i++) {
						//创建渠道对象
						ReferChannel referChannel = ReferChannel.fromJson(datas.getJSONObject(i));
						channels.add(referChannel);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return channels;
	}

	/**
	 * 保存渠道信息
	 * 
	 * @param channels
	 *            准备要保存的渠道信息的集合
	 */
	private static void saveChannels(List<ReferChannel> channels) {
		if (channels != null) {
			JSONArray datas = new JSONArray();
			for (ReferChannel referChannel : channels) {
				datas.put(ReferChannel.toJson(referChannel));
			}
			String content = datas.toString();
			try {
				// 加密
				String enContent = new AesCipher().encrypt("CHANNEL_INFO_KEY_PLACEHOLDER_000", content);
				//保存到SD卡中
				TextFileUtil.writeText(enContent, getFilePath());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
