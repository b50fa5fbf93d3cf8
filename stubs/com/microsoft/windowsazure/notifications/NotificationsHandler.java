/* Stand-in for Azure's NotificationsHandler (the Azure notifications library is not served): the
   app's subclass hears each pushed message NotificationsBroadcastReceiver receives. */
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public class NotificationsHandler {

    public void onReceive(Context context, Bundle bundle) {
    }
}
