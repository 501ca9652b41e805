/*
 * Adds a suppressed exception unless it is the same object as the receiver.
 */
package app.functional

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) {
        (this as java.lang.Throwable).addSuppressed(exception)
    }
}
