/*
 * Seek map over two parallel long arrays that converts in both directions by linear interpolation
 * between neighbouring entries. getTimeUs searches the timesUs array and returns the interpolated
 * positions value after msToUs. getSeekPoints clamps the time to the duration, searches positions
 * and returns a single point built from both results. Both arrays must have equal length and be
 * ordered for the search.
 */
package app.media.seek;

import app.media.extractor.SeekPoint;
import app.media.extractor.SeekPointPair;

import android.util.Pair;

import app.handler.AndroidVersion;

public final class TableSeekMap implements SeekMap {
    public final long durationUs;
    public final long[] positions;
    public final long[] timesUs;

    public TableSeekMap(long[] timesUs, long[] positions, long durationUs) {
        this.timesUs = timesUs;
        this.positions = positions;
        // Long.MIN_VALUE + 1 is treated as unset, and the duration then comes from the last entry
        // of positions.
        this.durationUs = durationUs == -9223372036854775807L ? AndroidVersion.msToUs(positions[positions.length - 1]) : durationUs;
    }

    /**
     * Returns value paired with its interpolated counterpart in to. Example: from [0, 1000], to
     * [0, 5000], value 250, with index 0 gives ratio 0.25 and the pair (250, 1250).
     */
    public static Pair interpolate(long value, long[] from, long[] to) {
        int index = AndroidVersion.binarySearchFloor(from, value, true);
        long fromStart = from[index];
        long toStart = to[index];
        int next = index + 1;
        // At the last entry there is no upper neighbour, so the table pair itself is returned
        // rather than value.
        if (next == from.length) {
            return Pair.create(fromStart, toStart);
        }
        long fromEnd = from[next];
        long toEnd = to[next];
        // Equal neighbouring entries would divide by zero, so the ratio is forced to 0, giving
        // toStart.
        double ratio = fromEnd == fromStart ? 0.0d : ((double) value - fromStart) / (fromEnd - fromStart);
        return Pair.create(Long.valueOf(value), Long.valueOf(((long) (ratio * (toEnd - toStart))) + toStart));
    }

    @Override
    public final long getDurationUs() {
        // Returns -1 even though durationUs is known; getLastTimeUs is what exposes it.
        return -1L;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getTimeUs(long position) {
        return AndroidVersion.msToUs(((Long) interpolate(position, this.timesUs, this.positions).second).longValue());
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        Pair interpolated = interpolate(AndroidVersion.usToMs(AndroidVersion.constrain(timeUs, 0L, this.durationUs)), this.positions, this.timesUs);
        SeekPoint seekPoint = new SeekPoint(AndroidVersion.msToUs(((Long) interpolated.first).longValue()), ((Long) interpolated.second).longValue());
        return new SeekPointPair(seekPoint, seekPoint);
    }

    @Override
    public final long getLastTimeUs() {
        return this.durationUs;
    }
}
