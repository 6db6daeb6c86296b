/*
 * A contract for a view laid over a window that can be shown and closed.
 */
package com.veldezo.zendanix.sdk.widget;

/**
 * 蒙在窗体上面的一层透明切板并显示出了内容， 该接口提供显示和关闭接口
 *
 */
public interface Overlay {

	void show();

	void close();

}
