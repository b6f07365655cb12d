/*
 * Holds the settings for setting up one app's accessibility service as an immutable value. Being
 * Serializable, it can be written through Java serialization.
 */
package app.accessibility

import java.io.Serializable

data class AccessibilityParam(
    val appName: String,
    val accessibilityLabel: String,
    val accessibilitySettingsFlag: Int?,
    val resource: String,
    val inMainTask: Boolean,
    val applicationId: String?,
    val accessibilityServiceClass: String?,
) : Serializable {

    /**
     * Lists all seven fields in declaration order; null values print as the text "null".
     */
    override fun toString(): String {
        return "AccessibilityParam(" +
            "appName=${appName}, " +
            "accessibilityLabel=${accessibilityLabel}, " +
            "accessibilitySettingsFlag=${accessibilitySettingsFlag}, " +
            "resource=${resource}, " +
            "inMainTask=${inMainTask}, " +
            "applicationId=${applicationId}, " +
            "accessibilityServiceClass=${accessibilityServiceClass}" +
        ")"
    }
}
