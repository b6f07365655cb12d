package app.device.toggles

/** How capable the device is, judged from its RAM by PerformanceLevelDetector; slow devices throttle brightness writes. */
enum class DevicePerformanceLevel {
    LOW,
    MEDIUM,
    HIGH,
}
