/*
 * Maps incoming sample timestamps onto a timeline that begins at firstSampleTimestamp. The first
 * sample fixes an offset that is added to every later one, and adjustTsTimestamp first unwraps
 * 33-bit 90 kHz values against the last sample. All methods synchronize on the instance, and reset
 * restarts the mapping.
 */
package app.handler;

/**
 * Utility class for adjusting PTS values relative to a configurable first sample timestamp.
 */
public final class TimestampAdjuster {
    public long lastSampleTimestamp;
    public long timestampOffset;
    public final ThreadLocal<Long> threadLocalLong;
    public long firstSampleTimestamp;

    public TimestampAdjuster(long firstSampleTimestampUs) {
        this.threadLocalLong = new ThreadLocal<Long>();
        reset(firstSampleTimestampUs);
    }

    public final synchronized long adjustSampleTimestamp(long pesTimeUs) {
        long adjusted;
        // The same sentinel that marks an unset offset passes through unchanged and leaves the
        // offset alone.
        if (pesTimeUs == -9223372036854775807L) {
            adjusted = -9223372036854775807L;
        } else {
            if (timestampOffset == -9223372036854775807L) {
                long j = firstSampleTimestamp;
                // When firstSampleTimestamp is Long.MAX_VALUE - 1, the target start is read from
                // the thread-local instead. Example: a target of 0 and a first pes of 5000000 give
                // an offset of -5000000, so that sample maps to 0 and a later pes of 5033000 maps
                // to 33000.
                if (j == 9223372036854775806L) {
                    j = threadLocalLong.get().longValue();
                }
                timestampOffset = j - pesTimeUs;
                // Wakes any thread waiting on this monitor once the offset is set.
                notifyAll();
            }
            lastSampleTimestamp = pesTimeUs;
            adjusted = pesTimeUs + timestampOffset;
        }
        return adjusted;
    }

    public final synchronized long adjustTsTimestamp(long pts90Khz) {
        long result;
        if (pts90Khz == -9223372036854775807L) {
            result = -9223372036854775807L;
        } else {
            if (lastSampleTimestamp != -9223372036854775807L) {
                // Pick the 33-bit wrap of the PTS closest to the last sample
                long ptsWrapBase = 8589934592L;
                // Example: a last sample of 1000000 us gives lastPts 90000 and wrapCount 0. For
                // pts 90090 the candidates are 90090 - 2^33 and 90090; the second is closer, and
                // it converts to 1001000 us.
                long lastPts = (lastSampleTimestamp * 90000L) / 1000000L;
                long wrapCount = (4294967296L + lastPts) / ptsWrapBase;
                long prevPes = pts90Khz + (ptsWrapBase * (wrapCount - 1));
                long nextPes = pts90Khz + (wrapCount * ptsWrapBase);
                pts90Khz = Math.abs(prevPes - lastPts) < Math.abs(nextPes - lastPts) ? prevPes : nextPes;
            }
            result = adjustSampleTimestamp(pts90Khz * 1000000L / 90000L);
        }
        return result;
    }

    public final synchronized long getFirstSampleTimestamp() {
        long ts = firstSampleTimestamp;
        if (ts == Long.MAX_VALUE || ts == 9223372036854775806L) {
            ts = -9223372036854775807L;
        }
        return ts;
    }

    public final synchronized long getTimestampOffset() {
        return timestampOffset;
    }

    public final synchronized void reset(long firstSampleTimestampUs) {
        firstSampleTimestamp = firstSampleTimestampUs;
        // Long.MAX_VALUE gives an offset of 0, so timestamps pass through unchanged; any other
        // value leaves the offset unset until the next sample fixes it.
        timestampOffset = firstSampleTimestampUs == Long.MAX_VALUE ? 0L : -9223372036854775807L;
        lastSampleTimestamp = -9223372036854775807L;
    }
}
