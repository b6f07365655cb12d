/*
 * Seek map over two DialogBuilder lists kept index-aligned, one of times and one of positions,
 * read through add, get and size. Construction seeds them with the single pair of time 0 and
 * positionEnd. getTimeUs and getSeekPoints find an index with searchFloor in one list and read the
 * same index in the other.
 */
package app.media.seek;

import app.dialog.DialogBuilder;

import app.media.extractor.SeekPoint;
import app.media.extractor.SeekPointPair;

import app.handler.AndroidVersion;

public final class VbrSeekMap implements SeekMap {
    public final long durationUs;
    public final DialogBuilder positions;
    public final DialogBuilder timesUs;
    public long lastTimeUs;

    public VbrSeekMap(long lastTimeUs, long positionEnd, long durationUs) {
        this.lastTimeUs = lastTimeUs;
        this.durationUs = durationUs;
        this.timesUs = new DialogBuilder(9);
        this.positions = new DialogBuilder(9);
        // Adding to both lists together keeps them aligned; the first entry pairs time 0 with
        // positionEnd.
        this.timesUs.add(0L);
        this.positions.add(positionEnd);
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final boolean isSeekable() {
        return true;
    }

    @Override
    public final long getTimeUs(long position) {
        return this.timesUs.get(AndroidVersion.searchFloor(this.positions, position));
    }

    /**
     * True when timeUs is less than 100000 beyond the last stored time. Example: last 2000000,
     * timeUs 2050000 gives a difference of 50000, so true; any earlier time also gives true.
     */
    public final boolean isNearEnd(long timeUs) {
        DialogBuilder times = this.timesUs;
        return timeUs - times.get(times.size - 1) < 100000;
    }

    @Override
    public final SeekPointPair getSeekPoints(long timeUs) {
        int index = AndroidVersion.searchFloor(this.timesUs, timeUs);
        long pointTimeUs = this.timesUs.get(index);
        SeekPoint seekPoint = new SeekPoint(pointTimeUs, this.positions.get(index));
        // A second, later point is returned only when the match is inexact and a next entry
        // exists; otherwise both halves are the same point.
        if (pointTimeUs != timeUs && index != this.timesUs.size - 1) {
            return new SeekPointPair(seekPoint, new SeekPoint(this.timesUs.get(index + 1), this.positions.get(index + 1)));
        }
        return new SeekPointPair(seekPoint, seekPoint);
    }

    @Override
    public final long getLastTimeUs() {
        return this.lastTimeUs;
    }
}
