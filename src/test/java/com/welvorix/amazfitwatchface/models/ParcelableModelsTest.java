/*
 * Round-trips three hand-written Parcelable models through an Android Parcel and checks that each
 * copy equals its source. readBack writes the value, rewinds to position 0 and reads it back with
 * the model's CREATOR. It then asserts that the read consumed exactly the bytes written, so a
 * writer and reader that disagree on fields fail even when equals would pass.
 */
package com.welvorix.amazfitwatchface.models;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelableModelsTest {

    private static <T> T readBack(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            T copy = creator.createFromParcel(parcel);
            assertEquals("every written byte is read", parcel.dataSize(), parcel.dataPosition());
            return copy;
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when an assertion
            // fails.
            parcel.recycle();
        }
    }

    @Test
    public void handWrittenModelsReadBackWhatTheyWrite() {
        // The cases come in pairs with nulls in different places, so every nullable field is read
        // back both present and absent.
        DeviceSelector selector = new DeviceSelector(7, "Mi Band 6", 3, null, "miband6", null);
        assertEquals(selector, readBack(selector, DeviceSelector.CREATOR));
        DeviceSelector chosen = new DeviceSelector(8, "Mi Band 6 NFC", 0, "wf_1", null, true);
        assertEquals(chosen, readBack(chosen, DeviceSelector.CREATOR));

        FilterRequest filter = new FilterRequest("digital", "", "date", "", "steps", "heartrate", "", "calories");
        assertEquals(filter, readBack(filter, FilterRequest.CREATOR));

        Pagination noTotal = new Pagination(null, 3);
        assertEquals(noTotal, readBack(noTotal, Pagination.CREATOR));
        Pagination noPage = new Pagination(120L, null);
        assertEquals(noPage, readBack(noPage, Pagination.CREATOR));
    }
}
