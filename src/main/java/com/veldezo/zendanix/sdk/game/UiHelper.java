/*
 * Builds rectangle GradientDrawable backgrounds and supplies fixed sizes. ShapeDrawables makes a
 * new drawable on each call and scales radius, stroke width and size through DensityUtils.getDip.
 * DipSizes returns fixed dp amounts through MetricUtil.getDip, a different helper. Dimensions
 * holds raw ints that need no Context.
 */
package com.veldezo.zendanix.sdk.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.veldezo.zendanix.sdk.util.DensityUtils;

import mobi.zendanix.sdk.util.MetricUtil;

public class UiHelper {
	public static class ShapeDrawables {
		/**
		 * colorValue and storkeColor are ARGB ints; radius and stroke are passed unscaled, and
		 * each goes through DensityUtils.getDip before it reaches the drawable.
		 */
		public static GradientDrawable createStrokedShape(Context context,final int colorValue
				,final int radius,final int storkeColor,final float stroke){
			GradientDrawable gradientDrawable = new GradientDrawable() ;
			gradientDrawable.setColor(colorValue);
			gradientDrawable.setShape(GradientDrawable.RECTANGLE) ;
			gradientDrawable.setCornerRadius(DensityUtils.getDip(context, radius));
			gradientDrawable.setStroke(DensityUtils.getDip(context, stroke), storkeColor);
			return gradientDrawable  ;
		}
		/**
		 * Works like createStrokedShape plus setSize, which sets the intrinsic size from the
		 * scaled width and height; a view may still stretch the drawable past that size. Here the
		 * stroke width is an int, not a float.
		 */
		public static GradientDrawable createSizedShape(Context context,int bgColor,final int radius  ,int storkeColor, int storke ,final int width,final int height) {
			GradientDrawable gradientDrawable = new GradientDrawable() ;
			gradientDrawable.setColor(bgColor);
			gradientDrawable.setShape(GradientDrawable.RECTANGLE) ;
			gradientDrawable.setCornerRadius(DensityUtils.getDip(context, radius)) ;
			gradientDrawable.setStroke(DensityUtils.getDip(context, storke), storkeColor);
			gradientDrawable.setSize(DensityUtils.getDip(context, width), DensityUtils.getDip(context, height));
			return gradientDrawable ;
		}
		public static GradientDrawable createDefaultShape( Context context){
			// Radius 0 gives square corners: a white fill with a 0xFFEBEBEB border, opaque by its
			// 0xFF alpha, of width 1 before scaling.
			return  createStrokedShape(context, Color.WHITE, 0, 0xFFEBEBEB, 1) ;
		}
		public static GradientDrawable createRoundedShape(Context context,final int colorValue
				,final int radius){
			// No stroke is set, so only the fill and rounded corners show.
			GradientDrawable gradientDrawable = new GradientDrawable() ;
			gradientDrawable.setColor(colorValue);
			gradientDrawable.setShape(GradientDrawable.RECTANGLE) ;
			gradientDrawable.setCornerRadius(DensityUtils.getDip(context, radius));
			return gradientDrawable  ;
		}
	}
	/***********************自定义尺寸类<!-- 统一规范这些尺寸 -->*****************************/
	/**dp单位设置，需要使用的时候使用这个类下内容**/
	public static class DipSizes {
		public static int getDip2( Context context){
			return MetricUtil.getDip(context, 2.0F);
		}
		public static int getDip5( Context context){
			return MetricUtil.getDip(context, 5.0F);
		}
		public static int getDip10( Context context){
			return MetricUtil.getDip(context, 10.0F);
		}
		public static int getDip15( Context context){
			return MetricUtil.getDip(context, 15.0F);
		}
		public static int getDip20( Context context){
			return MetricUtil.getDip(context, 20.0F);
		}
		public static int getDip25( Context context){
			return MetricUtil.getDip(context, 25.0F);
		}
	}
	//纯整型数值的尺寸
	public final static class Dimensions{
		//资源文件大小文件
		public static final int size14 = 14;
		/**
		 * Each name equals its value, e.g. size8 is 8; unlike DipSizes these are never scaled, so
		 * any density conversion is up to the caller.
		 */
		public static final int size8 = 8;
		public static final int size10 = 10;
		public static final int size11 = 11;
		public static final int size12 = 12;
		public static final int size13 = 13;
		public static final int size15 = 15;
		public static final int size16 = 16;
		public static final int size18 = 18;
		public static final int size20 = 20;
		public static final int size22 = 22;
	}
}
