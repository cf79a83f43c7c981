package com.ixvarex.snap.bingo.inapp_msg;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingClickListener;
import com.google.firebase.inappmessaging.model.Action;
import com.google.firebase.inappmessaging.model.CampaignMetadata;
import com.google.firebase.inappmessaging.model.InAppMessage;

/**
 * Allows to respond to user interactions with an in-app message.
 */
public class MyClickListener implements FirebaseInAppMessagingClickListener {

  /**
   * Implement the interface method.
   * This method will be called whenever user clicks the message.
   */
  @Override
  public void messageClicked(InAppMessage inAppMessage, Action action) {

    //Useful to log actionUrl or message metadata.
    String url = action.getActionUrl();
    // The URL and campaign metadata are only kept in locals; the method returns nothing and gives
    // no reply to the click.
    CampaignMetadata metadata = inAppMessage.getCampaignMetadata();
  }
}
