/*
 * Constant-bitrate seek map that reports an unknown duration of -1 and turns byte positions into
 * times from the bitrate inherited from ConstantRateSeekMap.
 */
package app.media.seek;

import app.media.extractor.ConstantRateSeekMap;

public final class FixedSeekMap extends ConstantRateSeekMap implements SeekMap {
    public FixedSeekMap(long inputLength, long startPosition, int bitrate, int frameSize, boolean seekable) {
        super(inputLength, startPosition, bitrate, frameSize, seekable);
    }

    @Override
    public final long getDurationUs() {
        return -1L;
    }

    /**
     * Positions before dataStartPosition clamp to 0. Example: at bitrate 128000, 16000 bytes past
     * the start gives 16000 * 8000000 / 128000 = 1000000.
     */
    @Override
    public final long getTimeUs(long position) {
        // bytes to bits (x8) and seconds to microseconds (x1000000)
        return Math.max(0L, position - this.dataStartPosition) * 8000000L / this.bitrate;
    }
}
