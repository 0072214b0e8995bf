/*
 * A Kotlin function object of arity one that configures a remote config settings builder: it sets
 * the minimum fetch interval to 10 seconds and returns Unit. INSTANCE is shared because the object
 * holds no state.
 */
package app.purchase;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RemoteConfigSettings extends Lambda implements Function1 {
    public static final RemoteConfigSettings INSTANCE = new RemoteConfigSettings();

    public RemoteConfigSettings() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a FirebaseRemoteConfigSettings.Builder or this cast throws.
        FirebaseRemoteConfigSettings.Builder builder = (FirebaseRemoteConfigSettings.Builder) obj;
        builder.setMinimumFetchIntervalInSeconds(10L);
        return Unit.INSTANCE;
    }
}
