/*
 * Returns a lazy value whose initializer runs once, guarded by a lock.
 */
package app.functional

fun <T> lazy(initializer: () -> T): Lazy<T> = SynchronizedLazyImpl(initializer)
