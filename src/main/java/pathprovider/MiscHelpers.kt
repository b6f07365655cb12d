/*
 * Small helpers that build strings from parts, store an RGB colour in a map, and write
 * concatenated messages to logs. The file also registers seven path-provider channel handlers on
 * an AdManager and turns JSON reader token numbers into names. The functions share no state, and
 * each one works only on its arguments and on the static objects it calls.
 */
package pathprovider

import android.graphics.Color
import messages.AccessibilityChannel
import app.ads3.AdLog
import app.channel.AdManager
import app.channel.ResourceIds
import app.util3.CommonUtils
import logging.log
import java.util.HashMap
import java.util.Locale

object MiscHelpers {
    /**
     * The string comes first and the number second. For example, appendInt(5, "id=") gives "id=5".
     */
    fun appendInt(receiver: Int, arg: String): String {
        return StringBuilder().append(arg).append(receiver).toString()
    }

    fun concat(receiver: String, arg: String): String {
        return receiver + arg
    }

    @JvmStatic
    fun concat(receiver: String, firstArg: String, temp: String): String {
        return receiver + firstArg + temp
    }

    /**
     * The Boolean is appended as its text. For example, ("a", "b", "c", true) gives "abctrue".
     */
    fun concatWithFlag(receiver: String, firstArg: String, temp: String, value: Boolean, ad: AdLog): String {
        return StringBuilder().append(receiver).append(firstArg).append(temp).append(value).toString()
    }

    /**
     * This appends to the caller's builder and changes it. For a builder holding "x", temp "y" and
     * c 'z', it returns "xyz", and the builder keeps "xyz".
     */
    fun appendChar(builder: StringBuilder, temp: String, c: Char): String {
        builder.append(temp)
        builder.append(c)
        return builder.toString()
    }

    fun toLowerCase(receiver: Locale, firstArg: String, temp: String, locale: Locale, next: String): String {
        // Lowercasing follows the given locale's rules, so with a Turkish locale "I" becomes the
        // dotless "ı" instead of "i".
        return temp.lowercase(locale)
    }

    /**
     * It returns the builder instead of a String, so callers can keep appending. For example,
     * ("n=", 42L, " ms") builds "n=42 ms".
     */
    fun appendLong(temp: String, j: Long, next: String): StringBuilder {
        return StringBuilder().append(temp).append(j).append(next)
    }

    fun concatBuilder(temp: String, middle: String, last: String): StringBuilder {
        return StringBuilder().append(temp).append(middle).append(last)
    }

    fun putRgbColor(receiver: Int, firstArg: Int, temp: Int, map: HashMap<String, Int>, ad: String) {
        // Color.rgb packs the three components into an opaque ARGB int with alpha 255, so (255, 0,
        // 0) becomes 0xFFFF0000. Each component is expected to be in 0 to 255, and any earlier
        // value under the same key is replaced.
        map[ad] = Color.rgb(receiver, firstArg, temp)
    }

    fun putConcatenated(receiver: String, firstArg: String, temp: String, ad: AdLog, next: String) {
        // The three parts are joined in order, and the result is logged under the tag next.
        val message = StringBuilder().append(receiver).append(firstArg).append(temp).toString()
        AdLog.log(next, message)
    }

    fun sendBooleanFlag(receiver: String, temp: String, j: Boolean): Boolean {
        // This logs receiver followed by the flag, for example "enabled=true". The Boolean it
        // returns comes from CommonUtils.isConfigValid, whatever the value of j.
        log(temp, StringBuilder().append(receiver).append(j).toString())
        return CommonUtils.isConfigValid()
    }

    // Registers a handler on each PathProviderApi channel, each with its own task queue.
    fun setUpPathProviderApi(manager: AdManager, channelProvider: StateFactories) {
        // No channel shares a queue with another, because createTaskQueue is called again before
        // each one is built. The second AppFlags argument runs from 0 to 6 in the same order as
        // the channels are created, so each handler gets its own index. Reordering the blocks
        // without also changing the indices would pair a channel name with a different index.
        val temporaryQueue = manager.createTaskQueue()
        val temporaryChannel: AccessibilityChannel = AccessibilityChannel(manager, "dev.flutter.pigeon.PathProviderApi.getTemporaryPath", ResourceIds(), temporaryQueue, 21)
        temporaryChannel.setHandler(AppFlags(channelProvider, 0))
        val supportQueue = manager.createTaskQueue()
        val supportChannel: AccessibilityChannel = AccessibilityChannel(manager, "dev.flutter.pigeon.PathProviderApi.getApplicationSupportPath", ResourceIds(), supportQueue, 21)
        supportChannel.setHandler(AppFlags(channelProvider, 1))
        val documentsQueue = manager.createTaskQueue()
        val documentsChannel: AccessibilityChannel = AccessibilityChannel(manager, "dev.flutter.pigeon.PathProviderApi.getApplicationDocumentsPath", ResourceIds(), documentsQueue, 21)
        documentsChannel.setHandler(AppFlags(channelProvider, 2))
        val cacheQueue = manager.createTaskQueue()
        val cacheChannel: AccessibilityChannel = AccessibilityChannel(manager, "dev.flutter.pigeon.PathProviderApi.getApplicationCachePath", ResourceIds(), cacheQueue, 21)
        cacheChannel.setHandler(AppFlags(channelProvider, 3))
        val externalStorageQueue = manager.createTaskQueue()
        val externalStorageChannel: AccessibilityChannel = AccessibilityChannel(manager, "dev.flutter.pigeon.PathProviderApi.getExternalStoragePath", ResourceIds(), externalStorageQueue, 21)
        externalStorageChannel.setHandler(AppFlags(channelProvider, 4))
        val externalCachesQueue = manager.createTaskQueue()
        val externalCachesChannel: AccessibilityChannel = AccessibilityChannel(manager, "dev.flutter.pigeon.PathProviderApi.getExternalCachePaths", ResourceIds(), externalCachesQueue, 21)
        externalCachesChannel.setHandler(AppFlags(channelProvider, 5))
        val externalStoragesQueue = manager.createTaskQueue()
        val externalStoragesChannel: AccessibilityChannel = AccessibilityChannel(manager, "dev.flutter.pigeon.PathProviderApi.getExternalStoragePaths", ResourceIds(), externalStoragesQueue, 21)
        externalStoragesChannel.setHandler(AppFlags(channelProvider, 6))
    }

    // Name of a JSON reader token kind.
    fun tokenTypeName(token: Int): String {
        // This local is only the text returned for token 8.
        val name = "BOOLEAN"
        if (token == 1) {
            return "BEGIN_ARRAY"
        }
        if (token == 2) {
            return "END_ARRAY"
        }
        if (token == 3) {
            return "BEGIN_OBJECT"
        }
        if (token == 4) {
            return "END_OBJECT"
        }
        if (token == 5) {
            return "NAME"
        }
        if (token == 6) {
            return "STRING"
        }
        if (token == 7) {
            return "NUMBER"
        }
        if (token == 8) {
            return name
        }
        if (token == 9) {
            return "NULL"
        }
        if (token == 10) {
            return "END_DOCUMENT"
        }
        // Any token outside 1 to 10, such as 0 or 11, gives the four-letter string "null", not a
        // Kotlin null.
        return "null"
    }
}
