package mobi.zendanix.sdk.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import mobi.zendanix.sdk.app.appendix.Appendix;
import mobi.zendanix.sdk.app.appendix.PackageInfoReader;
import mobi.zendanix.sdk.appmeta.MetaKeys.Keys;
import mobi.zendanix.sdk.util.Hash;
import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.util.MetaDataUtil;

/**
 * android app信息收集器<br/>
 * 
 */
public class AppInfoProvider {
	/**
	 * 收集appInfo<br/>
	 * 
	 * @param context
	 *            上下文
	 * @return appInfo对象
	 */
	@SuppressLint("PackageManagerGetSignatures")
	public static AppInfo collect(Context context) {
		if (context == null) {
			return null;
		}

		AppInfo appInfo = new AppInfo();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			if (pi != null) {
				appInfo.setAppName(pi.applicationInfo.loadLabel(
						context.getPackageManager()).toString());
				appInfo.setPackageName(pi.packageName);
				appInfo.setVersion(pi.versionName);
				appInfo.setVersionCode(pi.versionCode);
			}

			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (pi != null) {
				CertificateFactory certificateFactory = CertificateFactory
						.getInstance("X.509");
				Signature[] signs = pi.signatures;
				if (signs != null && signs.length > 0) {
					X509Certificate cert = (X509Certificate) certificateFactory
							.generateCertificate(new ByteArrayInputStream(signs[0].toByteArray()));
					appInfo.setSignature(Hash.MD5Bytes(cert.getEncoded()));
				}
			}

			Appendix appendix = PackageInfoReader.readAppendix(context);
			if (appendix != null) {
				appInfo.setPackageId(appendix.getPackageId());
				appInfo.setChannelId(appendix.getChannelId());
				appInfo.setChannelParam1(appendix.getChannelParam1());
				appInfo.setChannelParam2(appendix.getChannelParam2());
				appInfo.setChannelParam3(appendix.getChannelParam3());
				appInfo.setChannelParam4(appendix.getChannelParam4());
			} else {
				appInfo.setPackageId(MetaDataUtil.getString(context, Keys.packageIdKey, ""));
				appInfo.setChannelId(MetaDataUtil.getString(context, Keys.channelIdKey, ""));
				appInfo.setChannelParam1(MetaDataUtil.getString(context,Keys.channelParam1Key, ""));
				appInfo.setChannelParam2(MetaDataUtil.getString(context,Keys.channelParam2Key, ""));
				appInfo.setChannelParam3(MetaDataUtil.getString(context,Keys.channelParam3Key, ""));
				appInfo.setChannelParam4(MetaDataUtil.getString(context,Keys.channelParam4Key, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.e(e);
		}

		return appInfo;
	}

	/**
	 * 收集所有安装的appInfo<br/>
	 * 
	 * @param context
	 *            上下文
	 * @return appInfo列表
	 */
	public static List<AppInfo> collectInstalled(Context context) {
		List<AppInfo> appInfoList = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
		for (PackageInfo pi : packageInfos) {
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				continue;
			}
			AppInfo info = new AppInfo();
			info.setAppName(pi.applicationInfo.loadLabel(
					context.getPackageManager()).toString());
			info.setPackageName(pi.packageName);
			info.setVersion(pi.versionName);
			info.setVersionCode(pi.versionCode);
			appInfoList.add(info);
		}
		return appInfoList;
	}

}
