// Stand-in for the device's Google account service: Google Play services (with the Play Store)
// installed, and the system Credential Manager service (android.credentials, API 34+) with
// Google's credential provider behind it, which androidx.credentials asks for "Sign in with
// Google". There is no Google account on this machine. The account is the e-mail named by the
// Java system property stub.google.account: a Google ID token request is answered at once,
// without an account picker, with a Google ID token credential for it (a JWT, not signed by
// Google, whose claims name the account, its e-mail and a display name, the e-mail's local part).
// With no account set, the request fails as on a device without one (no credential). The host
// installs both (AppHost.boot).
package com.ixvarex.snap.bingo.account;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.credentials.ICredentialManager;
import android.credentials.IGetCredentialCallback;
import android.os.ICancellationSignal;
import android.os.RemoteException;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

public final class GoogleAccountService extends ICredentialManager.Default {
    public static final String ACCOUNT_PROPERTY = "stub.google.account";
    private static final String GOOGLE_ID_TYPES = "com.google.android.libraries.identity.googleid.";

    @Override
    public ICancellationSignal executeGetCredential(GetCredentialRequest request, IGetCredentialCallback callback,
                                                   String callingPackage) throws RemoteException {
        String email = System.getProperty(ACCOUNT_PROPERTY);
        boolean google = false;
        for (CredentialOption option : request.getCredentialOptions())
            google |= option.getType().startsWith(GOOGLE_ID_TYPES);
        if (!google || email == null || email.isEmpty()) {
            callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available");
            return null;
        }
        String name = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", "https://accounts.google.com");
        claims.addProperty("sub", email);
        claims.addProperty("email", email);
        claims.addProperty("name", name);
        String idToken = base64("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64(claims.toString()) + "." + base64("unsigned");
        GoogleIdTokenCredential credential = new GoogleIdTokenCredential.Builder()
                .setId(email).setIdToken(idToken).setDisplayName(name).build();
        callback.onResponse(new GetCredentialResponse(new Credential(credential.getType(), credential.getData())));
        return null;
    }

    @Override
    public boolean isServiceEnabled() {
        return true;
    }

    /**
     * Google Play services or the Play Store as installed on a device: signed with Google's
     * certificate (the first that Play services' client library trusts) and new enough for it.
     */
    public static PackageInfo playServicesPackage(String packageName) {
        Signature google;
        try {
            Class<?> certificates = Class.forName("com.google.android.gms.common.zzn");
            java.lang.reflect.Field release = certificates.getDeclaredField("zzb");
            release.setAccessible(true);
            google = new Signature((byte[]) ((List<?>) release.get(null)).get(0));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Google's certificate is not where play-services-basement 18.9 keeps it", e);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        info.signatures = new Signature[]{google};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        info.applicationInfo.enabled = true;
        return info;
    }

    private static String base64(String text) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
