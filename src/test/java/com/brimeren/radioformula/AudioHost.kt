package com.brimeren.radioformula

import android.media.MediaFormat
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList

/**
 * The host's audio: an MP3 decoder registered with Robolectric's MediaCodec (each input frame
 * becomes its 1152 samples of silent PCM, at about the pace a device plays them, since
 * Robolectric's AudioTrack takes everything at once) and a count of the PCM bytes written to
 * AudioTrack, what a listener hears.
 */
class AudioHost {
    @Volatile var pcmBytes = 0L
        private set

    init {
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("host.mp3.decoder").setIsEncoder(false)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build())
                .build()
        )
        ShadowMediaCodec.addDecoder("host.mp3.decoder", ShadowMediaCodec.CodecConfig(8192, 8192) { input, output ->
            input.position(input.limit())
            Thread.sleep(26)
            output.put(ByteArray(minOf(output.remaining(), 4608)))
        })
        // ExoPlayer keeps what it found in an earlier test of this sandbox.
        MediaCodecUtil.clearDecoderInfoCache()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> pcmBytes += data.size }
    }
}
