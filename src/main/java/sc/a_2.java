package sc;

import android.annotation.SuppressLint;
import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import b0.i0;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import app.http.body.w_2;

import app.mediation.f70;

import tc.i_2;
import tc.j_2;
import tc.k_2;

/**
 * Builds its candidate list once, keeping those whose b() is true. Per-socket calls go to the
 * first candidate whose a() accepts the socket.
 */
public final class a_2 extends h_2 {
	public static final a_3 f = new a_3();
	public static final boolean e;
	public final ArrayList d;

	static {
		h_2.c.getClass();
		e = h_2.a_2.c() && Build.VERSION.SDK_INT >= 29;
	}

	public a_2() {
		k_2[] candidates = new k_2[4];
		tc.a_2.a.getClass();
		h_2.c.getClass();
		boolean platformSupported = h_2.a_2.c();
		// The tc.a_2 candidate exists only when h_2.a_2.c() is true and the API level is 29 or
		// higher. Otherwise the slot is null and is dropped below.
		candidates[0] = platformSupported && Build.VERSION.SDK_INT >= 29 ? new tc.a_2() : null;
		candidates[1] = new j_2(tc.f_2.f);
		candidates[2] = new j_2(i_2.a);
		candidates[3] = new j_2(tc.g_2.a);

		ArrayList present = new ArrayList<>();
		// Order matters: d() and f() take the first matching entry, so earlier candidates take
		// priority.
		for (int index = 0; index < 4; index++) {
			k_2 candidate = candidates[index];
			if (candidate != null) {
				present.add(candidate);
			}
		}

		// Keep only the adapters that are usable on this device
		ArrayList usable = new ArrayList<>();
		for (Object element : present) {
			if (((k_2) element).b()) {
				usable.add(element);
			}
		}
		this.d = usable;
	}

	@Override
	public final f70 b(X509TrustManager x509TrustManager) {
		X509TrustManagerExtensions x509TrustManagerExtensions;
		// X509TrustManagerExtensions throws IllegalArgumentException for a trust manager it cannot
		// wrap, and then the superclass result is used.
		try {
			x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
		} catch (IllegalArgumentException unused) {
			x509TrustManagerExtensions = null;
		}
		if (x509TrustManagerExtensions != null) {
			return new tc.b_2(x509TrustManager, x509TrustManagerExtensions);
		}
		return super.b(x509TrustManager);
	}

	@Override
	public final void d(SSLSocket sSLSocket, String str, List<? extends w_2> list) {
		k_2 matching;
		ub.i_2.f("protocols", list);
		Iterator it = this.d.iterator();
		while (true) {
			if (!it.hasNext()) {
				matching = null;
				break;
			}
			matching = (k_2) it.next();
			if (matching.a(sSLSocket)) {
				break;
			}
		}
		k_2 adapter = matching;
		// When no entry accepts the socket, nothing is applied to it.
		if (adapter != null) {
			adapter.d(sSLSocket, str, list);
		}
	}

	@Override
	public final String f(SSLSocket sSLSocket) {
		Object obj;
		Iterator it = this.d.iterator();
		while (true) {
			if (!it.hasNext()) {
				obj = null;
				break;
			}
			obj = it.next();
			if (((k_2) obj).a(sSLSocket)) {
				break;
			}
		}
		k_2 adapter = (k_2) obj;
		if (adapter != null) {
			return adapter.c(sSLSocket);
		}
		// Returns null when no entry accepts the socket.
		return null;
	}

	@SuppressLint("NewApi")
	@Override
	public final boolean h(String str) {
		ub.i_2.f("hostname", str);
		return i0.d(NetworkSecurityPolicy.getInstance(), str);
	}

	public static final class a_3 {
	}
}
