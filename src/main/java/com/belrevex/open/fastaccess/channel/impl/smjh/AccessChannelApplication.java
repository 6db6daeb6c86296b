/*
 * Hooks the channel SDK into the host application's lifecycle. After the parent's create step it
 * initialises GameMethod with the application. The host counts as a channel application only when
 * it is an SMJHApplication. attachBaseContext just defers to the parent.
 */
package com.belrevex.open.fastaccess.channel.impl.smjh;

import android.app.Application;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.application.AbstractApplicationImpl;

import mobi.zendanix.integrate.game.method.GameMethod;

public class AccessChannelApplication extends AbstractApplicationImpl {

    @Override
    public void attachBaseContext(Application application, Context context) {
        super.attachBaseContext(application, context);
    }

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        GameMethod.getInstance(application).applicationInit(application);
    }

    @Override
    public boolean isInheritedChannelApplication(Application application) {
        return application instanceof SMJHApplication;
    }

}
