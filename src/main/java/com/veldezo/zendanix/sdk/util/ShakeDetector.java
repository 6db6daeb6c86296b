/*
 * Listens to the accelerometer and calls a ShakeListener when the change between samples is fast
 * enough. The constructor registers it at once through start, and stop unregisters it.
 */
package com.veldezo.zendanix.sdk.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 检测甩动
 */

public class ShakeDetector implements SensorEventListener {
	private SensorManager	sensorManager;
	private float			lastX;
	private float			lastY;
	private float			lastZ;
	private long			lastUpdateTime;
	private Context			mContext;

	private final static int	SHAKE_THRESHOLD	= 1000;
	/**
	 * Milliseconds; samples closer than this are dropped without updating the stored values.
	 */
	private final static int	MIN_INTERVAL	= 30;

	public ShakeDetector(Context context) {
		mContext = context;
		start();
	}

	public void start() {
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
		if (sensorManager != null) {// 注册监听器
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	/**
	 * onShake is called without a check, so a listener should be set before shakes can occur.
	 */
	public void setListener(ShakeListener listener) {
		this.listener = listener;
	}

	private ShakeListener listener;
	public interface ShakeListener {
		void onShake();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		// On the first event lastUpdateTime is 0, so the interval is huge and the speed near zero;
		// that event only seeds lastX, lastY and lastZ.
		long timeInterval = currentUpdateTime - lastUpdateTime;
		if (timeInterval < MIN_INTERVAL) {
			return;
		}
		lastUpdateTime = currentUpdateTime;

		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;

		// 位移量除以时间间隔得到甩动速度
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
		if (speed >= SHAKE_THRESHOLD) {
			listener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

}
