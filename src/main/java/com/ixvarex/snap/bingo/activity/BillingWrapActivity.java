/*
 * Builds an abstract base activity that connects Firebase, Play Billing and Google sign-in for any
 * screen that extends it. onCreate starts Firebase and App Check, gets the view models and remote
 * config, and attaches the shared billing lifecycle only when both the remote flag MY_SERVER_EN
 * and PlayActivity.debugServerEN are true. In that case it also observes purchase, buy, store and
 * user events, and each purchase reaching it is passed on to subscriptionViewModel. Sign-in runs
 * from triggerSignIn through signInFlow (Credential Manager) to firebaseAuthWithGoogle, which then
 * reads remote config in userMsg. The messaging token is fetched on every create and registered
 * only when it changes.
 */
package com.ixvarex.snap.bingo.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.FirebaseAppCheck;
import com.google.firebase.appcheck.playintegrity.PlayIntegrityAppCheckProviderFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.sample.android.classytaxijava.SubApp;
import com.sample.android.classytaxijava.billing.BillingClientLifecycle;
import com.sample.android.classytaxijava.ui.BillingViewModel;
import com.sample.android.classytaxijava.ui.FirebaseUserViewModel;
import com.sample.android.classytaxijava.ui.SubscriptionStatusViewModel;
import com.ixvarex.snap.bingo.R;

import java.util.List;
import java.util.concurrent.Executors;

/**
 * Abstract, so it only runs as the base of a concrete screen; that screen can override the empty
 * hooks and set className.
 */
abstract class BillingWrapActivity extends AppCompatActivity {
    /**
     * Compared in the purchase observer: when it matches PremiumOfferActivity, the activity
     * finishes after each non-null purchase update.
     */
    protected String className = "BillingWrapActivity";

    /**
     * The three view models are scoped to this activity by ViewModelProvider(this), so they
     * survive configuration changes but not the activity itself.
     */
    protected FirebaseUserViewModel authenticationViewModel;
    protected BillingViewModel billingViewModel;
    protected SubscriptionStatusViewModel subscriptionViewModel;
    /**
     * Taken from the application object, so the same billing client is shared by every activity
     * built on this class.
     */
    protected BillingClientLifecycle billingClientLifecycle;

    /**
     * Set by setRemoteConfig during onCreate; userMsg checks it for null before reading the
     * support list.
     */
    FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Assigned only on the MY_SERVER_EN path, so it stays null otherwise; it is raw and casts each
     * value to List<Purchase>.
     */
    public Observer purchaseUpdateEventObserve;
    private ActivityResultLauncher<Intent> signInLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The Firebase and App Check setup come before the view models and the remote config reads
        // that follow.
        super.onCreate(savedInstanceState);
        Log.d("BillingWrapActivity", "onCreate: doing BillingWrapActivity");
        //Setup Firebase
        FirebaseApp.initializeApp(this);
        FirebaseAppCheck firebaseAppCheck = FirebaseAppCheck.getInstance();
        // The true argument turns on automatic token refresh for the Play Integrity provider.
        firebaseAppCheck.installAppCheckProviderFactory(
                PlayIntegrityAppCheckProviderFactory.getInstance(), true);



        authenticationViewModel = new ViewModelProvider(this).get(FirebaseUserViewModel.class);
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        subscriptionViewModel = new ViewModelProvider(this).get(SubscriptionStatusViewModel.class);

        // fetchAndActivate inside is asynchronous, so the getBoolean check a few lines down sees
        // values that were already active, not the ones this call fetches.
        setRemoteConfig();

        // The cast needs the application class to be SubApp; any other application class throws
        // ClassCastException here.
        billingClientLifecycle = ((SubApp) getApplication()).getBillingClientLifecycle();

