/*
 * OkHttp Platform that routes TLS socket work to whichever provider-specific socket adapter
 * recognises the socket. Candidates are the built-in Android 10 adapter followed by deferred
 * adapters for the Play provider, Conscrypt and BouncyCastle. When no kept adapter matches,
 * configureTlsExtensions does nothing and getSelectedProtocol returns null. Certificate chain
 * cleaning uses X509TrustManagerExtensions when it can wrap the trust manager. Cleartext
 * permission is answered by the system NetworkSecurityPolicy.
 */
package sc;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Protocol;

import okhttp3.internal.platform.Platform;
import okhttp3.internal.platform.android.Android10SocketAdapter;
import okhttp3.internal.platform.android.AndroidCertificateChainCleaner;
import okhttp3.internal.platform.android.AndroidSocketAdapter;
import okhttp3.internal.platform.android.BouncyCastleSocketAdapter;
import okhttp3.internal.platform.android.ConscryptSocketAdapter;
import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;
import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Builds its candidate list once, keeping those whose isSupported() is true. Per-socket calls go to the
 * first candidate whose matchesSocket() accepts the socket.
 */
public final class Android10Platform extends Platform {
	public static final Companion Companion = new Companion();
	/**
	 * Evaluated once, when the class initialises, from isAndroid() and an SDK level of at least
	 * 29. It is the same test that gates candidates[0].
	 */
	public static final boolean isSupported;
	/**
	 * Fixed once the constructor ends; its order is the priority order that every per-socket
	 * lookup follows.
	 */
	public final ArrayList socketAdapters;

	static {
		Platform.Companion.getClass();
		isSupported = Platform.Companion.isAndroid() && Build.VERSION.SDK_INT >= 29;
	}

	public Android10Platform() {
		SocketAdapter[] candidates = new SocketAdapter[4];
		Android10SocketAdapter.Companion.getClass();
		Platform.Companion.getClass();
		boolean platformSupported = Platform.Companion.isAndroid();
		// The Android10SocketAdapter candidate exists only when isAndroid() is true and the API level is 29 or
		// higher. Otherwise the slot is null and is dropped below.
		candidates[0] = platformSupported && Build.VERSION.SDK_INT >= 29 ? new Android10SocketAdapter() : null;
		candidates[1] = new DeferredSocketAdapter(AndroidSocketAdapter.Companion.getPlayProviderFactory());
		candidates[2] = new DeferredSocketAdapter(ConscryptSocketAdapter.Companion.getFactory());
		candidates[3] = new DeferredSocketAdapter(BouncyCastleSocketAdapter.Companion.getFactory());

		ArrayList present = new ArrayList<>();
		// Order matters: configureTlsExtensions() and getSelectedProtocol() take the first matching entry, so earlier candidates take
		// priority.
		for (int index = 0; index < 4; index++) {
			SocketAdapter candidate = candidates[index];
			if (candidate != null) {
				present.add(candidate);
			}
		}

		// Keep only the adapters that are usable on this device
		ArrayList usable = new ArrayList<>();
		for (Object element : present) {
			if (((SocketAdapter) element).isSupported()) {
				usable.add(element);
			}
		}
		this.socketAdapters = usable;
	}

	@Override
	public final CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager x509TrustManager) {
		X509TrustManagerExtensions x509TrustManagerExtensions;
		// The X509TrustManagerExtensions constructor throws IllegalArgumentException for a trust
		// manager it cannot wrap. In that case the method falls back to the base Platform cleaner.
		try {
			x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
		} catch (IllegalArgumentException unused) {
			x509TrustManagerExtensions = null;
		}
		if (x509TrustManagerExtensions != null) {
			return new AndroidCertificateChainCleaner(x509TrustManager, x509TrustManagerExtensions);
		}
		return super.buildCertificateChainCleaner(x509TrustManager);
	}

	@Override
	public final void configureTlsExtensions(SSLSocket sSLSocket, String hostname, List<Protocol> protocols) {
		SocketAdapter matching;
		Intrinsics.checkNotNullParameter(protocols, "protocols");
		Iterator it = this.socketAdapters.iterator();
		// Example: with kept adapters [Android10, Conscrypt] and a socket the first rejects, the
		// loop stops at Conscrypt. If neither accepts it, matching ends null and no extensions are
		// applied.
		while (true) {
			if (!it.hasNext()) {
				matching = null;
				break;
			}
			matching = (SocketAdapter) it.next();
			if (matching.matchesSocket(sSLSocket)) {
				break;
			}
		}
		SocketAdapter adapter = matching;
		if (adapter != null) {
			adapter.configureTlsExtensions(sSLSocket, hostname, protocols);
		}
	}

	@Override
	public final String getSelectedProtocol(SSLSocket sSLSocket) {
		Object matching;
		Iterator it = this.socketAdapters.iterator();
		while (true) {
			if (!it.hasNext()) {
				matching = null;
				break;
			}
			matching = it.next();
			if (((SocketAdapter) matching).matchesSocket(sSLSocket)) {
				break;
			}
		}
		SocketAdapter adapter = (SocketAdapter) matching;
		if (adapter != null) {
			return adapter.getSelectedProtocol(sSLSocket);
		}
		// A null result means no adapter claimed the socket, so no negotiated protocol is
		// reported.
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean isCleartextTrafficPermitted(String hostname) {
		Intrinsics.checkNotNullParameter(hostname, "hostname");
		// NewApi lint is suppressed here.
		// NetworkSecurityPolicy.isCleartextTrafficPermitted(String) needs API 24, which is below
		// the level of 29 that isSupported checks.
		return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
	}

	public static final class Companion {
	}
}
