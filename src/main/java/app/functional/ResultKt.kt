/*
 * Wraps a throwable as a failure, and rethrows a failure's exception.
 */
package app.functional

internal inline fun createFailure(exception: Throwable): Any = Result.Failure(exception)
internal inline fun throwOnFailure(value: Any?) {
    if (value is Result.Failure) throw value.exception
}