        // Both flags must be true; when either is false none of the billing or auth observers
        // below exist, but messaging and the sign-in launcher are still set up.
        if(FirebaseRemoteConfig.getInstance().getBoolean("MY_SERVER_EN") && PlayActivity.debugServerEN) {
            Log.d("BillingWrapActivity", "onCreate:  BillingWrapActivity MY_SERVER_EN");

            // Ties the billing client's connection to this activity's lifecycle events.
            getLifecycle().addObserver(billingClientLifecycle);

            purchaseUpdateEventObserve = o -> {
                List<Purchase> purchaseList = (List<Purchase>) o;
                Log.d("BillingWrapActivity", "onChanged: purchaseUpdateEvent");
                if (purchaseList != null) {
                    Log.d("BillingWrapActivity", "onChanged: purchaseUpdateEvent2 " + className);
                    // Every purchase in the update is sent to the subscription view model, even
                    // when the list was already registered earlier.
                    registerPurchases(purchaseList);

                    // No purchases left: drop the stale subscription list and refresh.
                    if(purchaseList.size()==0) {
                        // Each level is checked for null, so a missing view model, LiveData or
                        // value skips the clear without an exception.
                        if (subscriptionViewModel != null) {
                            if ((subscriptionViewModel.subscriptions != null) &&
                                    (subscriptionViewModel.subscriptions.getValue() != null) &&
                                    (!subscriptionViewModel.subscriptions.getValue().isEmpty())) {
                                // Clears the list held in the LiveData in place without posting a
                                // new value, so observers learn of the change only through
                                // refreshData.
                                subscriptionViewModel.subscriptions.getValue().clear();
                                refreshData();
                            }
                        }
                    }
                    if(className.matches("PremiumOfferActivity"))
                        finish();//Leave the offer
                } else{
                    Log.d("BillingWrapActivity", "onChanged: purchaseUpdateEvent Clear!!!");
                    List<?> subscriptionList = ((SubApp) getApplication()).getRepository().getSubscriptions().getValue();
                    if(null != subscriptionList)
                        subscriptionList.size();
                }
            };
            // Observing with this as owner removes the observer when the activity is destroyed, so
            // shared billing events don't leak it.
            billingClientLifecycle.purchaseUpdateEvent.observe(this,purchaseUpdateEventObserve);

            Log.d("BillingWrapActivity", "WRAPPER onCreate: 1111");
            billingViewModel.buyEvent.observe(this /* LifecycleOwner */, new Observer<BillingFlowParams>() {
                @Override
                public void onChanged(BillingFlowParams p1) {
                    Log.d("BillingWrapActivity", "WRAPPER buyEvent onChanged");
                    // Null values are ignored, so clearing buyEvent does not start a billing flow.
                    if (p1!=null)
                        billingClientLifecycle.launchBillingFlow(BillingWrapActivity.this, p1);
                }
            });

            Log.d("BillingWrapActivity", "onCreate: 222");
            billingViewModel.openPlayStoreSubscriptionsEvent.observe(this, new Observer<String>() {
                @Override
                public void onChanged(String sku) {
                    Log.i("BillingWrapActivity", "Viewing subscriptions on the Google Play Store");

                    // Without a sku this opens the general subscriptions page. With one it builds
                    // a deep link; for example sku "monthly" and package "a.b" give
                    // "...subscriptions?sku=monthly&package=a.b".
                    String url = "https://play.google.com/store/account/subscriptions";

                    if (sku != null) {
                        url = String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                                sku, getApplicationContext().getPackageName());
                    }

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }
            });

            Log.d("BillingWrapActivity", "onCreate: 333");
            // Refresh the menu when the signed-in user changes
            Observer<FirebaseUser> authenticateObservers = new Observer<FirebaseUser>() {
                @Override
                public void onChanged(FirebaseUser authUser) {
                    // Runs before the null check so the menu also refreshes on sign-out.
                    invalidateOptionsMenu();
                    if (authUser == null)
                        return;
                    Log.d("BillingWrapActivity", "Current user: " + authUser.getEmail() + " " + authUser.getDisplayName());
                }
            };
            Log.d("BillingWrapActivity", "onCreate: 444");
            authenticationViewModel.firebaseUser.observe(this /* LifecycleOwner */, authenticateObservers);

