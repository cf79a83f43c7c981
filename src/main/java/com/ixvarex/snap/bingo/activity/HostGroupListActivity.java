/*
 * Shows the signed-in user a live, programmatically built list of bingo hosts from the Firebase
 * "hosts" node and lets them add one host through a form dialog. onCreate builds the views in a
 * fixed order, then attaches a listener that rebuilds the shared hostList and refreshes the
 * adapter on every change to that node. The add button first reads "user_hosts/<userId>" and opens
 * the dialog only when no entry exists; after a successful save, the new host ID is recorded
 * there. A rating path stores one rating per user and host under "user_ratings" and updates the
 * host's stored average inside a transaction.
 */
package com.ixvarex.snap.bingo.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.timepicker.MaterialTimePicker;
import com.google.android.material.timepicker.TimeFormat;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.MutableData;
import com.google.firebase.database.Transaction;
import com.google.firebase.database.ValueEventListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Owns the views, the Firebase references and the list the adapter draws from, and is driven
 * entirely by onCreate plus Firebase callbacks.
 */
public class HostGroupListActivity extends AppCompatActivity {
    private RelativeLayout rootLayout;
    private RecyclerView recyclerView;
    private FloatingActionButton fabAddHost;
    private TextView emptyStateTextView;
    private HostAdapter adapter;
    /**
     * The same list instance is handed to the adapter in setupRecyclerView and refilled in place
     * by loadHosts, so it must never be reassigned after setup.
     */
    private List<Host> hostList;
    private FirebaseDatabase database;
    private DatabaseReference hostsRef;
    private FirebaseAuth auth;
    private String userId;
    /**
     * Kept so onDestroy can detach exactly the listener that loadHosts attached.
     */
    private ValueEventListener hostsListener;

    // Constants for styling
    private static final int PRIMARY_COLOR = Color.parseColor("#6200EE");
    /**
     * Colours shared by the header, the dialog, the buttons and the FAB so the screens match.
     */
    private static final int ACCENT_COLOR = Color.parseColor("#03DAC5");
    private static final int BACKGROUND_COLOR = Color.parseColor("#FAFAFA");
    private static final int TEXT_COLOR_PRIMARY = Color.parseColor("#212121");
    private static final int TEXT_COLOR_SECONDARY = Color.parseColor("#757575");
    
    // Track if user has already added a host
    private boolean userHasAddedHost = false;

    /**
     * Without a signed-in user nothing is built or loaded and the activity closes, so every later
     * method may assume userId and hostsRef are set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialize Firebase
        database = FirebaseDatabase.getInstance();
        // Both calls return process-wide singletons, so repeated activity launches share one
        // database connection and one auth state.
        auth = FirebaseAuth.getInstance();
        
        // Check if user is logged in
        if (auth.getCurrentUser() != null) {
            userId = auth.getCurrentUser().getUid();
            // The whole "hosts" node is watched, so every host from every user is listed here, not
            // only the current user's.
            hostsRef = database.getReference("hosts");
            
            // Create UI elements programmatically
            createRootLayout();
            // Order matters: setupRecyclerView anchors itself below rootLayout child 0, which only
            // exists once createRootLayout has added the header, and views added later (FAB, empty
            // text) draw on top of the list.
            setupRecyclerView();
            setupFab();
            setupEmptyState();
            
            // Load hosts from Firebase
            loadHosts();
        } else {
            // finish() is called without any content view, so the user returns to the previous
            // screen with only the toast.
            Toast.makeText(this, "Please login to view hosts", Toast.LENGTH_LONG).show();
            finish();
        }
    }
    
    /**
     * Removing the persistent listener stops Firebase from calling back into views of a destroyed
     * activity; a single-value read needs no removal.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // hostsRef and hostsListener stay null when onCreate found no user, so the guard skips
        // cleanup in that case.
        if (hostsRef != null && hostsListener != null) {
            hostsRef.removeEventListener(hostsListener);
        }
    }
    
    /**
     * Converts density-independent pixels to device pixels, rounding to the nearest whole pixel;
     * for example 56 dp at density 2.625 gives 147 px, and 8 dp at density 2.0 gives 16 px.
     */
    private int dpToPx(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
    
    /**
     * Builds the root container, a 56 dp coloured header with the title, and an empty area below
     * it, then makes the root the activity's content.
     */
    private void createRootLayout() {
        rootLayout = new RelativeLayout(this);
        LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(rootParams);
        rootLayout.setBackgroundColor(BACKGROUND_COLOR);
        // setContentView happens before any child is added, so the later setup methods attach
        // their views to a layout that is already on screen.
        setContentView(rootLayout);
        
        // Create header
        RelativeLayout headerLayout = new RelativeLayout(this);
        // A generated ID is required because RelativeLayout rules such as BELOW refer to siblings
        // only by ID.
        headerLayout.setId(View.generateViewId());
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(56));
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setBackgroundColor(PRIMARY_COLOR);
        headerLayout.setElevation(dpToPx(4));
        
        TextView headerTitle = new TextView(this);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleParams.setMarginStart(dpToPx(16));
        headerTitle.setLayoutParams(titleParams);
        headerTitle.setText("Bingo Hosts");
        headerTitle.setTextColor(Color.WHITE);
        headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        headerTitle.setTypeface(headerTitle.getTypeface(), android.graphics.Typeface.BOLD);
        
        headerLayout.addView(headerTitle);
        rootLayout.addView(headerLayout);
        
        // Create main content area
        RelativeLayout mainLayout = new RelativeLayout(this);
        LayoutParams mainParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // This container is placed under the header but receives no children, so the visible list
        // is the RecyclerView that setupRecyclerView adds straight to the root.
        mainParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        mainLayout.setLayoutParams(mainParams);
        mainLayout.setId(View.generateViewId());
        rootLayout.addView(mainLayout);
    }
    
