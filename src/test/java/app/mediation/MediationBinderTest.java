/*
 * Tests binder marshalling within one process. An anonymous InterfaceStub acts as the adapter
 * behind MediationAdapterProxy: it answers transaction codes 11, 31 and 33 and logs what it
 * receives into calls. AdapterInitTask runs over the same proxy and turns the adapter's exception
 * into a failure callback. The call helper feeds parcels straight into an RtbAdapterStub subclass
 * in which only isInitialized looks at its argument. A third test covers ImmutableList as a
 * read-only List.
 */
package app.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzdk;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.ads.internal.client.zzq;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** Mediation calls marshalled by the proxy and dispatched by binder stubs in this process. */
@RunWith(RobolectricTestRunner.class)
public class MediationBinderTest {
    /**
     * Shared log: the adapter's load appends at index 0 and the failure callback at index 1, and
     * the assertions depend on that order.
     */
    private final List<String> calls = new ArrayList<>();

    /** The adapter's side of IMediationAdapter, for three of its calls. */
    private final InterfaceStub adapter = new InterfaceStub("com.google.android.gms.ads.internal.mediation.client.IMediationAdapter") {
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply) {
            if (code == 11) {
                // Arguments are read in the order the proxy writes them: the request parcelable,
                // then the unit string.
                zzl request = (zzl) ParcelUtil.readParcelable(data, zzl.CREATOR);
                calls.add("load " + request.zzp + " " + data.readString());
            } else if (code == 31) {
                // The exception travels in the reply, so a reader's readException rethrows it;
                // returning true still marks the code as handled.
                reply.writeException(new UnsupportedOperationException());
                return true;
            } else if (code != 33) {
                // Any other code is not handled, so transact returns false for it.
                return false;
            }
            // Codes 11 and 33 begin the reply with the no-exception header that readers check
            // before the payload.
            reply.writeNoException();
            if (code == 33) {
                ParcelUtil.writeVersion(reply, new AdapterVersion(21, 5, 3));
            }
            return true;
        }
    };

    @Test
    public void proxyCallsReachTheAdapterAndItsAnswersComeBack() {
        MediationAdapterProxy proxy = new MediationAdapterProxy(adapter);
        proxy.loadRequest(new zzl("request-7"), "unit-1");
        assertEquals(List.of("load request-7 unit-1"), calls);
        assertEquals("21.5.3", proxy.getVersion().toString());

        Context context = RuntimeEnvironment.getApplication();
        InitCallbackImpl callback = new InitCallbackImpl() {
            @Override
            public void onInitializationFailed(String message) {
                calls.add(message);
            }
        };
        new AdapterInitTask(new AdapterHolder(context), new InitializerHolder(proxy), callback, new ArrayList(), "TestAdapter").run();
        // The adapter's UnsupportedOperationException comes back as this message, which names the
        // class given to the task.
        assertEquals("Failed to initialize adapter. TestAdapter does not implement the initialize() method.", calls.get(1));
    }

    private static Parcel call(RtbAdapterStub stub, int code, Consumer<Parcel> arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        // The token goes ahead of the arguments, in the layout a binder caller writes.
        data.writeInterfaceToken("com.google.android.gms.ads.internal.mediation.client.rtb.IRtbAdapter");
        arguments.accept(data);
        Parcel reply = Parcel.obtain();
        // Null stands for an unhandled code; otherwise readException rethrows any exception the
        // stub wrote and leaves the reply positioned at the result.
        if (!stub.transact(code, data, reply, 0)) {
            return null;
        }
        reply.readException();
        return reply;
    }

    @Test
    public void rtbStubDispatchesEachCallToItsOwnAdapter() throws RemoteException {
        RtbAdapterStub stub = new TestRtbAdapter();
        // Code 19 with a string stores that string as the stub's appId.
        call(stub, 19, data -> data.writeString("app-1"));
        assertEquals("app-1", stub.appId);
        // The wrapped string "ctx" is what isInitialized accepts, so code 15 answers 1 for true.
        assertEquals(1, call(stub, 15, data -> data.writeStrongBinder(ObjectWrapper.wrap("ctx").asBinder())).readInt());
        assertNull("unknown code", call(stub, 99, data -> { }));
    }

    @Test
    public void immutableListBuildsReadsAndComparesLikeAList() {
        ImmutableList list = ImmutableList.builder().add("a").add("b").add("c").add("d").add("e").build();
        assertEquals(List.of("a", "b", "c", "d", "e"), list);
        // Equal hash codes follow the List contract, under which equal lists must hash alike.
        assertEquals(List.of("a", "b", "c", "d", "e").hashCode(), list.hashCode());
        assertEquals("c", list.get(2));
        assertEquals(3, list.lastIndexOf("d"));
        ImmutableList middle = list.subList(1, 4);
        assertEquals(List.of("b", "c", "d"), middle);
        // Copying a sublist builds a new array-backed list, while copying an ImmutableList hands
        // back that same instance.
        assertTrue(ImmutableList.copyOf(middle) instanceof ArrayBackedList);
        assertSame(list, ImmutableList.copyOf(list));
        // An iterator placed at size starts past the last element, so previous returns "e".
        java.util.ListIterator back = list.listIterator(list.size());
        assertEquals("e", back.previous());
        try {
            list.add("f");
            throw new AssertionError("an immutable list took an element");
        } catch (UnsupportedOperationException expected) {
        }
        try {
            ImmutableList.copyOf(java.util.Arrays.asList("x", null));
            throw new AssertionError("null taken");
        } catch (NullPointerException expected) {
        }
    }

    /**
     * Only isInitialized looks at its argument; the other methods do nothing or return null or
     * false, so dispatch can be checked on its own.
     */
    private static final class TestRtbAdapter extends RtbAdapterStub {
        public void collectSignals(IObjectWrapper c, String u, Bundle e, Bundle f, zzq z, ISignalsCallback cb) { }
        public AdapterVersion getAdapterVersion() { return null; }
        public AdapterVersion getSdkVersion() { return null; }
        public zzdk getSdkInfo() { return null; }
        public void loadBannerAd(String a, String u, zzl r, IObjectWrapper c, IBannerCallback b, IRtbCallback cb, zzq z) { }
        public void loadInterstitialAd(String a, String u, zzl r, IObjectWrapper c, IInterstitialCallback i, IRtbCallback cb) { }
        /**
         * True only for a wrapper around the string "ctx".
         */
        public boolean isInitialized(IObjectWrapper context) { return "ctx".equals(ObjectWrapper.unwrap(context)); }
        public void loadRewardedAd(String a, String u, zzl r, IObjectWrapper c, IRewardedCallback w, IRtbCallback cb) { }
        public boolean isReady(IObjectWrapper context) { return false; }
        public void loadNativeAd(String a, String u, zzl r, IObjectWrapper c, INativeCallback n, IRtbCallback cb) { }
        public void loadRewardedInterstitialAd(String u, String w, zzl r, IObjectWrapper c, IRewardedCallback rc, IRtbCallback cb) { }
        public void loadBannerAdWithSize(String a, String u, zzl r, IObjectWrapper c, IBannerCallback b, IRtbCallback cb, zzq z) { }
        public void loadNativeAdWithOptions(String u, String w, zzl r, IObjectWrapper c, INativeCallback n, IRtbCallback cb, AdOptions o) { }
    }
}
