/* Stand-in for Azure Notification Hubs' NotificationHub (the Azure messaging library is not served):
   keeps this device's registration with the hub (its id, derived from hub and push handle, the
   handle and the tags) in the app's preferences instead of on the hub's server. */
package com.microsoft.windowsazure.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.UUID;

public class NotificationHub {

    private final String hubPath;
    private final SharedPreferences registrations;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        hubPath = notificationHubPath;
        registrations = context.getSharedPreferences("com.microsoft.windowsazure.messaging", Context.MODE_PRIVATE);
    }

    public Registration register(String pnsHandle, String... tags) throws Exception {
        String id = UUID.nameUUIDFromBytes((hubPath + "/" + pnsHandle).getBytes(StandardCharsets.UTF_8)).toString();
        registrations.edit()
                .putString(hubPath + ".registrationId", id)
                .putString(hubPath + ".pnsHandle", pnsHandle)
                .putStringSet(hubPath + ".tags", new HashSet<>(Arrays.asList(tags)))
                .commit();
        return new Registration(id);
    }

    public void unregister() throws Exception {
        registrations.edit()
                .remove(hubPath + ".registrationId")
                .remove(hubPath + ".pnsHandle")
                .remove(hubPath + ".tags")
                .commit();
    }
}
