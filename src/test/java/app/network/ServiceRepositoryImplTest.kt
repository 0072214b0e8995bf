/*
 * Runs ServiceRepositoryImpl over a Retrofit WatchFaceApi with Gson and coroutine adapters,
 * pointed at a WatchFaceServer that the companion starts once for the class and stops afterwards.
 * Filtering is checked by comparing a narrowed request against an unfiltered baseline. Favorites
 * are checked by their ids, and errors by a server that is already stopped.
 */
package app.network

import app.ui2.Result
import backend.WatchFaceServer
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import com.welvorix.amazfitwatchface.models.FavoritesFaceIdsRequest
import com.welvorix.amazfitwatchface.models.FilterRequest
import com.welvorix.amazfitwatchface.models.WatchFaceResponse
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The repository against the server replacement: each argument reaches the server in its role. */
@RunWith(RobolectricTestRunner::class)
class ServiceRepositoryImplTest {
    companion object {
        lateinit var server: WatchFaceServer

        @BeforeClass @JvmStatic fun startServer() { server = WatchFaceServer.start(0) }

        @AfterClass @JvmStatic fun stopServer() = server.stop()
    }

    private fun repository(url: String) = ServiceRepositoryImpl(
        Retrofit.Builder().baseUrl(url).addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory()).build().create(WatchFaceApi::class.java)
    )

    /**
     * Casts to Success, so a Failure ends the test with a ClassCastException.
     */
    private fun Result<WatchFaceResponse>.data() = (this as Result.Success<WatchFaceResponse>).data

    @Test
    fun loadDataSendsEachValueInItsRole() = runBlocking {
        // Baseline: every optional argument is null and the FilterRequest is empty.
        val all = repository(server.url()).loadData("miband6", 0, null, null, null, null, FilterRequest(), null).data()
        val page = repository(server.url())
            .loadData("miband6", 0, "en", "digital", "watch", "NFC", FilterRequest(steps = "steps"), "downloads").data()

        // A non-empty page smaller than the baseline shows that the filters narrowed the result.
        assertTrue(page.items.isNotEmpty() && page.items.size < all.items.size)
        for (face in page.items) {
            assertEquals("en", face.lang)
            // The steps filter comes back among the tags, next to the digital tag.
            assertTrue(face.tags!!.containsAll(listOf("digital", "steps")) && face.compatible.contains("NFC"))
        }
        // Descending download counts show that the last argument was used as the sort key.
        assertEquals(page.items.sortedByDescending { it.downloads.toInt() }, page.items)
        // Download links point at the running server's base URL.
        assertTrue(page.items[0].downloadUrls[0].startsWith(server.url()))
    }

    @Test
    fun fetchFavoriteFacesLoadsTheFacesOfTheIds() = runBlocking {
        val ids = listOf("miband6-004", "miband6-012")
        val favorites = repository(server.url()).fetchFavoriteFaces("miband6", FavoritesFaceIdsRequest(ids)).data()
        // Faces come back in the order of the requested ids.
        assertEquals(ids, favorites.items.map { it.id })
    }

    @Test
    fun anUnreachableServerGivesAFailure() = runBlocking {
        // Started and then stopped at once, so nothing listens at its URL.
        val stopped = WatchFaceServer.start(0).apply { stop() }
        val result = repository(stopped.url()).loadData("miband6", 0, null, null, null, null, FilterRequest(), null)
        assertTrue(result is Result.Failure)
    }
}
