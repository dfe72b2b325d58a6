package app.compose

import android.content.Context

/**
 * Parental control: categories whose name marks adult content stay locked until the 4-digit
 * PIN is typed. The PIN is kept in the app's preferences ("0000" until it is changed).
 */
object ParentalControl {
    private const val PREFS = "parental_control"
    private const val KEY_PIN = "pin"
    const val DEFAULT_PIN = "0000"
    private val ADULT = Regex("adult|xxx|\\+18|18\\+|adulto", RegexOption.IGNORE_CASE)

    @JvmStatic fun isAdult(categoryName: String?) = categoryName != null && ADULT.containsMatchIn(categoryName)

    @JvmStatic fun pin(context: Context): String =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PIN, DEFAULT_PIN) ?: DEFAULT_PIN

    @JvmStatic fun setPin(context: Context, pin: String) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PIN, pin).apply()
    }

    @JvmStatic fun checkPin(context: Context, pin: String) = pin.length == 4 && pin == pin(context)
}