    private void setupRecyclerView() {
        recyclerView = new RecyclerView(this);
        recyclerView.setId(View.generateViewId());
        RelativeLayout.LayoutParams recyclerParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        recyclerParams.setMargins(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        // Child 0 of the root is the header added first in createRootLayout, so the list starts
        // directly under it.
        recyclerParams.addRule(RelativeLayout.BELOW, rootLayout.getChildAt(0).getId());
        recyclerView.setLayoutParams(recyclerParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Together with the 80 dp bottom padding, disabling clipping lets items scroll through the
        // padded area, so the last card can be lifted clear of the FAB.
        recyclerView.setClipToPadding(false);
        recyclerView.setPadding(0, 0, 0, dpToPx(80)); // Bottom padding for FAB
        
        // Add item animation
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            // Replaces the default fade for inserted items with a 300 ms fade-in plus a rise from
            // 50 dp below, the rise overshooting slightly before settling.
            @Override
            public boolean animateAdd(RecyclerView.ViewHolder holder) {
                // The starting state is set before the animators start so the item is never drawn
                // for a frame at full opacity in its final position.
                holder.itemView.setAlpha(0f);
                holder.itemView.setTranslationY(dpToPx(50));
                
                AnimatorSet animatorSet = new AnimatorSet();
                ObjectAnimator alpha = ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f);
                ObjectAnimator transY = ObjectAnimator.ofFloat(holder.itemView, "translationY", dpToPx(50), 0f);
                
                alpha.setDuration(300);
                transY.setDuration(300);
                transY.setInterpolator(new OvershootInterpolator(1.5f));
                
                animatorSet.playTogether(alpha, transY);
                animatorSet.start();
                // Returning true tells RecyclerView that an animation was scheduled for this
                // holder.
                return true;
            }
        };
        recyclerView.setItemAnimator(itemAnimator);

        // The adapter receives the same list that loadHosts clears and refills, which is why
        // notifyDataSetChanged alone is enough to redraw.
        hostList = new ArrayList<>();
        adapter = new HostAdapter(hostList);
        recyclerView.setAdapter(adapter);
        
        rootLayout.addView(recyclerView);
    }
    
