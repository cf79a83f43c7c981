/*
 * Drives the hosts list screen under Robolectric, checking what a signed-in user sees and adds,
 * and what a signed-out user gets. Each test points the stubbed cloud store at a fresh temporary
 * folder, then reads the `database.json` it writes there to check what was saved. Views are
 * reached by walking the window's view tree with `find`, and every UI action is followed by
 * `settle()` so posted work runs before the next assertion. The first test changes the default
 * time zone, so `reset` restores the saved one and signs out, leaving the process as `fresh`
 * expects.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixvarex.snap.bingo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static com.ixvarex.snap.bingo.activity.GameFixture.*;
import static com.ixvarex.snap.bingo.activity.StatsJobsTest.drawer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bingo hosts list (drawer nav_group). */
@RunWith(RobolectricTestRunner.class)
public class HostListJobsTest {

    /**
     * Gives each test its own empty folder, so a host saved by one test can never show up in
     * another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Captured when the test object is built, before any test changes the default zone, so `reset`
     * can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void fresh() {
        freshProcess();
        // The tests later read `database.json` from this folder, so it must be set before any
        // screen writes a host.
        System.setProperty("stub.cloud.dir", tmp.getRoot().getPath());
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void reset() {
        // Needed because the first test switches the JVM default zone to New York, and later tests
        // would otherwise compute dates in that zone.
        TimeZone.setDefault(zone);
        FirebaseAuth.getInstance().signOut();
        System.clearProperty("stub.cloud.dir");
    }

    @Test
    public void signedInUserSeesTheHostsAddsOneOnlyAndASignedOutUserIsTurnedAway() throws Exception {
        Host friday = new Host();
        friday.setName("Friday Bingo");
        friday.setMinDeckSize(6);
        friday.setMaxDeckSize(24);
        FirebaseDatabase.getInstance().getReference("hosts").push().setValue(friday);
        // A user must be signed in before the list opens, because a signed-out user is turned away
        // at the end of this test.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(null, "host@example.com"));
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // New York runs behind UTC, so the picker's UTC-midnight date is still the previous
        // evening on the local clock.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        PlayActivity play = GameJobsTest.open();

        // The stored "Friday Bingo" host from above must be the only row shown before anything is
        // added.
        HostGroupListActivity hosts = openHosts(play);
        assertEquals(List.of("Friday Bingo"), names(hosts));

        find(hosts.getWindow().getDecorView(), FloatingActionButton.class).get(0).performClick();
        settle();
        Dialog add = ShadowDialog.getLatestDialog();
        List<EditText> fields = find(add.getWindow().getDecorView(), EditText.class);
        // The order follows the form's fields in view-tree order: name, group link, description,
        // min deck size, max deck size; the 50 here is the max deck size checked later.
        String[] values = {"Sunday Bingo", "https://t.me/sundaybingo", "Sundays at eight", "10", "50"};
        for (int i = 0; i < values.length; i++) {
            fields.get(i).setText(values[i]);
        }
        // today's date, picked by a user whose clock runs behind UTC
        byText(add, "Select Date").performClick();
        settle();
        // The picker's default selection is today at UTC midnight, and confirming it without a
        // change picks that day.
        long today = MaterialDatePicker.todayInUtcMilliseconds();
        Dialog picker = ((MaterialDatePicker<?>) hosts.getSupportFragmentManager().findFragmentByTag("DATE_PICKER")).getDialog();
        picker.findViewById(com.google.android.material.R.id.confirm_button).performClick();
        settle();
        TextView save = byText(add, "Save");
        save.performClick();
        // a second tap while the host is written adds no second host
        assertFalse(save.isEnabled());
        settle();
        assertTrue(!add.isShowing());
        assertEquals(List.of("Friday Bingo", "Sunday Bingo"), names(hosts));
        JsonObject tree = JsonParser.parseString(new String(Files.readAllBytes(new File(tmp.getRoot(), "database.json").toPath()))).getAsJsonObject();
        // `user_hosts/<uid>` must hold exactly one key, and that key is the id of the new host
        // under `hosts`.
        JsonObject mine = tree.getAsJsonObject("user_hosts").getAsJsonObject(uid);
        assertEquals(1, mine.size());
        JsonObject stored = tree.getAsJsonObject("hosts").getAsJsonObject(mine.keySet().iterator().next());
        assertEquals("Sunday Bingo", stored.get("name").getAsString());
        assertEquals(uid, stored.get("creatorId").getAsString());
        assertEquals(50, stored.get("maxDeckSize").getAsInt());
        Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC")), game = Calendar.getInstance();
        picked.setTimeInMillis(today);
        game.setTimeInMillis(stored.get("gameTimestamp").getAsLong());
        // Day-of-year in the local zone must match the picked UTC day; read naively, UTC midnight
        // would land on the previous day in New York.
        assertEquals(picked.get(Calendar.DAY_OF_YEAR), game.get(Calendar.DAY_OF_YEAR));

        find(hosts.getWindow().getDecorView(), FloatingActionButton.class).get(0).performClick();
        settle();
        // The latest dialog is still the date picker, proving the second FAB tap opened no new add
        // form.
        assertEquals(picker, ShadowDialog.getLatestDialog());
        assertEquals("You've already added a host. Only one host per user is allowed.", ((TextView) hosts.getWindow().getDecorView()
                .findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());

        FirebaseAuth.getInstance().signOut();
        HostGroupListActivity turnedAway = openHosts(play);
        // With no user, the screen finishes itself right away and explains why in a toast.
        assertTrue(turnedAway.isFinishing());
        assertEquals("Please login to view hosts", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hostFormKeepsAHostWithAWrongLinkOrDeckSizesOut() throws Exception {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(null, "host@example.com"));
        HostGroupListActivity hosts = Robolectric.buildActivity(HostGroupListActivity.class).setup().get();
        settle();
        find(hosts.getWindow().getDecorView(), FloatingActionButton.class).get(0).performClick();
        settle();
        Dialog add = ShadowDialog.getLatestDialog();
        List<com.google.android.material.textfield.TextInputLayout> fields =
                find(add.getWindow().getDecorView(), com.google.android.material.textfield.TextInputLayout.class);
        // The three tries yield five errors: a link from an unknown site; a bad link plus min "0"
        // and max "x"; and a max of 50 below a min of 60. The exact list also shows that errors
        // from earlier tries are cleared once those fields are fixed.
        String[][] tries = {
                {"Sunday Bingo", "https://example.com/sunday", "", "10", "50"},
                {"Sunday Bingo", "https://wa.me/1", "", "0", "x"},
                {"Sunday Bingo", "https://facebook.com/groups/sunday", "", "60", "50"}};
        List<String> errors = new ArrayList<>();
        for (String[] values : tries) {
            for (int i = 0; i < values.length; i++) {
                fields.get(i).getEditText().setText(values[i]);
            }
            byText(add, "Save").performClick();
            settle();
            for (com.google.android.material.textfield.TextInputLayout field : fields) {
                if (field.getError() != null)
                    errors.add(field.getError().toString());
            }
        }
        assertEquals(List.of("Must be a Facebook, Messenger, WhatsApp or Telegram link",
                "Must be a Facebook, Messenger, WhatsApp or Telegram link", "Must be greater than 0", "Invalid number",
                "Max deck size must be greater than min deck size"), errors);
        // The dialog stays open after every rejected save.
        assertTrue(add.isShowing());
        File stored = new File(tmp.getRoot(), "database.json");
        // Either nothing was written at all, or what was written holds no "Sunday Bingo".
        assertTrue(!stored.exists() || !new String(Files.readAllBytes(stored.toPath())).contains("Sunday Bingo"));
    }

    // ---- helpers ----

    private static HostGroupListActivity openHosts(PlayActivity play) {
        // Taps the drawer's hosts entry, which only records the intent that the next line picks up
        // and launches.
        drawer(play, R.id.nav_group);
        Intent intent = shadowOf(play).getNextStartedActivity();
        HostGroupListActivity hosts = Robolectric.buildActivity(HostGroupListActivity.class, intent).setup().get();
        settle();
        return hosts;
    }

    private static List<String> names(HostGroupListActivity hosts) {
        RecyclerView list = find(hosts.getWindow().getDecorView(), RecyclerView.class).get(0);
        List<String> names = new ArrayList<>();
        // Assumes every row is laid out; a row scrolled off screen would have no view holder.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((HostAdapter.HostViewHolder) list.findViewHolderForAdapterPosition(i)).hostNameView.getText().toString());
        }
        return names;
    }

    /**
     * Depth-first and parent-first, so list order matches view-tree order, which the tests rely on
     * when filling fields by index.
     */
    private static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view))
            found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    private static TextView byText(Dialog dialog, String text) {
        for (TextView view : find(dialog.getWindow().getDecorView(), TextView.class)) {
            // `contentEquals` compares the characters of any `CharSequence`, so styled text still
            // matches; the first match in tree order wins.
            if (text.contentEquals(view.getText()))
                return view;
        }
        throw new AssertionError("no " + text);
    }
}
