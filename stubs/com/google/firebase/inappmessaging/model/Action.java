// Stand-in for Firebase In-App Messaging's model Action: what a click on a message opens.
package com.google.firebase.inappmessaging.model;

public class Action {
    private final String actionUrl;

    Action(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getActionUrl() {
        return actionUrl;
    }
}