            Log.d("BillingWrapActivity", "onCreate: 555");
            // On a user switch the view model is told first, then the last purchase list held by
            // the billing client is registered again for the new user.
            authenticationViewModel.userChangeEvent.observe(this, aVoid -> {
                Log.d("BillingWrapActivity", "onChanged: authenticationViewModel.userChangeEvent");
                subscriptionViewModel.userChanged();
                List<Purchase> purchases =
                        billingClientLifecycle.purchaseUpdateEvent.getValue();
                if (purchases != null) {
                    BillingWrapActivity.this.registerPurchases(purchases);
                }
            });

        }
        setFirebaseMsg();

        // registerForActivityResult must run in onCreate, before the activity starts; registering
        // later throws.
        signInLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Only RESULT_OK refreshes the Firebase user; any other code, cancel included,
                    // shows the failure toast.
                    if (result.getResultCode() == Activity.RESULT_OK)
                        // The user successfully signed in.
                        authenticationViewModel.updateFirebaseUser();
                    else {
                        // User failed to sign in
                        Log.d("BillingWrapActivity", "Sign-in FAILED!");

                        Toast.makeText(BillingWrapActivity.this, getString(R.string.google_sign_in_failed) + "😢❤️", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Uses only the first product ID of each purchase as its sku, along with that purchase's
     * token; an empty list registers nothing.
     */
    private void registerPurchases(List<Purchase> purchaseList) {
        Log.d("BillingWrapActivity", "Register purchase with sku: purchaseList.size=" + purchaseList.size());

        for (Purchase purchase : purchaseList) {
            String sku = purchase.getProducts().get(0);
            String token = purchase.getPurchaseToken();

            Log.d("BillingWrapActivity", "Register purchase with sku: " + sku + ", token: " + token);
            subscriptionViewModel.registerSubscription(sku, token);
        }
    }

    /**
     * Runs manualRefresh even when queryPurchases returns false, so the restore is attempted after
     * the error toast.
     */
    public void refreshData() {
        if (!billingClientLifecycle.queryPurchases()) {
            Toast.makeText(this, "Error, please restart the app 🤦 🤦‍♂️", Toast.LENGTH_LONG).show();
        }

        // Also do a full restore
        subscriptionViewModel.manualRefresh();

    }

    /**
     * Empty here; when triggerSignIn calls it on older Android versions, only a subclass override
     * does anything.
     */
    void signIn(boolean showCongratDailogEn){ }

    /**
     * Unregisters the instance ID before signing out, so it runs while the user is still signed
     * in.
     */
    protected void triggerSignOut() {

        // We unregister the token anyways

        subscriptionViewModel.unregisterInstanceId();

        // Sign out of the firebase authentication system
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        FirebaseUser currentFirebaseUser = null;
        if(firebaseAuth!=null)
            currentFirebaseUser = firebaseAuth.getCurrentUser();

        // The email is captured before signOut clears the current user, so the toast can still
        // name who signed out.
        String clearUid = "";
        if(currentFirebaseUser!=null)
            clearUid = currentFirebaseUser.getEmail();
        final String userUid = clearUid;
        final FirebaseUser currentFirebaseUser4Auth = currentFirebaseUser;

        // Reports success when no user remains after the state change, otherwise an error toast
        // with the previous email.
        FirebaseAuth.AuthStateListener authStateListener = auth -> {
            if (auth.getCurrentUser() == null) {
                authenticationViewModel.updateFirebaseUser();
                Toast.makeText(this, userUid + " Sign out... 😢", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(this, currentFirebaseUser4Auth.getEmail() + "Error Sign out... 😢", Toast.LENGTH_SHORT).show();
            }

        };
        firebaseAuth.addAuthStateListener(authStateListener);
        // The listener is added just before signOut and removed right after, so it only reacts to
        // this one sign-out.
        firebaseAuth.signOut();
        firebaseAuth.removeAuthStateListener(authStateListener);
    }

    protected void triggerSignIn() {
        Log.d("BillingWrapActivity", "Attempting SIGN-IN!");
        // API 34 and up takes the Credential Manager path in signInFlow, which checks Play
        // Services by itself. Lower versions check here, show a toast on failure, then call the
        // signIn hook.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            signInFlow(false);
        } else {
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int status = api.isGooglePlayServicesAvailable(this);
            if (status != ConnectionResult.SUCCESS) {
                // Display error dialog if user can resolve
                if (api.isUserResolvableError(status)) {
                    // The dialog is shown only when the user can resolve the problem; the toast
                    // and return happen either way.
                    api.getErrorDialog(this, status, 2404).show();
                }
                Toast.makeText(this, "Oops! Check for Google Play Services failed. 😢",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            Log.d("BillingWrapActivity", "Attempting SIGN-IN!");
            signIn(false);
        }
    }

    /**
     * Empty hooks called around the Firebase credential sign-in; a subclass supplies the progress
     * UI.
     */
    public void showProgressDialog() { }

    public void hideProgressDialog() { }
    void signInFlow(boolean showCongratDailogEn){
        // Copied into a local so the callback below can capture it.
        boolean showCongratDailog = showCongratDailogEn;
           // Check for a valid Google Play Services APK
            GoogleApiAvailability api = GoogleApiAvailability.getInstance();
            int status = api.isGooglePlayServicesAvailable(this);
            if (status != ConnectionResult.SUCCESS) {
                // Display error dialog if user can resolve
                if (api.isUserResolvableError(status)) {
                    api.getErrorDialog(this, status, 2404).show();
                }
                return;
            }


            // The server client ID from resources is what makes the returned ID token usable for
            // Firebase sign-in.
            String serverClientId = getString(R.string.default_web_client_id);

        GetSignInWithGoogleOption signInWithGoogleOption =
                new GetSignInWithGoogleOption.Builder(serverClientId)
                        .build();

        GetCredentialRequest request = new GetCredentialRequest.Builder()
                .addCredentialOption(signInWithGoogleOption)
                .build();

    CredentialManager credentialManager = CredentialManager.create(this);

        CancellationSignal cancellationSignal = new CancellationSignal();

        // Each call creates a new single-thread executor, and the callback runs on it, not on the
        // main thread, so every toast below is posted through runOnUiThread.
        credentialManager.getCredentialAsync(
                this,
        request,
                cancellationSignal,
                Executors.newSingleThreadExecutor(),
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
        @Override
        public void onResult(GetCredentialResponse response) {
            Credential credential = response.getCredential();
            // Only Google ID token credentials are accepted; any other credential type ends in the
            // failure toast.
            if (credential.getType().equals(GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL)) {
                try {
                    // createFrom can throw on malformed credential data; the catch turns that into
                    // a log entry and the same failure toast.
                    GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
                    String idToken = googleIdTokenCredential.getIdToken();
                    // Proceed with firebaseAuthWithGoogle
                    firebaseAuthWithGoogle(idToken,showCongratDailog);
                } catch (Exception e) {
                    Log.e("BillingWrapActivity", "Error getting Google ID token", e);
                    runOnUiThread(() -> Toast.makeText(BillingWrapActivity.this, getString(R.string.google_sign_in_failed) + " 😢❤️", Toast.LENGTH_LONG).show());
                }
            } else {
                Log.w("BillingWrapActivity", "Unexpected credential type");
                runOnUiThread(() -> Toast.makeText(BillingWrapActivity.this, getString(R.string.google_sign_in_failed) + " 😢❤️", Toast.LENGTH_LONG).show());
            }
        }

        @Override
        public void onError(GetCredentialException e) {
            Log.w("BillingWrapActivity", "Google sign in failed", e);
            runOnUiThread(() -> Toast.makeText(BillingWrapActivity.this, getString(R.string.google_sign_in_failed) + " 😢❤️", Toast.LENGTH_LONG).show());
        }
    }
            );
    }

    /**
     * Called from the credential executor thread; the completion listener is bound to the
     * activity, so it runs on the main thread and is dropped if the activity stops.
     */
    void firebaseAuthWithGoogle(String idToken, boolean showCongratDailog) {
        Log.d("BillingWrapActivity", "firebaseAuthWithGoogle");
        showProgressDialog();

        // Create a new token object for authentication with Firebase
        AuthCredential credential = com.google.firebase.auth.GoogleAuthProvider.getCredential(idToken, null);
        FirebaseAuth.getInstance().signInWithCredential(credential)
                .addOnCompleteListener(this, p1 ->{
                        hideProgressDialog();
                        if (p1.isSuccessful()) {
                            // Sign in success
                            Log.d("BillingWrapActivity", "signInWithCredential:success");
                            FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();

                            // Save the flag to avoid showing the warning again
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BillingWrapActivity.this).edit();
                            editor.putBoolean("NeverShowWarningAgain", true);
                            // apply writes the preference asynchronously, so the sign-in path is
                            // not blocked on disk.
                            editor.apply();

                            // Checked after each successful sign-in, so a listed user is sent to
                            // the support dialog whenever they sign in.
                            userMsg();

                            // triggerSignIn always passes false, so the dialog appears only when
                            // another caller asks for it.
                            if(showCongratDailog)
                                showCongratulationsDialog(authUser.getDisplayName());
                        } else {
                            // If sign-in fails, display a message to the user.
                            Log.w("BillingWrapActivity", "signInWithCredential:failure", p1.getException());
                            // Needs a view with id bottom_navigation in the current layout;
                            // Snackbar.make throws when findViewById returns null.
                            Snackbar.make(findViewById(R.id.bottom_navigation), "Authentication Failed.", Snackbar.LENGTH_SHORT).show();
                        }
                });
    }

    void userMsg(){
        if(mFirebaseRemoteConfig != null) {
            String UID2CONTACT_SUPPORT = mFirebaseRemoteConfig.getString("UID2CONTACT_SUPPORT");
            Log.d("BillingWrapActivity", "userMsg: " +UID2CONTACT_SUPPORT);
            // The remote value is a space-separated list of user IDs; for example "u1 u2" gives
            // two entries.
            String[] uid_list = UID2CONTACT_SUPPORT.split(" ");

            if(uid_list.length==0)
                return;

            if (FirebaseAuth.getInstance() == null)
                return;
            FirebaseUser authUser = FirebaseAuth.getInstance().getCurrentUser();
            if (authUser == null)
                return;

            for (int i = 0; i < uid_list.length; i++) {//Search uid_list for the current UID
                Log.d("BillingWrapActivity", "userMsg: uid_list[i]= " + uid_list[i]);
                // The loop does not stop at the first hit, so each entry that matches the UID
                // opens the dialog again; duplicate entries give duplicate dialogs.
                if (uid_list[i].matches(authUser.getUid()))
                    openDialog4User2ContactSupport();
            }
        }

    }
    /**
     * Empty hook that userMsg calls for listed users; a subclass supplies the dialog.
     */
    void openDialog4User2ContactSupport() { }

    /**
     * Builds the dialog with the signed-in display name; the positive button only shows a short
     * toast, and the builder's default closes the dialog.
     */
    private void showCongratulationsDialog(String displayName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        String message = "Congratulations, " + displayName + "! 🥳\n\n" +
                "You've successfully signed in!\n" +
                "Get ready to:\n\n" +
                "✅ Mark your numbers\n" +
                "📢 Shout 'BINGO!'\n" +
                "🏆 Win your group prizes\n\n" +
                "Good luck and have fun! 🍀🎲";

        builder.setTitle("🎉 BINGO! 🎉")
                .setMessage(message)
                .setPositiveButton("Let's Play! 🎮", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(BillingWrapActivity.this, "Get ready for Bingo fun!", Toast.LENGTH_SHORT).show();
                    }
                });

        // Show the dialog
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }


    void setRemoteConfig(){
        mFirebaseRemoteConfig  = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        // The listener is bound to the activity, so it is dropped if the activity stops before the
        // fetch completes; on success it only logs.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, p1 ->{
                            if (p1.isSuccessful()) {
                                boolean updated = p1.getResult();
                                Log.d("BillingWrapActivity", "mFirebaseRemoteConfig onComplete: ");
                            }
                        });
    }

    void setFirebaseMsg(){
        Log.d("BillingWrapActivity", "onCreate:setFirebaseMsg ");
        // The token request is asynchronous and has no activity binding; a failed request is only
        // logged and nothing is registered.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(p1 ->{
                        if (!p1.isSuccessful()) {
                            Log.w("BillingWrapActivity", "Getting token failed", p1.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String fbToken = p1.getResult();

                        sendRegistrationToServer(fbToken);
                });
    }

    /**
     * A null token is ignored. Otherwise the token is saved and sent to the repository only when
     * it does not match the stored value, so later creates with the same token send nothing.
     */
    private void sendRegistrationToServer(String token) {
        if (token != null) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            String curr_token = prefs.getString("CURR_TOKEN","");
            if(!token.matches(curr_token))// The token CHANGED to a NEW ONE
            {
                Log.d("BillingWrapActivity", "sendRegistrationToServer: ");
                // Saving before calling the repository means the same token is not sent again on
                // the next create, even if this registration fails.
                prefs.edit().putString("CURR_TOKEN",token).apply();
                ((SubApp) getApplication()).getRepository().registerInstanceId(token);
            }
        }
    }


}
