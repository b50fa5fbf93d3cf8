/* Stand-in for Azure's NotificationsManager (the Azure notifications library is not served):
   remembers, in the app's preferences, which NotificationsHandler class hears pushed messages. */
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public final class NotificationsManager {

    static final String PREFERENCES = "com.microsoft.windowsazure.notifications";
    static final String HANDLER_CLASS = "handlerClass";

    private NotificationsManager() {
    }

    public static void handleNotifications(Context context, String gcmSenderId,
                                           Class<? extends NotificationsHandler> notificationsHandlerClass) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(HANDLER_CLASS, notificationsHandlerClass.getName())
                .commit();
    }
}
