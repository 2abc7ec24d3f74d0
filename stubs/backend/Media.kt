// Stands in for the streaming and image hosts of the app's backend: a clear DASH stream (MPD, an
// fMP4 init segment with one 64x64 H.264 track, and media segments of two samples each) and a plain
// placeholder PNG, all made by code at run time. No decoder can play it; players can parse it.
package backend

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.time.Instant
import java.util.zip.CRC32
import java.util.zip.Deflater

/**
 * Builds every byte of the stream and image host's answers in memory, with no files. The manifests
 * put the segment template and the single representation around either live attributes reaching
 * back to the anchor or a fixed static duration. The init segment nests box() calls around SPS and
 * PPS bytes that Bits writes bit by bit with Exp-Golomb codes, and it is built once, lazily. Each
 * media segment builds its moof twice, first only to learn its size, so that trun's data offset
 * can point past the moof and the 8-byte mdat header to the first sample. The PNG colour comes
 * from the key's hash.
 */
object Media {
    const val SEGMENT_MS = 2000L
    private const val SIZE = 64

    /** Live manifest: segment n starts n * 2 s after [anchorSeconds], so start-over reaches back to it. */
    fun liveMpd(anchorSeconds: Long, nowSeconds: Long): String = mpd(
        """type="dynamic" availabilityStartTime="${Instant.ofEpochSecond(anchorSeconds)}" publishTime="${Instant.ofEpochSecond(nowSeconds)}" """ +
            """minimumUpdatePeriod="PT10S" timeShiftBufferDepth="PT${nowSeconds - anchorSeconds}S" suggestedPresentationDelay="PT6S""""
    )

    /** Replay or recording manifest of a fixed length. */
    fun staticMpd(durationSeconds: Long): String = mpd("""type="static" mediaPresentationDuration="PT${durationSeconds}S"""")

    private fun mpd(attributes: String) = """<?xml version="1.0" encoding="UTF-8"?>
<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" profiles="urn:mpeg:dash:profile:isoff-live:2011" minBufferTime="PT2S" $attributes>
  <Period id="0" start="PT0S">
    <AdaptationSet mimeType="video/mp4" segmentAlignment="true" startWithSAP="1">
      <SegmentTemplate timescale="1000" duration="$SEGMENT_MS" startNumber="0" initialization="init.mp4" media="${'$'}Number${'$'}.m4s"/>
      <Representation id="v0" codecs="avc1.42c00a" width="$SIZE" height="$SIZE" frameRate="1" bandwidth="20000"/>
    </AdaptationSet>
  </Period>
</MPD>
"""

    private class Bits {
        private val out = ByteArrayOutputStream()
        private var cur = 0
        private var n = 0
        fun bit(b: Int) { cur = (cur shl 1) or (b and 1); if (++n == 8) { out.write(cur); cur = 0; n = 0 } }
        fun bits(v: Int, count: Int) { for (i in count - 1 downTo 0) bit(v shr i) }
        fun ue(v: Int) { val x = v + 1; val len = 32 - Integer.numberOfLeadingZeros(x); bits(0, len - 1); bits(x, len) }
        fun trailing(): ByteArray { bit(1); while (n != 0) bit(0); return out.toByteArray() }
    }

    // Baseline profile, level 1.0, 4x4 macroblocks, no VUI.
    private val sps = Bits().run {
        bits(0x67, 8); bits(66, 8); bits(0xC0, 8); bits(10, 8)
        ue(0); ue(0); ue(0); ue(0); ue(1); bit(0); ue(SIZE / 16 - 1); ue(SIZE / 16 - 1); bit(1); bit(1); bit(0); bit(0)
        trailing()
    }
    private val pps = Bits().run {
        bits(0x68, 8); ue(0); ue(0); bit(0); bit(0); ue(0); ue(0); ue(0); bit(0); bits(0, 2)
        ue(0); ue(0); ue(0); bit(1); bit(0); bit(0)
        trailing()
    }

    private fun box(type: String, vararg parts: ByteArray): ByteArray {
        val body = parts.fold(ByteArray(0)) { a, b -> a + b }
        return ByteArrayOutputStream().also { o ->
            DataOutputStream(o).apply { writeInt(8 + body.size); writeBytes(type); write(body) }
        }.toByteArray()
    }

    private fun bytes(block: DataOutputStream.() -> Unit): ByteArray =
        ByteArrayOutputStream().also { DataOutputStream(it).block() }.toByteArray()

    private val matrix = bytes { intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000).forEach(::writeInt) }

