/* STAND-IN for the device's audio output under Robolectric, not part of the product (start command and player tests). */
package app.compose

import android.media.AudioTrack
import android.os.SystemClock
import java.nio.ByteBuffer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack

/**
 * An AudioTrack that plays what is written at the clock's pace and takes no more than its buffer
 * holds, as a device's does. Robolectric's own takes every write and
 * counts it played at once, so a player runs through a stream as fast as it loads.
 */
@Implements(AudioTrack::class)
class ClockAudioTrack : ShadowAudioTrack() {
    @RealObject private lateinit var track: AudioTrack
    private var played = 0L
    private var playingSince = -1L

    private fun written() = super.getPlaybackHeadPosition().toLong()

    /** Frames played up to now: the clock's, but never more than were written. */
    private fun advance(): Long {
        if (playingSince >= 0) {
            val now = SystemClock.uptimeMillis()
            played = minOf(written(), played + (now - playingSince) * track.sampleRate / 1000)
            playingSince = now
        }
        return played
    }

    /** The bytes the buffer has room for. */
    private fun room(size: Int) = minOf(size, ((native_get_buffer_size_frames() - written() + advance()) * track.format.frameSizeInBytes).toInt())

    @Implementation override fun getPlaybackHeadPosition() = advance().toInt()

    @Implementation override fun native_write_byte(data: ByteArray, offset: Int, size: Int, format: Int, blocking: Boolean) =
        super.native_write_byte(data, offset, room(size), format, blocking)

    @Implementation override fun native_write_native_bytes(data: ByteBuffer, position: Int, size: Int, format: Int, blocking: Boolean) =
        super.native_write_native_bytes(data, position, room(size), format, blocking)

    @Implementation override fun play() {
        super.play()
        advance()
        if (playingSince < 0) playingSince = SystemClock.uptimeMillis()
    }

    @Implementation protected fun native_pause() {
        advance()
        playingSince = -1
    }

    @Implementation override fun flush() {
        super.flush()
        played = 0
        if (playingSince >= 0) playingSince = SystemClock.uptimeMillis()
    }
}
