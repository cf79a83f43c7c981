package com.ixvarex.snap.bingo;

import android.content.Context;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.content.pm.verify.domain.IDomainVerificationManager;
import android.os.Looper;
import android.os.UserHandle;

import androidx.startup.InitializationProvider;

import com.ixvarex.snap.bingo.activity.PlayActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowServiceManager;

import java.util.HashMap;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a device gives the app at process start and Robolectric, the app's host here, leaves out:
 * the manifest's androidx.startup provider (WorkManager, process lifecycle) and the domain
 * verification service (no link host of the app is verified on this machine).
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

    public static void boot() {
        Robolectric.setupContentProvider(InitializationProvider.class);
        ShadowServiceManager.addBinderService(Context.DOMAIN_VERIFICATION_SERVICE, IDomainVerificationManager.class,
                new IDomainVerificationManager.Default() {
                    @Override
                    public DomainVerificationUserState getDomainVerificationUserState(String packageName, int userId) {
                        return new DomainVerificationUserState(UUID.nameUUIDFromBytes(packageName.getBytes()), packageName,
                                UserHandle.of(userId), true, new HashMap<>());
                    }
                });
    }
}
