/*
 * Immutable value holding a capture size, frame rate, bitrate and sound type. Equality, hashing
 * and text are all built from the four fields, so two configs are equal exactly when every field
 * matches.
 */
package screenrecord;

public final class RecodeConfig{
    public final int bitrate;
    public final int captureSize;
    public final int frameRate;
    public final int soundType;

    /**
     * Arguments come in the order captureSize, frameRate, bitrate, soundType, which differs from
     * the order the fields are declared in.
     */
    public RecodeConfig(int captureSize, int frameRate, int bitrate, int soundType) {
        this.captureSize = captureSize;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.soundType = soundType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecodeConfig)) {
            return false;
        }
        RecodeConfig recodeConfig = (RecodeConfig) obj;
        if (this.captureSize != recodeConfig.captureSize) {
            return false;
        }
        if (this.frameRate != recodeConfig.frameRate) {
            return false;
        }
        if (this.bitrate != recodeConfig.bitrate) {
            return false;
        }
        return this.soundType == recodeConfig.soundType;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31: for 720, 30, 4, 1 it gives
        // ((720*31+30)*31+4)*31+1 = 21478475. Large values wrap silently on int overflow.
        return (((((this.captureSize * 31) + this.frameRate) * 31) + this.bitrate) * 31) + this.soundType;
    }

    @Override
    public final String toString() {
        return "RecodeConfig(captureSize=" + this.captureSize + ", frameRate=" + this.frameRate + ", bitrate=" + this.bitrate + ", soundType=" + this.soundType + ")";
    }
}
