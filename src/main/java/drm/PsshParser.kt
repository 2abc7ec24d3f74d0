package drm

import com.google.android.exoplayer2.extractor.mp4.PsshAtomUtil
import java.nio.ByteBuffer
import java.util.UUID

/**
 * Reads the key ids that a PSSH box lists.
 */
object PsshParser {
    /**
     * The key ids of a PSSH box of [systemId]: those of a version 1 box, none for version 0, and
     * null when [pssh] is no PSSH box of that system.
     */
    fun parseUuids(pssh: ByteArray?, systemId: UUID): List<UUID>? {
        if (pssh == null || PsshAtomUtil.parseUuid(pssh) != systemId) return null
        if (PsshAtomUtil.parseVersion(pssh) == 0) return emptyList()
        // size, type, version and flags, then the 16-byte system id
        val buffer = ByteBuffer.wrap(pssh, 28, pssh.size - 28)
        return List(buffer.int) { UUID(buffer.long, buffer.long) }
    }
}
