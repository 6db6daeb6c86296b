/*
 * Adds no behaviour to GameApplication; AccessChannelApplication tests for this type to recognise
 * the channel host.
 */
package com.belrevex.open.fastaccess.channel.impl.smjh;

import android.content.Context;

import mobi.zendanix.integrate.game.method.GameApplication;

public class SMJHApplication extends GameApplication {

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}
	
}
