package helper

/** Mainland China mobile numbers: 11 digits, 1 then 3-9. */
object PhoneValidator {
    fun isValid(phone: String) = Regex("1[3-9]\\d{9}").matches(phone)
}
