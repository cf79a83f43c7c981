package com.ixvarex.snap.bingo.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.ixvarex.snap.bingo.R;
import com.ixvarex.snap.bingo.activity.PlayActivity;

/**
 * Small helpers shared by the activities and adapters: the policy and about dialogs and two
 * string checks.
 */
public class ToolsC {

  private static final String REGEX_META_CHARACTERS = "\\^$.|?*+()[]{}";

  /**
   * Shows the policy at url as a link that opens in the browser. privacyPolicy picks the title:
   * the privacy policy when true, the terms and conditions when false. dialog is not used: the
   * new dialog is not handed back to the caller.
   */
  public void dailog4Eula(AlertDialog dialog, Context context, boolean privacyPolicy, String url) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context)
        .setTitle(privacyPolicy ? R.string.privacy_policy : R.string.terms_and_conditions);
    showWithLinks(builder, url);
  }

  /**
   * Shows the app name and version with links to the terms and conditions and the privacy
   * policy. As in dailog4Eula, dialog is not used.
   */
  public void onAboutBtn(AlertDialog dialog, PlayActivity activity, String eulaUrl, String privacyUrl) {
    String versionName = "";
    try {
      versionName = activity.getPackageManager()
          .getPackageInfo(activity.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // The app's own package is always installed.
    }
    String message = activity.getString(R.string.version) + " " + versionName + "\n\n"
        + activity.getString(R.string.terms_and_conditions) + ":\n" + eulaUrl + "\n\n"
        + activity.getString(R.string.privacy_policy) + ":\n" + privacyUrl;

    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
        .setTitle(R.string.app_name);
    showWithLinks(builder, message);
  }

  /**
   * The web addresses in message become links; the message view is only reachable once the
   * dialog is shown, so the link handling is set after show.
   */
  private static void showWithLinks(AlertDialog.Builder builder, String message) {
    SpannableString text = new SpannableString(message);
    Linkify.addLinks(text, Linkify.WEB_URLS);
    AlertDialog dialog = builder.setMessage(text)
        .setPositiveButton(android.R.string.ok, null)
        .show();
    TextView messageTV = dialog.findViewById(android.R.id.message);
    messageTV.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /**
   * True when s is a whole decimal int, such as "7" or "-3"; "", "7a" and values out of int range
   * are not.
   */
  public static boolean isInteger(String s) {
    try {
      Integer.parseInt(s);
      return true;
    } catch (NumberFormatException e) {
      return false;
    }
  }

  /**
   * Puts a backslash before each regular-expression meta character, so String.matches compares
   * the result with text literally: "a+b" becomes "a\+b".
   */
  public static String escapeMetaCharacters(String s) {
    StringBuilder escaped = new StringBuilder();
    for (char c : s.toCharArray()) {
      if (REGEX_META_CHARACTERS.indexOf(c) >= 0) {
        escaped.append('\\');
      }
      escaped.append(c);
    }
    return escaped.toString();
  }
}
