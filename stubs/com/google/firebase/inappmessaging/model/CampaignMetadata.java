// Stand-in for Firebase In-App Messaging's model CampaignMetadata: the campaign a message belongs to.
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
    CampaignMetadata() {
    }
}
