/*
 * Checks app classes that plug into Android, Firebase and OkHttp, each against the library types
 * it works with. CompatResources must cache inflated color lists, and the custom tabs proxy must
 * frame each call as the service binder expects. The ABT registrar must build its component inside
 * a Firebase ComponentRuntime. The TLS platform must cope with sockets and trust managers it does
 * not recognise.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Binder;
import android.os.Parcel;
import android.support.customtabs.ICustomTabsCallback;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import app.customtabs.ICustomTabsService;
import app.insets.AbtComponentRegistrar;
import app.resources.CompatResources;
import com.google.firebase.abt.component.AbtComponent;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.components.Dependency;
import com.welvorix.amazfitwatchface.miband6.R;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidLibraryCopiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colorListsAreInflatedOnceForEachTheme() {
        ColorStateList first = CompatResources.loadColorStateList(context, R.color.abc_primary_text_material_dark);
        assertTrue(first.isStateful());
        // The same resource through the same context returns the cached object, not a second
        // inflation.
        assertSame(first, CompatResources.loadColorStateList(context, R.color.abc_primary_text_material_dark));
        assertNotNull(CompatResources.loadDrawable(context, R.drawable.abc_ic_ab_back_material));
    }

    @Test
    public void theProxySendsEachCallAsItsTransaction() throws Exception {
        List<Integer> codes = new ArrayList<>();
        // Plays the service side: it checks the interface token, records the transaction code and
        // answers with a boolean.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("android.support.customtabs.ICustomTabsService");
                codes.add(code);
                // Code 2 carries one long and is accepted when that long is 0; any other code
                // carries a callback binder and is accepted when one is present.
                boolean accepted = code == 2 ? data.readLong() == 0 : data.readStrongBinder() != null;
                // The proxy reads an exception header before the result, so the reply writes no
                // exception and then 1 or 0 as the boolean.
                reply.writeNoException();
                reply.writeInt(accepted ? 1 : 0);
                return true;
            }
        };
        ICustomTabsService.Stub.Proxy proxy = new ICustomTabsService.Stub.Proxy(service);
        assertTrue(proxy.warmUp());
        // asInterface on a plain Binder gives a proxy whose binder is written into the parcel, so
        // the service finds it non-null.
        assertTrue(proxy.newSession(ICustomTabsCallback.Stub.asInterface(new Binder())));
        // warmUp goes out as transaction 2 and newSession as 3, in call order.
        assertEquals(List.of(2, 3), codes);
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theRegistrarBuildsTheAbtComponent() {
        // Runnable::run makes the runtime's executor run on the calling thread. The registrar is
        // AbtComponent's factory; the component needs the Context and may take an
        // AnalyticsConnector, which is not registered here.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(Component.builder(AbtComponent.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.optionalProvider(AnalyticsConnector.class))
                        .factory((ComponentFactory) new AbtComponentRegistrar()).build())
                .build();
        // The built component keeps the very context the runtime was given.
        assertSame(context, runtime.get(AbtComponent.class).appContext);
        assertEquals("Scope", AbtComponentRegistrar.kindName(3));
        // Kind 3 has a name; kind 5 has none and throws NullPointerException.
        assertThrows(NullPointerException.class, () -> AbtComponentRegistrar.kindName(5));
    }

    @Test
    public void theTlsPlatformLeavesUnmatchedSocketsAloneAndAsksThePolicy() throws Exception {
        sc.Android10Platform platform = new sc.Android10Platform();
        SSLSocket socket = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket();
        // A default JVM socket that was never connected reports no selected protocol.
        assertNull(platform.getSelectedProtocol(socket));
        // The platform's cleartext policy, asked for this host under the test, permits it.
        assertTrue(platform.isCleartextTrafficPermitted("faces.example"));
        // A trust manager that the platform's extensions cannot wrap falls back to the basic cleaner.
        X509TrustManager plain = new X509TrustManager() {
            public void checkClientTrusted(X509Certificate[] chain, String authType) {
            }

            public void checkServerTrusted(X509Certificate[] chain, String authType) {
            }

            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };
        assertTrue(platform.buildCertificateChainCleaner(plain) instanceof BasicCertificateChainCleaner);
    }
}