    /**
     * Creates the add button in the bottom end corner, grows it from zero scale with an overshoot,
     * and routes its clicks through the one-host check.
     */
    private void setupFab() {
        fabAddHost = new FloatingActionButton(this);
        LayoutParams fabParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        fabParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        fabParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        fabParams.setMargins(0, 0, dpToPx(16), dpToPx(16));
        fabAddHost.setLayoutParams(fabParams);
        fabAddHost.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));
        fabAddHost.setImageResource(android.R.drawable.ic_input_add);
        
        // Add a scale animation when FAB appears
        fabAddHost.setScaleX(0);
        // Starting both scales at zero hides the button until the 500 ms animation below grows it
        // to full size.
        fabAddHost.setScaleY(0);
        fabAddHost.setVisibility(View.VISIBLE);
        fabAddHost.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(500)
                .setInterpolator(new OvershootInterpolator())
                .start();
        
        // The dialog opens only from checkUserHost's callback, so the form appears after the
        // asynchronous read has finished, not immediately on tap.
        fabAddHost.setOnClickListener(v -> {
            // Check if user already has a host before showing dialog
            checkUserHost(userId, () -> showAddHostDialog());
        });
        
        rootLayout.addView(fabAddHost);
    }
    
    /**
     * Builds the centred message shown when the list is empty, starting hidden and fully
     * transparent so loadHosts can fade it in.
     */
    private void setupEmptyState() {
        emptyStateTextView = new TextView(this);
        RelativeLayout.LayoutParams emptyStateParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyStateParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyStateTextView.setLayoutParams(emptyStateParams);
        emptyStateTextView.setText("No hosts available yet.\nTap + to add a new host.");
        emptyStateTextView.setTextColor(TEXT_COLOR_SECONDARY);
        emptyStateTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        emptyStateTextView.setGravity(Gravity.CENTER);
        emptyStateTextView.setLineSpacing(dpToPx(4), 1.0f);
        emptyStateTextView.setVisibility(View.GONE);
        // Alpha starts at 0 so the first fade in loadHosts has something to animate; once faded to
        // 1 it stays opaque on later shows.
        emptyStateTextView.setAlpha(0f);
        
        rootLayout.addView(emptyStateTextView);
    }
    
    /**
     * Check if the current user has already added a host
     * @param userId The user's ID
     * @param onCheckComplete Runnable to execute after check is complete
     */
    private void checkUserHost(String userId, Runnable onCheckComplete) {
        // Any child under user_hosts/<userId> counts as an existing host; the save path writes
        // user_hosts/<userId>/<hostId> = true, which is what this read finds later.
        DatabaseReference userHostsRef = database.getReference("user_hosts").child(userId);
        userHostsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Stores the result in the field as well as acting on it, so the flag reflects the
                // most recent check.
                userHasAddedHost = snapshot.exists();
                
                if (userHasAddedHost) {
                    // User already has a host, show message
                    Snackbar.make(fabAddHost, "You've already added a host. Only one host per user is allowed.", 
                            Snackbar.LENGTH_LONG).show();
                } else {
                    // User doesn't have a host yet, proceed
                    onCheckComplete.run();
                }
            }

            // Runs when the read fails or is denied; the callback then runs just as in the no-host
            // branch, so the dialog still opens.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Log the error
                Log.e("HostGroupListActivity", "Error checking user host: " + error.getMessage());
                
                // Even if we can't check, allow the user to proceed
                onCheckComplete.run();
            }
        });
    }

    /**
     * Attaches a persistent listener; Firebase calls onDataChange once with the current data and
     * again after every change under "hosts", including the app's own saves.
     */
    private void loadHosts() {
        // The listener is assigned to the field inside the call so onDestroy can later remove the
        // same instance.
        hostsRef.addValueEventListener(hostsListener = new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Each callback carries the full node, so the list is rebuilt from scratch rather
                // than patched, and deleted hosts disappear without extra handling.
                hostList.clear();
                for (DataSnapshot hostSnapshot : snapshot.getChildren()) {
                    // Children that cannot map to Host come back null and are skipped, so a
                    // malformed entry does not stop the rest of the list from loading.
                    Host host = hostSnapshot.getValue(Host.class);
                    if (host != null) {
                        // Set the host ID for reference
                        host.setId(hostSnapshot.getKey());
                        hostList.add(host);
                    }
                }
                // A full refresh is used because the list was rebuilt wholesale and no per-item
                // change positions are known.
                adapter.notifyDataSetChanged();
                
                // Show empty state if no hosts
                if (hostList.isEmpty()) {
                    // The message is made visible before the fade so the alpha animation is
                    // actually seen; the list is hidden so the message is not drawn over an empty
                    // list area.
                    emptyStateTextView.setVisibility(View.VISIBLE);
                    emptyStateTextView.animate()
                        .alpha(1f)
                        .setDuration(300)
                        .start();
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // With at least one host the message is hidden at once without a fade and the
                    // list is shown again.
                    emptyStateTextView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            // On a read error the list keeps whatever it last showed and the user only gets a
            // short toast.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Log.e("HostGroupListActivity", "Error loading hosts: " + error.getMessage());
                Toast.makeText(HostGroupListActivity.this, "Failed to load hosts", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds and shows the add-host form: five text fields, a date and time choice, validation on
     * Save, then a write to "hosts" followed by the user_hosts marker.
     */
    private void showAddHostDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the rounded white drawable on contentLayout show
        // its corners instead of a square dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        
        // Create main layout with scroll view for smaller screens
        ScrollView scrollView = new ScrollView(this);
        // The scroll view wraps all content so the form remains reachable when the keyboard or a
        // short screen cuts off the bottom buttons.
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        contentLayout.setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24));
        
        // Create rounded rectangle background
        GradientDrawable background = new GradientDrawable();
        // White fill with 16 dp corners forms the visible card of the dialog.
        background.setColor(Color.WHITE);
        background.setCornerRadius(dpToPx(16));
        contentLayout.setBackground(background);
        contentLayout.setId(View.generateViewId());
        
        // Add title
        TextView titleView = new TextView(this);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleView.setText("Add New Host");
        titleView.setTextColor(PRIMARY_COLOR);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(titleView.getTypeface(), android.graphics.Typeface.BOLD);
        titleView.setPadding(0, 0, 0, dpToPx(16));
        contentLayout.addView(titleView);
        
        // Create form fields
        final TextInputLayout nameLayout = createTextInputLayout("Host Name", "Enter your host name");
        // Each helper call returns a fresh outlined field with its own EditText, so getEditText()
        // on these layouts is never null in this method.
        final TextInputLayout linkLayout = createTextInputLayout("Social Link", "Facebook, WhatsApp, or Telegram link");
        final TextInputLayout descriptionLayout = createTextInputLayout("Description", "Describe your bingo game");
        final TextInputLayout minDeckLayout = createTextInputLayout("Min Deck Size", "Minimum number of cards");
        final TextInputLayout maxDeckLayout = createTextInputLayout("Max Deck Size", "Maximum number of cards");
        
        // Configure numeric inputs
        minDeckLayout.getEditText().setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        // Number input limits the keyboard for the deck fields; the Save handler still parses and
        // range-checks the text.
        maxDeckLayout.getEditText().setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
        
        contentLayout.addView(nameLayout);
        contentLayout.addView(linkLayout);
        contentLayout.addView(descriptionLayout);
        contentLayout.addView(minDeckLayout);
        contentLayout.addView(maxDeckLayout);
        
        // Date and time selection
        LinearLayout dateTimeLayout = new LinearLayout(this);
        dateTimeLayout.setOrientation(LinearLayout.HORIZONTAL);
        dateTimeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        dateTimeLayout.setPadding(0, dpToPx(8), 0, dpToPx(8));
        
        // Date and time columns each take weight 1 with zero width, so they split the row evenly
        // whatever their text length.
        LinearLayout dateLayout = new LinearLayout(this);
        dateLayout.setOrientation(LinearLayout.VERTICAL);
        dateLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        
        TextView dateLabelView = new TextView(this);
        dateLabelView.setText("Game Date");
        dateLabelView.setTextColor(TEXT_COLOR_SECONDARY);
        
        final TextView dateValueView = new TextView(this);
        dateValueView.setTextColor(TEXT_COLOR_PRIMARY);
        dateValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        
        Button selectDateButton = createButton("Select Date");
        
        dateLayout.addView(dateLabelView);
        dateLayout.addView(dateValueView);
        dateLayout.addView(selectDateButton);
        
        LinearLayout timeLayout = new LinearLayout(this);
        timeLayout.setOrientation(LinearLayout.VERTICAL);
        timeLayout.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        
        TextView timeLabelView = new TextView(this);
        timeLabelView.setText("Game Time");
        timeLabelView.setTextColor(TEXT_COLOR_SECONDARY);
        
        final TextView timeValueView = new TextView(this);
        timeValueView.setTextColor(TEXT_COLOR_PRIMARY);
        timeValueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        
        Button selectTimeButton = createButton("Select Time");
        
        timeLayout.addView(timeLabelView);
        timeLayout.addView(timeValueView);
        timeLayout.addView(selectTimeButton);
        
        dateTimeLayout.addView(dateLayout);
        dateTimeLayout.addView(timeLayout);
        
        contentLayout.addView(dateTimeLayout);
        
        // Date and time selection variables
        final Calendar calendar = Calendar.getInstance();
        // One-element arrays hold the current choice because lambdas can only capture effectively
        // final locals; the pickers write into slot 0 and the Save handler reads it.
        final Date[] selectedDate = {calendar.getTime()};
        final int[] selectedHour = {calendar.get(Calendar.HOUR_OF_DAY)};
        final int[] selectedMinute = {calendar.get(Calendar.MINUTE)};
        
        // Format date for display
        final SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault());
        // The form opens with today's date and the current time already filled in, so Save works
        // even if neither picker is used.
        dateValueView.setText(dateFormatter.format(selectedDate[0]));
        // Pads both parts to two digits, so hour 9 and minute 5 show as "09:05".
        timeValueView.setText(String.format(Locale.getDefault(), "%02d:%02d", selectedHour[0], selectedMinute[0]));
        
        // Date picker setup
        selectDateButton.setOnClickListener(v -> {
            // Each tap builds a new picker preselected on today, not on the date already chosen.
            MaterialDatePicker<Long> datePicker = MaterialDatePicker.Builder.datePicker()
                    .setTitleText("Select game date")
                    .setSelection(MaterialDatePicker.todayInUtcMilliseconds())
                    .build();
                    
            // The picker returns midnight UTC of the chosen day in milliseconds.
            datePicker.addOnPositiveButtonClickListener(selection -> {
                // Reading year, month and day in UTC recovers the date the user tapped; reading
                // the same milliseconds in a zone west of UTC would land on the day before.
                Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                utcCalendar.setTimeInMillis(selection);
                // Only the date fields of the shared calendar change, so its time of day stays as
                // it was when the dialog opened until Save overwrites hour and minute.
                calendar.set(utcCalendar.get(Calendar.YEAR), utcCalendar.get(Calendar.MONTH), utcCalendar.get(Calendar.DAY_OF_MONTH));
                selectedDate[0] = calendar.getTime();
                dateValueView.setText(dateFormatter.format(selectedDate[0]));
            });
            
            datePicker.show(getSupportFragmentManager(), "DATE_PICKER");
        });
        
        // Time picker setup
        selectTimeButton.setOnClickListener(v -> {
            // The time picker starts from the last chosen hour and minute and uses a 24-hour
            // clock, matching the "%02d:%02d" display.
            MaterialTimePicker timePicker = new MaterialTimePicker.Builder()
                    .setTimeFormat(TimeFormat.CLOCK_24H)
                    .setHour(selectedHour[0])
                    .setMinute(selectedMinute[0])
                    .setTitleText("Select game time")
                    .build();
                    
            // The chosen time is copied into the arrays only on confirm, so cancelling the picker
            // keeps the previous value.
            timePicker.addOnPositiveButtonClickListener(v1 -> {
                selectedHour[0] = timePicker.getHour();
                selectedMinute[0] = timePicker.getMinute();
                timeValueView.setText(String.format(Locale.getDefault(), "%02d:%02d", selectedHour[0], selectedMinute[0]));
            });
            
            timePicker.show(getSupportFragmentManager(), "TIME_PICKER");
        });
        
        // Add buttons at the bottom
        LinearLayout buttonLayout = new LinearLayout(this);
        // Right-aligned row holding Cancel then Save; only Cancel gets an end margin, which
        // creates the gap between them.
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        buttonLayout.setPadding(0, dpToPx(16), 0, 0);
        buttonLayout.setGravity(Gravity.END);
        
        Button cancelButton = createButton("Cancel");
        // The tint colours the rounded drawable set by createButton, so Cancel shows grey and Save
        // the accent colour.
        cancelButton.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
        
        Button saveButton = createButton("Save");
        saveButton.setBackgroundTintList(ColorStateList.valueOf(ACCENT_COLOR));
        
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.setMarginEnd(dpToPx(8));
        cancelButton.setLayoutParams(buttonParams);
        
        buttonLayout.addView(cancelButton);
        buttonLayout.addView(saveButton);
        
        contentLayout.addView(buttonLayout);
        
        // Configure buttons
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        
        // Reads and trims every field, validates all of them so every error appears at once, and
        // writes the host only when nothing failed.
        saveButton.setOnClickListener(v -> {
            String name = nameLayout.getEditText().getText().toString().trim();
            String link = linkLayout.getEditText().getText().toString().trim();
            String description = descriptionLayout.getEditText().getText().toString().trim();
            String minDeck = minDeckLayout.getEditText().getText().toString().trim();
            String maxDeck = maxDeckLayout.getEditText().getText().toString().trim();
            
            // Starts true and is only ever cleared; each check also clears its own field's old
            // error when it passes.
            boolean isValid = true;

            // Validate inputs
            if (name.isEmpty()) {
                nameLayout.setError("Name is required");
                isValid = false;
            } else {
                nameLayout.setError(null);
            }

            if (link.isEmpty()) {
                linkLayout.setError("Social link is required");
                isValid = false;
            } else if (!link.contains("facebook.com") && 
                       !link.contains("messenger.com") && 
                       !link.contains("whatsapp.com") && 
                       !link.contains("t.me")) {
                // The same message covers any non-empty link without one of those substrings.
                linkLayout.setError("Must be a Facebook, Messenger, WhatsApp or Telegram link");
                isValid = false;
            } else {
                linkLayout.setError(null);
            }

            // Both sizes stay 0 when their field is empty or unparsable, which keeps the
            // cross-field check below from running on bad input.
            int minDeckSize = 0, maxDeckSize = 0;
            
            if (minDeck.isEmpty()) {
                minDeckLayout.setError("Min deck size is required");
                isValid = false;
            } else {
                try {
                    // Text too large for an int, such as "99999999999", throws
                    // NumberFormatException and is reported as "Invalid number" rather than
                    // crashing.
                    minDeckSize = Integer.parseInt(minDeck);
                    if (minDeckSize <= 0) {
                        minDeckLayout.setError("Must be greater than 0");
                        isValid = false;
                    } else {
                        minDeckLayout.setError(null);
                    }
                } catch (NumberFormatException e) {
                    minDeckLayout.setError("Invalid number");
                    isValid = false;
                }
            }

            if (maxDeck.isEmpty()) {
                maxDeckLayout.setError("Max deck size is required");
                isValid = false;
            } else {
                try {
                    // Same rules as the minimum: required, a valid int, and greater than zero.
                    maxDeckSize = Integer.parseInt(maxDeck);
                    if (maxDeckSize <= 0) {
                        maxDeckLayout.setError("Must be greater than 0");
                        isValid = false;
                    } else {
                        maxDeckLayout.setError(null);
                    }
                } catch (NumberFormatException e) {
                    maxDeckLayout.setError("Invalid number");
                    isValid = false;
                }
            }

            // Runs only when both sizes parsed as positive; min 10 and max 5 trip it, min 5 and
            // max 5 pass because equal sizes are allowed.
            if (minDeckSize > maxDeckSize && minDeckSize > 0 && maxDeckSize > 0) {
                maxDeckLayout.setError("Max deck size must be greater than min deck size");
                isValid = false;
            }

            // Description has no check, so an empty description is saved as an empty string.
            if (isValid) {
                // Create a new host object with user ID
                Host host = new Host();
                // The form values go into a new Host; the creator ID ties the entry to the
                // signed-in user.
                host.setName(name);
                host.setSocialLink(link);
                host.setDescription(description);
                host.setMinDeckSize(minDeckSize);
                host.setMaxDeckSize(maxDeckSize);
                // userId comes from onCreate, which only builds this screen for a signed-in user.
                host.setCreatorId(userId); // Set the current user's ID
                
                // Set game date and time
                Calendar gameCalendar = Calendar.getInstance();
                // Combines the picked date with the picked hour and minute in the device's time
                // zone; seconds and milliseconds are left as they were when the dialog opened.
                gameCalendar.setTime(selectedDate[0]);
                gameCalendar.set(Calendar.HOUR_OF_DAY, selectedHour[0]);
                gameCalendar.set(Calendar.MINUTE, selectedMinute[0]);
                host.setGameTimestamp(gameCalendar.getTimeInMillis());
                
                // Set default rating values
                host.setRating(0.0f);
                // A new host starts with average 0 and count 0; updateHostRating builds its
                // running average from these two fields.
                host.setRatingCount(0);
                
                // Generate a new ID and save to Firebase
                String hostId = hostsRef.push().getKey();
                // push().getKey() creates a unique chronological key on the device without a
                // network round trip; the null check guards that call's result before it is used
                // as a path.
                if (hostId != null) {
                    // Disabling Save stops repeated taps from starting a second write while the
                    // first is still pending.
                    v.setEnabled(false);
                    // Save the host data
                    hostsRef.child(hostId).setValue(host)
                        .addOnSuccessListener(aVoid -> {
                            // Record that this user has added a host
                            DatabaseReference userHostsRef = database.getReference("user_hosts").child(userId);
                            // The marker is written only after the host write succeeds, and this
                            // write's own result is not observed.
                            userHostsRef.child(hostId).setValue(true);
                            
                            Toast.makeText(HostGroupListActivity.this, "Host added successfully", Toast.LENGTH_SHORT).show();
                            // The list does not need a manual refresh here because the listener
                            // from loadHosts receives the new child.
                            dialog.dismiss();
                        })
                        .addOnFailureListener(e -> {
                            // Re-enables Save so the user can retry after a failed write; the
                            // dialog and its inputs stay as entered.
                            v.setEnabled(true);
                            Toast.makeText(HostGroupListActivity.this, 
                                    "Failed to add host: " + e.getMessage(),
                                    Toast.LENGTH_SHORT).show();
                        });
                }
            }
        });
        
        // The content card goes inside the scroll view, which becomes the dialog's single content
        // view.
        scrollView.addView(contentLayout);
        // setLayout is applied after setContentView so the dialog window takes full screen width
        // around the card.
        dialog.setContentView(scrollView);
        
        // Let the dialog window fill the screen width
        dialog.getWindow().setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        );
        
        // Apply animations to views
        animateDialogElements(contentLayout);
        
        // Elements start offset and transparent from animateDialogElements, so they slide and fade
        // in as the dialog appears.
        dialog.show();
    }
    
    /**
     * Builds an outlined Material text field with a floating hint, helper text below it, rounded 8
     * dp corners and its own EditText child.
     */
    private TextInputLayout createTextInputLayout(String hint, String helperText) {
        TextInputLayout layout = new TextInputLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(params);
        layout.setHint(hint);
        layout.setHelperText(helperText);
        // Outline mode is what makes the corner radii below visible as a rounded border.
        layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
        layout.setBoxCornerRadii(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        
        EditText editText = new EditText(this);
        LinearLayout.LayoutParams etParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(etParams);
        
        // Adding the EditText as a child is what makes TextInputLayout manage it, so later
        // getEditText() calls return this view.
        layout.addView(editText);
        
        // Add margin to the bottom of the layout
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // These params replace the ones set earlier in the method, adding the 16 dp bottom gap
        // between stacked fields.
        layoutParams.setMargins(0, 0, 0, dpToPx(16));
        layout.setLayoutParams(layoutParams);
        
        return layout;
    }
    
    /**
     * Builds a white-text button whose background is replaced by a rounded primary-colour
     * drawable; callers may tint it to change the colour.
     */
    private Button createButton(String text) {
        Button button = new Button(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setAllCaps(false);
        
        // A fresh drawable per button means a tint set on one button never affects another.
        GradientDrawable background = new GradientDrawable();
        background.setColor(PRIMARY_COLOR);
        background.setCornerRadius(dpToPx(8));
        // Padding is set after the background so the 16 dp by 8 dp padding is the one applied.
        button.setBackground(background);
        button.setPadding(dpToPx(16), dpToPx(8), dpToPx(16), dpToPx(8));
        
        return button;
    }
    
    /**
     * Staggers the direct children of the container: each starts 20 dp low and invisible and rises
     * into place over 300 ms.
     */
    private void animateDialogElements(ViewGroup container) {
        // Animate each view with a stagger effect
        for (int i = 0; i < container.getChildCount(); i++) {
            // Only direct children are animated, so in the add form the fields, the date/time row
            // and the button row move as whole blocks.
            View view = container.getChildAt(i);
            
            // Initial state
            view.setTranslationY(dpToPx(20));
            // Delay grows by 50 ms per index; with the form's eight children the last one starts
            // at 350 ms and finishes at 650 ms.
            view.setAlpha(0f);
            
            // Animation
            view.animate()
                .translationY(0)
                .alpha(1f)
                .setDuration(300)
                .setStartDelay(i * 50)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        }
    }

    // Dismisses the rating dialog
    private static void dismissRateDialog(Dialog dialog, View v) {
        // Only the dialog is used; the view argument is ignored.
        dialog.dismiss();
    }

    // Method to submit rating
    private void submitRating(RatingBar ratingBar, Host host, Dialog dialog, View v) {
        // A rating of 0 means no star was chosen, so it is rejected with a prompt instead of being
        // saved.
        float rating = ratingBar.getRating();
        // Any value above zero is passed on, and the dialog closes at once without waiting for the
        // asynchronous database writes.
        if (rating > 0) {
            // Update the host's rating in Firebase
            updateHostRating(host, rating);
            // The dialog is closed immediately after the update is started, so any result is
            // reported by toasts from updateHostRating.
            dialog.dismiss();
        } else {
            Toast.makeText(this, "Please select a rating", Toast.LENGTH_SHORT).show();
        }
    }

    // Method to update host rating in Firebase
    private void updateHostRating(Host host, float newRating) {
        // The host ID becomes part of both database paths below, so a host without one returns
        // without any write.
        if (host.getId() == null) {
            return; // Cannot update a host without an ID
        }

        // Create a unique key for this user-host rating
        String userRatingKey = host.getId() + "_" + userId;
        
        // Check if user has already rated this host
        DatabaseReference userRatingsRef = database.getReference("user_ratings").child(userRatingKey);
        // One single read decides between replacing an earlier rating and adding a new one; the
        // key "<hostId>_<userId>" allows one stored rating per pair.
        userRatingsRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // When an earlier rating exists, the rating count stays the same and only the
                // total changes by the difference between the new and the old value.
                if (snapshot.exists()) {
                    // User has already rated this host, update the rating
                    float oldRating = snapshot.getValue(Float.class);
                    
                    // Update the user's rating
                    userRatingsRef.setValue(newRating);
                    
                    // Update the host's average rating
                    DatabaseReference hostRef = hostsRef.child(host.getId());
                    // Firebase may run doTransaction several times, retrying whenever the server
                    // value differs from the one given, so the new average is computed only from
                    // currentData.
                    hostRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData currentData) {
                            // The client may first call this with no cached value, in which case
                            // the data is returned unchanged and Firebase retries once the real
                            // value arrives.
                            Host currentHost = currentData.getValue(Host.class);
                            if (currentHost == null) {
                                return Transaction.success(currentData);
                            }
                            
                            // Example: average 4.0 with count 3 gives total 12; replacing an old 3
                            // with a new 5 makes 14, and 14 / 3 is about 4.67.
                            float totalRating = currentHost.getRating() * currentHost.getRatingCount();
                            // Subtract old rating and add new rating
                            totalRating = totalRating - oldRating + newRating;
                            
                            // Update the host's rating
                            currentHost.setRating(totalRating / currentHost.getRatingCount());
                            
                            // Update the data
                            currentData.setValue(currentHost);
                            // Returning success commits the whole updated Host object back to
                            // hosts/<id>.
                            return Transaction.success(currentData);
                        }

                        // Only the error decides the message; a null error shows the success
                        // toast.
                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            if (error != null) {
                                Toast.makeText(HostGroupListActivity.this, 
                                        "Error updating rating: " + error.getMessage(), 
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HostGroupListActivity.this, 
                                        "Rating updated successfully!", 
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // User hasn't rated this host yet, add new rating
                    userRatingsRef.setValue(newRating);
                    
                    // Update the host's average rating
                    DatabaseReference hostRef = hostsRef.child(host.getId());
                    // First-time rating: the value is added to the total and the count rises by
                    // one inside the same transaction.
                    hostRef.runTransaction(new Transaction.Handler() {
                        @Override
                        public Transaction.Result doTransaction(MutableData currentData) {
                            // As in the update branch, a null snapshot is committed unchanged and
                            // Firebase retries with the server value.
                            Host currentHost = currentData.getValue(Host.class);
                            if (currentHost == null) {
                                return Transaction.success(currentData);
                            }
                            
                            // Example: average 4.0 with count 3 gives total 12; adding 5 makes 17
                            // and count 4, so the new average is 4.25.
                            float totalRating = currentHost.getRating() * currentHost.getRatingCount() + newRating;
                            // The count is raised before dividing so the average uses the new
                            // number of ratings.
                            currentHost.setRatingCount(currentHost.getRatingCount() + 1);
                            
                            // Update the host's rating
                            currentHost.setRating(totalRating / currentHost.getRatingCount());
                            
                            // Update the data
                            currentData.setValue(currentHost);
                            // Average and count are written together as one Host object, so they
                            // cannot be committed apart.
                            return Transaction.success(currentData);
                        }

                        // As above, a null error means success and triggers the "submitted" toast.
                        @Override
                        public void onComplete(DatabaseError error, boolean committed, DataSnapshot currentData) {
                            if (error != null) {
                                Toast.makeText(HostGroupListActivity.this, 
                                        "Error submitting rating: " + error.getMessage(), 
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(HostGroupListActivity.this, 
                                        "Rating submitted successfully!", 
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            // If the existing-rating read fails, neither the user rating nor the host average is
            // written.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                Toast.makeText(HostGroupListActivity.this, 
                        "Error checking existing rating: " + error.getMessage(), 
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

}
