/* Stand-in for Azure Notification Hubs' Registration (the Azure messaging library is not served):
   the registration a NotificationHub made. */
package com.microsoft.windowsazure.messaging;

public class Registration {

    private final String registrationId;

    Registration(String registrationId) {
        this.registrationId = registrationId;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
