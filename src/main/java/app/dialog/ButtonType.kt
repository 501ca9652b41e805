package app.dialog

/**
 * **类别：**该枚举用于标识动作按钮的类别。 \
 * **Category:** This enum is used to identify the category of the action button.
 */
enum class ButtonType(val value: Int) {
    POSITIVE(0),
    NEGATIVE(1),
    NEUTRAL(2);

    companion object {

        /**
         * Maps 0, 1 and 2 back to POSITIVE, NEGATIVE and NEUTRAL; any other index throws
         * IndexOutOfBoundsException.
         */
        internal fun fromIndex(index: Int): ButtonType {
            return when (index) {
                0    -> POSITIVE
                1    -> NEGATIVE
                2    -> NEUTRAL
                else -> throw IndexOutOfBoundsException("$index is not an action button index.")
            }
        }
    }
}
