/*
 * Unit tests for the helpers in app.functional, checked through their public behaviour only. They
 * cover a lazy value that runs its initializer again after a throw and caches the first success, a
 * Result whose failures carry their exception, Pair equality and text, an addSuppressed that
 * refuses to attach a throwable to itself, and the text of ValueHolder and UnitType. Each test
 * builds its own objects, so no state passes between tests.
 */
package app.functional

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
// Under its own name, or stdlib's kotlin.addSuppressed (which hides members) would be called.
import app.functional.addSuppressed as addSuppressedOnce

class FunctionalTest {

    @Test
    fun lazyRunsOnceAndRetriesAfterAThrow() {
        var calls = 0
        // The first run throws and the second returns "v2". calls counts how often the initializer
        // ran, so a throw must leave the value uninitialized and let the next read try again.
        val value = lazy { if (++calls == 1) throw IllegalStateException("first") else "v$calls" }
        assertFalse(value.isInitialized())
        assertEquals("Lazy value not initialized yet.", value.toString())
        try {
            value.value
            fail()
        } catch (e: IllegalStateException) {
            assertFalse(value.isInitialized())
        }
        // Once a read succeeds the value is cached. The second read returns "v2" again and calls
        // stays at 2.
        assertEquals("v2", value.value)
        assertEquals("v2", value.value)
        assertEquals(2, calls)
        assertEquals("v2", value.toString())
    }

    @Test
    fun resultTellsFailuresFromValues() {
        val boom = IllegalArgumentException("boom")
        val failure = createFailure(boom)
        assertTrue(Result.isFailure(failure))
        assertSame(boom, Result.exceptionOrNull(failure))
        // Two failures built from the same exception instance compare equal.
        assertEquals(failure, createFailure(boom))
        assertFalse(Result.isFailure(Result.of("x")))
        // A success that holds null is still not a failure, and its exceptionOrNull is null.
        assertNull(Result.exceptionOrNull(Result.of(null)))
        throwOnFailure(Result.of("x"))
        try {
            // throwOnFailure rethrows the very exception the failure wraps, which assertSame
            // checks below.
            throwOnFailure(failure)
            fail()
        } catch (e: IllegalArgumentException) {
            assertSame(boom, e)
        }
    }

    @Test
    fun pairEqualityAndText() {
        assertEquals(Pair("a", 1), Pair("a", 1))
        assertEquals(Pair("a", 1).hashCode(), Pair("a", 1).hashCode())
        assertNotEquals(Pair("a", 1), Pair("a", 2))
        assertEquals("(a, null)", Pair("a", null).toString())
    }

    @Test
    fun addSuppressedAttachesButNeverItself() {
        val main = RuntimeException("main")
        val other = RuntimeException("other")
        main.addSuppressedOnce(other)
        // Adding the throwable to itself is skipped, so suppressed ends up holding only other.
        main.addSuppressedOnce(main)
        assertEquals(listOf(other), main.suppressed.toList())
    }

    @Test
    fun holderAndUnitText() {
        assertEquals("null", ValueHolder(null).toString())
        assertEquals("7", ValueHolder(7).toString())
        assertEquals("kotlin.Unit", UnitType.INSTANCE.toString())
    }
}
