/*
 * Checks how SignatureMatcher pairs given ParamSpecs with its expected specs by type, in any
 * order, and checks that it returns null when an argument goes over its bound or an expected type
 * is missing.
 */
package app.camera

import app.camera.bridge2.ArgKind
import app.camera.bridge2.ParamSpec
import app.camera.bridge2.SignatureMatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SignatureMatcherTest {
    private fun spec(type: String, bound: Int) = ParamSpec(type, ParamSpec.Bound(bound), ArgKind.DEFAULT)

    @Test
    fun matchesArgumentsInAnyOrderWithinTheirBounds() {
        val yuv = spec("YUV", 2)
        val jpeg = spec("JPEG", 3)
        val matcher = SignatureMatcher(yuv, jpeg)
        // The result equals the matcher's specs in argument order; YUV at 1 fits its bound of 2
        // but YUV at 3 does not, a missing YUV gives null, and an empty argument list gives an
        // empty match.
        assertEquals(listOf(jpeg, yuv), matcher.match(listOf(spec("JPEG", 3), spec("YUV", 1))))
        assertNull(matcher.match(listOf(spec("JPEG", 3), spec("YUV", 3))))
        assertNull(matcher.match(listOf(spec("JPEG", 1))))
        assertEquals(emptyList<ParamSpec>(), matcher.match(emptyList()))
    }
}
