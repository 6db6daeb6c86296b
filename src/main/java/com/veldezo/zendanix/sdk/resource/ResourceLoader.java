package com.veldezo.zendanix.sdk.resource;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * 按文件名从assets加载图片; 启动时需调用 {@link #init(Context)}
 */
public class ResourceLoader {

	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private static Resources res(Context context) {
		return context == null ? null : context.getResources();
	}

	private static Bitmap load(Context context, String name) {
		if (context == null || name == null) {
			return null;
		}
		InputStream in = null;
		try {
			in = context.getAssets().open(name);
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}

	public static BitmapDrawable getBitmapDrawable(String name) {
		return new BitmapDrawable(res(sContext), load(sContext, name));
	}

	public static BitmapDrawable getBitmapDrawableFromAssets(Context context, String path) {
		Bitmap bitmap = load(context, path);
		return bitmap == null ? null : new BitmapDrawable(res(context), bitmap);
	}

	/**
	 * assets中的.9.png未经编译, 没有chunk: 按其1像素边框的黑线生成chunk; 非.9图则整体拉伸
	 */
	public static NinePatchDrawable getNinePatchDrawable(String name) {
		Bitmap bitmap = load(sContext, name);
		if (bitmap == null) {
			bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
			return new NinePatchDrawable(res(sContext), bitmap, chunk, new Rect(), name);
		}
		Rect padding = new Rect();
		int[] xDivs = null, yDivs = null;
		if (name != null && name.endsWith(".9.png") && bitmap.getWidth() > 2 && bitmap.getHeight() > 2) {
			int w = bitmap.getWidth() - 2, h = bitmap.getHeight() - 2;
			xDivs = marks(bitmap, w, 0, true);
			yDivs = marks(bitmap, h, 0, false);
			int[] px = marks(bitmap, w, h + 1, true), py = marks(bitmap, h, w + 1, false);
			if (px.length > 0) padding.set(px[0], padding.top, w - px[px.length - 1], padding.bottom);
			if (py.length > 0) padding.set(padding.left, py[0], padding.right, h - py[py.length - 1]);
			bitmap = Bitmap.createBitmap(bitmap, 1, 1, w, h);
		}
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (xDivs == null || xDivs.length == 0) xDivs = new int[] { 0, w };
		if (yDivs == null || yDivs.length == 0) yDivs = new int[] { 0, h };
		int cols = xDivs.length + 1 - (xDivs[0] == 0 ? 1 : 0) - (xDivs[xDivs.length - 1] == w ? 1 : 0);
		int rows = yDivs.length + 1 - (yDivs[0] == 0 ? 1 : 0) - (yDivs[yDivs.length - 1] == h ? 1 : 0);
		ByteBuffer buf = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + cols * rows))
				.order(ByteOrder.nativeOrder());
		buf.put((byte) 0).put((byte) xDivs.length).put((byte) yDivs.length).put((byte) (cols * rows));
		buf.putInt(0).putInt(0).putInt(padding.left).putInt(padding.right).putInt(padding.top)
				.putInt(padding.bottom).putInt(0);
		for (int d : xDivs) buf.putInt(d);
		for (int d : yDivs) buf.putInt(d);
		for (int i = 0; i < cols * rows; i++) buf.putInt(1); // NO_COLOR
		return new NinePatchDrawable(res(sContext), bitmap, buf.array(), padding, name);
	}

	/** 边框上黑线的起止位置(去掉边框后的坐标) */
	private static int[] marks(Bitmap bitmap, int length, int at, boolean row) {
		List<Integer> list = new ArrayList<Integer>();
		boolean inside = false;
		for (int i = 0; i <= length; i++) {
			boolean black = i < length
					&& (row ? bitmap.getPixel(i + 1, at) : bitmap.getPixel(at, i + 1)) == 0xFF000000;
			if (black != inside) {
				list.add(i);
				inside = black;
			}
		}
		int[] result = new int[list.size()];
		for (int i = 0; i < result.length; i++) result[i] = list.get(i);
		return result;
	}
}
