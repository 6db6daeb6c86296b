package mobi.zendanix.sdk.android.lang;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import mobi.zendanix.sdk.util.IOUtil;
import mobi.zendanix.sdk.util.RandomGenerator;

/**
 * 动态类加载器<br/>
 * 
 */
public class DynamicClassLoader {

	public <E> E loadObjectFromFile(Context context, File pkgFile,
			String className) {
		try {
			return (E) loadFromStream(context, new FileInputStream(pkgFile),
					className);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public <E> E loadPackageFromFile(Context context, File pkgFile) {
		return (E) loadObjectFromFile(context, pkgFile, null);
	}

	public <E> E loadObjectFromAsset(Context context, String pkgAssetName,
			String className) {
		AssetManager manager = context.getAssets();
		InputStream in = null;
		try {
			in = manager.open(pkgAssetName);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return (E) loadFromStream(context, in, className);
	}

	private <E> E loadFromStream(Context context, InputStream in,
			String className) {
		if (context == null || in == null) {
			return null;
		}

		File root = context.getDir("dcl" + RandomGenerator.getRandomString(4), 0);
		try {
			File dex = IOUtil.createDir(root, "dex");
			File odex = IOUtil.createDir(root, "odex");
			File lib = IOUtil.createDir(root, "lib");
			File pkg = new File(root, "dcl.jar");
			IOUtil.copyStream(in, new FileOutputStream(pkg));
			return (E) loadFromJar(pkg, odex, lib, className);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			IOUtil.deleteDir(root);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private Object loadFromJar(File pkg, File odex, File lib, String className)
			throws Exception {
		String cpuAbi = Build.CPU_ABI;
		Manifest mf = null;

		ZipFile zfFR = new ZipFile(pkg, ZipFile.OPEN_READ);

		Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zfFR.entries();
		while (entries.hasMoreElements()) {
			ZipEntry ze = entries.nextElement();
			String name = ze.getName();

			if (name.equals("META-INF/MANIFEST.MF")) {
				mf = new Manifest(zfFR.getInputStream(ze));
			} else if (name.contains(cpuAbi) && name.endsWith(".so")) {

				int index = name.lastIndexOf("\\");

				if (index != -1) {
					name = name.substring(index + 1);
					IOUtil.copyStream(zfFR.getInputStream(ze),
							new FileOutputStream(new File(lib, name)));
				}
			}
		}
		zfFR.close();

		if (className == null && mf != null) {
			Attributes attributes = mf.getMainAttributes();
			className = attributes != null ? attributes
					.getValue(Attributes.Name.MAIN_CLASS) : null;
		}

		if (className == null) {
			throw new IllegalArgumentException("className is null");
		}

		DexClassLoader dexLoader = new DexClassLoader(pkg.getAbsolutePath(),
				odex.getAbsolutePath(), lib.getAbsolutePath(),
				DynamicClassLoader.class.getClassLoader());
		Class<?> clazz = dexLoader.loadClass(className);
		return clazz.newInstance();
	}

}
