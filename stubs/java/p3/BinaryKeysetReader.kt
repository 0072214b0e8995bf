/* Stand-in for the Tink copy in the mobile ads SDK (not served): a binary keyset reader's stream. */
package p3

import java.io.InputStream

class BinaryKeysetReader(@JvmField val inputStream: InputStream)
