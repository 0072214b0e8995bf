/*
 * Runs under Robolectric to get working Android views and checks two helpers. findChildView
 * searches by id below a root, at any depth, and never matches the view it is given. readText
 * reads a byte packet up to a character limit, or past it when a flag says so.
 */
package storage.pack

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import io.ktor.utils.io.core.ByteReadPacket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CommonUtilsTest {
    @Test
    fun findChildViewSearchesUnderTheChildrenOnly() {
        val context = RuntimeEnvironment.getApplication()
        val root = LinearLayout(context).apply { id = 1 }
        val label = TextView(context).apply { id = 3 }
        root.addView(FrameLayout(context).apply { id = 2 })
        root.addView(FrameLayout(context).apply { addView(label) })

        // label sits two levels down, inside the second FrameLayout, so the search goes below
        // direct children.
        assertSame(label, CommonUtils.findChildView(root, 3))
        // The root's own id is 1, yet the result is null, because only views below it are
        // compared.
        assertNull("the root itself is not a match", CommonUtils.findChildView(root, 1))
        assertNull(CommonUtils.findChildView(root, 4))
        assertNull("a view with no children", CommonUtils.findChildView(label, 3))
    }

    @Test
    fun readTextStopsAtMaxUnlessTheFlagLiftsIt() {
        val packet = ByteReadPacket("héllo wörld".toByteArray(Charsets.UTF_8))
        // "héllo" is 6 bytes in UTF-8, since é takes two, so max 5 counts characters, not bytes.
        // The packet is consumed, so the next call starts at the space, and its flag 3 sets both
        // bits 1 and 2.
        assertEquals("héllo", CommonUtils.readText(0, Charsets.UTF_8, 5, packet))
        // Flag 1 takes UTF-8 over the charset given, flag 2 reads to the end whatever max says.
        assertEquals(" wörld", CommonUtils.readText(3, Charsets.ISO_8859_1, 0, packet))
    }
}