    val init: ByteArray by lazy {
        val avcC = box("avcC", bytes {
            write(1); write(66); write(0xC0); write(10); write(0xFF); write(0xE1)
            writeShort(sps.size); write(sps); write(1); writeShort(pps.size); write(pps)
        })
        val avc1 = box("avc1", bytes {
            write(ByteArray(6)); writeShort(1); write(ByteArray(16)); writeShort(SIZE); writeShort(SIZE)
            writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1); write(ByteArray(32)); writeShort(0x18); writeShort(-1)
        }, avcC)
        val empty = bytes { writeInt(0); writeInt(0) }
        val stbl = box("stbl", box("stsd", bytes { writeInt(0); writeInt(1) }, avc1), box("stts", empty), box("stsc", empty),
            box("stsz", bytes { writeInt(0); writeInt(0); writeInt(0) }), box("stco", empty))
        val minf = box("minf", box("vmhd", bytes { writeInt(1); write(ByteArray(8)) }),
            box("dinf", box("dref", bytes { writeInt(0); writeInt(1) }, box("url ", bytes { writeInt(1) }))), stbl)
        val mdia = box("mdia", box("mdhd", bytes { writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(0); writeShort(0x55C4); writeShort(0) }),
            box("hdlr", bytes { writeInt(0); writeInt(0); writeBytes("vide"); write(ByteArray(12)); writeBytes("Video"); write(0) }), minf)
        val tkhd = box("tkhd", bytes {
            writeInt(3); writeInt(0); writeInt(0); writeInt(1); writeInt(0); writeInt(0); write(ByteArray(8))
            writeShort(0); writeShort(0); writeShort(0); writeShort(0); write(matrix); writeInt(SIZE shl 16); writeInt(SIZE shl 16)
        })
        val mvhd = box("mvhd", bytes {
            writeInt(0); writeInt(0); writeInt(0); writeInt(1000); writeInt(0); writeInt(0x10000); writeShort(0x100)
            write(ByteArray(10)); write(matrix); write(ByteArray(24)); writeInt(2)
        })
        val mvex = box("mvex", box("trex", bytes { writeInt(0); writeInt(1); writeInt(1); writeInt(0); writeInt(0); writeInt(0) }))
        box("ftyp", bytes { writeBytes("iso6"); writeInt(0); writeBytes("iso6dash") }) +
            box("moov", mvhd, box("trak", tkhd, mdia), mvex)
    }

    /** Media segment [number]: a key frame and a delta frame, 1 s each, timed from the stream start. */
    fun segment(number: Long): ByteArray {
        val samples = listOf(byteArrayOf(0x65, 0x88.toByte(), 0x84.toByte(), 0x21), byteArrayOf(0x41, 0x9A.toByte(), 0x02, 0x04))
            .map { nal -> bytes { writeInt(nal.size); write(nal) } }
        fun moof(dataOffset: Int) = box("moof", box("mfhd", bytes { writeInt(0); writeInt((number + 1).toInt()) }),
            box("traf", box("tfhd", bytes { writeInt(0x020000); writeInt(1) }),
                box("tfdt", bytes { writeInt(0x01000000); writeLong(number * SEGMENT_MS) }),
                box("trun", bytes {
                    writeInt(0x000701); writeInt(samples.size); writeInt(dataOffset)
                    samples.forEachIndexed { i, s -> writeInt((SEGMENT_MS / samples.size).toInt()); writeInt(s.size); writeInt(if (i == 0) 0x02000000 else 0x01010000) }
                })))
        val size = moof(0).size
        return moof(size + 8) + box("mdat", *samples.toTypedArray())
    }

    /** A plain placeholder PNG whose colour follows from [key] (the requested path). */
    fun png(key: String, width: Int = 16, height: Int = 9): ByteArray {
        val rgb = key.hashCode()
        val raw = ByteArrayOutputStream()
        repeat(height) { raw.write(0); repeat(width) { raw.write(rgb shr 16); raw.write(rgb shr 8); raw.write(rgb) } }
        val deflater = Deflater().apply { setInput(raw.toByteArray()); finish() }
        val idat = ByteArrayOutputStream().also { o -> val buf = ByteArray(4096); while (!deflater.finished()) o.write(buf, 0, deflater.deflate(buf)) }
        fun chunk(type: String, data: ByteArray) = bytes {
            writeInt(data.size); val td = type.toByteArray() + data; write(td)
            writeInt(CRC32().apply { update(td) }.value.toInt())
        }
        return byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10) +
            chunk("IHDR", bytes { writeInt(width); writeInt(height); write(8); write(2); write(0); write(0); write(0) }) +
            chunk("IDAT", idat.toByteArray()) + chunk("IEND", ByteArray(0))
    }
}
