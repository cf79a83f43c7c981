package com.ixvarex.snap.bingo;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.content.pm.verify.domain.IDomainVerificationManager;
import android.credentials.ICredentialManager;
import android.os.Looper;
import android.os.UserHandle;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.startup.InitializationProvider;

import com.ixvarex.snap.bingo.Database.PatternRoomDatabase;
import com.ixvarex.snap.bingo.Database.analytic.AnalyticRoomDatabase;
import com.ixvarex.snap.bingo.Database.cards.BingoRoomDatabase;
import com.ixvarex.snap.bingo.Database.decks.DeckRoomDatabase;
import com.ixvarex.snap.bingo.Database.game.GameRoomDatabase;
import com.ixvarex.snap.bingo.account.GoogleAccountService;
import com.ixvarex.snap.bingo.activity.PlayActivity;
import com.sample.android.classytaxijava.data.disk.AppDatabase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app at process start and Robolectric, the app's host here, leaves out:
 * the manifest's androidx.startup provider (WorkManager, process lifecycle) and the domain
 * verification service (the hosts of the manifest's autoVerify filters, none verified on this machine),
 * and Google's account service (Play services and the Credential Manager service: the stand-in
 * GoogleAccountService, signing in the account named by stub.google.account).
 */
public final class AppHost {

    private AppHost() {
    }

    /** Starts the launcher screen as a user opens it, resumed, with the main looper idle. */
    public static ActivityController<PlayActivity> openPlayScreen() {
        boot();
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return play;
    }

    /** Starts the launcher screen as a tapped link opens it, with the link's intent. */
    public static ActivityController<PlayActivity> openPlayScreen(Intent link) {
        boot();
        ActivityController<PlayActivity> play = Robolectric.buildActivity(PlayActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return play;
    }

    public static void boot() {
        forgetDatabases();
        forgetViewModelFactory();
        Robolectric.setupContentProvider(InitializationProvider.class);
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(GoogleAccountService.playServicesPackage("com.google.android.gms"));
        shadowOf(pm).installPackage(GoogleAccountService.playServicesPackage("com.android.vending"));
        ShadowServiceManager.addBinderService(Context.CREDENTIAL_SERVICE, ICredentialManager.class, new GoogleAccountService());
        ShadowServiceManager.addBinderService(Context.DOMAIN_VERIFICATION_SERVICE, IDomainVerificationManager.class,
                new IDomainVerificationManager.Default() {
                    @Override
                    public DomainVerificationUserState getDomainVerificationUserState(String packageName, int userId) {
                        return new DomainVerificationUserState(UUID.nameUUIDFromBytes(packageName.getBytes()), packageName,
                                UserHandle.of(userId), true, autoVerifyHosts(packageName));
                    }
                });
    }

    private static Map<String, Integer> autoVerifyHosts(String packageName) {
        Map<String, Integer> hosts = new HashMap<>();
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        try {
            for (ActivityInfo activity : pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES).activities)
                for (IntentFilter filter : shadowOf(pm).getIntentFiltersForActivity(new ComponentName(packageName, activity.name)))
                    for (int i = 0; filter.getAutoVerify() && i < filter.countDataAuthorities(); i++)
                        hosts.put(filter.getDataAuthority(i).getHost(), DomainVerificationUserState.DOMAIN_STATE_NONE);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return hosts;
    }

    /**
     * AndroidViewModelFactory keeps the first application it is given in a static field; kept from
     * an earlier test, it would build every AndroidViewModel on that test's application and files.
     */
    public static void forgetViewModelFactory() {
        try {
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("_instance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A process starts without the Room databases that each database class keeps in a static
     * field, and without FileProvider's cached folders; Robolectric keeps static fields from one
     * test to the next, while each test has its own files.
     */
    public static void forgetDatabases() {
        for (Class<?> database : new Class<?>[]{PatternRoomDatabase.class, BingoRoomDatabase.class,
                AnalyticRoomDatabase.class, DeckRoomDatabase.class, GameRoomDatabase.class, AppDatabase.class}) {
            try {
                Field instance = database.getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        // FileProvider keeps the folders of its paths in a static cache too.
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
