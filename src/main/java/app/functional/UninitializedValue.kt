package app.functional

/** Marks a lazy value that is not set yet; compared by identity. */
internal object UninitializedValue
