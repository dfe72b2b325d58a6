package app.compose

import android.content.Context
import androidx.datastore.dataStoreFile
import app.SecurityEvent
import com.google.gson.JsonParser
import com.torbevio.cbplayer.core.cache.XtreamCatalogMetaState
import java.io.IOException
import java.net.URLEncoder
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/** Verdict of the backend's challenge; the splash reads ordinals 0 and 3 as "no problem". */
enum class ChallengeStatus { SUCCESS, BLOCKED, ERROR, OFFLINE_GRACE }

class ChallengeResult(val status: ChallengeStatus, val message: String, val verified: Boolean)

/**
 * The panel's security state. The install is recorded once; the backend's challenge (a nonce it
 * must give back, with its verdict for this device) must pass, or, while the backend cannot be
 * reached, the last pass (or the install) must be at most [ttlDays] days old. A refusal, a wrong
 * answer or an expired validity is sent to [observeChallengeErrors] and blocks the panel.
 */
object PanelSecurity {
    private const val PREFS = "panel_security"
    private const val INSTALLED_AT = "installed_at"
    private const val VERIFIED_AT = "verified_at"
    private const val TTL_DAYS = "ttl_days"
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    /** Days the app stays usable without reaching the challenge; the backend's answer sets it. */
    @Volatile var ttlDays: Int = 30
        private set

    private val errors = MutableSharedFlow<SecurityEvent?>(extraBufferCapacity = 8)
    @Volatile internal var lastStatus: ChallengeStatus? = null

    /** Whether the last challenge was refused (the dashboard's integrity gate reads it). */
    internal val blocked: Boolean get() = lastStatus == ChallengeStatus.BLOCKED || lastStatus == ChallengeStatus.ERROR

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** Records the first start; later calls keep the first time. */
    fun registerInstallTimestamp(context: Context) {
        val prefs = prefs(context)
        if (!prefs.contains(INSTALLED_AT)) prefs.edit().putLong(INSTALLED_AT, System.currentTimeMillis()).apply()
    }

    suspend fun executeChallenge(context: Context): ChallengeResult = withContext(Dispatchers.IO) {
        val prefs = prefs(context)
        ttlDays = prefs.getInt(TTL_DAYS, ttlDays)
        val nonce = UUID.randomUUID().toString()
        val device = ClubDatabase(context).macAddress()
        val reply = try {
            backendGet("api/challenge?nonce=$nonce&device=" + URLEncoder.encode(device, "UTF-8"))
        } catch (e: IOException) {
            null
        }
        val now = System.currentTimeMillis()
        val result = if (reply == null) {
            val since = maxOf(prefs.getLong(VERIFIED_AT, 0L), prefs.getLong(INSTALLED_AT, now))
            if (now - since <= ttlDays * DAY_MS) ChallengeResult(ChallengeStatus.OFFLINE_GRACE, "Servidor indisponível", false)
            else ChallengeResult(ChallengeStatus.BLOCKED, "Validade expirada: conecte-se à internet", false)
        } else try {
            val answer = JsonParser.parseString(reply).asJsonObject
            when {
                answer.get("nonce")?.asString != nonce -> ChallengeResult(ChallengeStatus.ERROR, "Resposta de segurança inválida", false)
                answer.get("status")?.asString == "ok" -> {
                    answer.get("ttl_days")?.asInt?.let { ttlDays = it }
                    prefs.edit().putLong(VERIFIED_AT, now).putInt(TTL_DAYS, ttlDays).apply()
                    ChallengeResult(ChallengeStatus.SUCCESS, "", true)
                }
                else -> ChallengeResult(ChallengeStatus.BLOCKED, answer.get("message")?.asString ?: "Acesso bloqueado", false)
            }
        } catch (e: Exception) {
            ChallengeResult(ChallengeStatus.ERROR, "Resposta de segurança inválida", false)
        }
        lastStatus = result.status
        if (result.status == ChallengeStatus.BLOCKED || result.status == ChallengeStatus.ERROR) errors.tryEmit(SecurityEvent(result.message))
        result
    }

    /** Every refusal of the challenge from now on, as it happens. */
    fun observeChallengeErrors(context: Context): Flow<SecurityEvent?> = errors

    /** Protected data are available only after a passed challenge (or within the offline validity). */
    fun loadProtectedData(context: Context): Boolean =
        lastStatus == ChallengeStatus.SUCCESS || lastStatus == ChallengeStatus.OFFLINE_GRACE

    /** True when the stored catalog (the dashboard's data) decodes and holds all its lists. */
    fun decodeDashboardData(context: Context): Boolean {
        val file = context.dataStoreFile("catalog_meta.pb")
        if (!file.exists()) return false
        val meta = file.inputStream().use { XtreamCatalogMetaState.parseFrom(it) }
        return meta.hasLiveCategories && meta.hasVodCategories && meta.hasSeriesCategories &&
            meta.hasLiveChannels && meta.hasMovies && meta.hasSeries
    }
}
