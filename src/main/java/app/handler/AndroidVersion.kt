package app.handler

import android.os.Build

/** The platform level and the CRC-8 table (polynomial 0x07) of the media code. */
object AndroidVersion {
    @JvmField
    val sdkInt: Int = Build.VERSION.SDK_INT

    @JvmField
    val crc8Table: IntArray = IntArray(256) { index ->
        var crc = index
        repeat(8) { crc = if (crc and 0x80 != 0) (crc shl 1) xor 0x07 else crc shl 1 }
        crc and 0xFF
    }
}
