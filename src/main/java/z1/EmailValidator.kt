package z1

import android.util.Patterns

/** E-mail addresses as Android recognises them. */
object EmailValidator {
    fun isValid(email: String) = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
