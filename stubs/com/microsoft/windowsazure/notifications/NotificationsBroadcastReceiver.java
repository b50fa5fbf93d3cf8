/* Stand-in for Azure's NotificationsBroadcastReceiver (the Azure notifications library is not
   served): declared in the manifest for pushed messages (com.google.android.c2dm.intent.RECEIVE);
   hands each message's extras to a new instance of the handler class NotificationsManager
   remembered. Before any handler is set, messages are dropped. */
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String handlerClass = context.getSharedPreferences(NotificationsManager.PREFERENCES, Context.MODE_PRIVATE)
                .getString(NotificationsManager.HANDLER_CLASS, null);
        if (handlerClass == null) {
            return;
        }
        try {
            NotificationsHandler handler = Class.forName(handlerClass).asSubclass(NotificationsHandler.class)
                    .getDeclaredConstructor().newInstance();
            handler.onReceive(context, intent.getExtras());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + handlerClass, e);
        }
    }
}
