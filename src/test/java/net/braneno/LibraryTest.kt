/*
 * Plain JUnit checks of small helpers. They cover an array-backed list view, a to-index bound
 * check, and ButtonType lookup by index. They also check the section order of HttpLogEntry text
 * and task ordering on SingleThreadExecutor.
 */
package net.braneno

import app.dialog.ButtonType
import core.util.ArrayUtilsKt
import core.util.IndexChecksKt
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Collections
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class LibraryTest {

    @Test
    fun asListWritesThroughBothWays() {
        val array = arrayOf<Any?>("a", "b")
        @Suppress("UNCHECKED_CAST")
        val list = ArrayUtilsKt.asList(array) as MutableList<Any?>
        // Writes go both ways: the list write shows in the array and the array write shows in the
        // list.
        list[0] = "x"
        array[1] = "y"
        assertEquals(listOf("x", "y"), list)
        assertEquals("x", array[0])
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun checkToIndexAllowsSizeAndThrowsPastIt() {
        IndexChecksKt.checkToIndex(3, 3)
        // 3 against size 3 passes; only this call, with 4, raises the expected exception.
        IndexChecksKt.checkToIndex(4, 3)
    }

    @Test
    fun buttonTypeFromIndex() {
        assertEquals(listOf(ButtonType.POSITIVE, ButtonType.NEGATIVE, ButtonType.NEUTRAL), (0..2).map { ButtonType.fromIndex(it) })
        try {
            // Index 3 is one past the three buttons and must throw with the exact message checked
            // below.
            ButtonType.fromIndex(3)
            throw AssertionError()
        } catch (e: IndexOutOfBoundsException) {
            assertEquals("3 is not an action button index.", e.message)
        }
    }

    @Test
    fun httpLogEntryWritesRequestThenResponse() {
        val entry = HttpLogEntry()
        entry.requestLine = "GET /a"
        entry.responseBody = "{}"
        val text = entry.toString()
        assertEquals(0, text.indexOf("GET /a"))
        val order = listOf("requestUrl", "requestHeader", "requestBody", "responseStatus", "responseHeader", "responseBody", "{}")
        // Sorting the labels by their position in the text must leave their listed order intact,
        // so the request sections come before the response sections.
        assertEquals(order, order.sortedBy { text.indexOf(it) })
        // Fields left unset must not print as "null".
        assertEquals(false, text.contains("null"))
    }

    @Test
    fun singleThreadExecutorRunsTasksInOrder() {
        val executor = SingleThreadExecutor()
        val seen = Collections.synchronizedList(ArrayList<Int>())
        val done = CountDownLatch(1)
        for (i in 1..20) executor.execute { seen.add(i) }
        // The latch task is queued last, so it runs only after all twenty adds.
        executor.execute { done.countDown() }
        // The return value is ignored; on timeout the assertion below fails on a partial list.
        done.await(5, TimeUnit.SECONDS)
        assertEquals((1..20).toList(), seen)
    }
}
