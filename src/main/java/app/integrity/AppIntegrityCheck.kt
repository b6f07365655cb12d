/*
 * Checks at runtime that the app carries its expected signing certificate and ends the process
 * when it does not. getSignature returns the first signature as a char string, or an empty string
 * in several cases: the PackageManager's internal mPM object is a dynamic proxy, the application
 * class is not named AppApplication, an ancestor class name contains Killer, or any lookup fails.
 * verifySignature compares a fixed slice of that string with a constant. It calls haltProcess on a
 * mismatch or on any exception, including the one substring throws for a short or empty string.
 */
package app.integrity

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import app.core.BaseActivity
import app.dispatch.AppUtils
import app.random.SeededRandom
import java.lang.reflect.Proxy
import kotlin.system.exitProcess

object AppIntegrityCheck {
    /**
     * Seeded from the current time, so the prefix length chosen in verifySignature varies between
     * runs.
     */
    val seed: SeededRandom = AppUtils.createSeededRandom(System.currentTimeMillis())

    fun haltProcess(): Nothing {
        exitProcess(0)
    }

    fun getSignature(baseActivity: BaseActivity): String {
        return try {
            try {
                // If reading the private field fails, the exception is printed and the remaining
                // checks still run.
                val field = baseActivity.packageManager.javaClass.getDeclaredField("mPM")
                field.isAccessible = true
                if (Proxy.isProxyClass(field.get(baseActivity.packageManager).javaClass)) {
                    return ""
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
            val context = baseActivity.applicationContext
            if (context.javaClass.simpleName == "AppApplication") {
                // Reject any class between the application and android.app.Application whose name contains "Killer"
                var targetApplicationClass: Class<*>? = context.javaClass.superclass
                while (targetApplicationClass != null && targetApplicationClass.name != "android.app.Application") {
                    if (targetApplicationClass.name.contains("Killer", ignoreCase = false)) {
                        return ""
                    }
                    targetApplicationClass = targetApplicationClass.superclass
                }
                try {
                    // Flag 64 is PackageManager.GET_SIGNATURES. A missing signatures array makes
                    // the not-null assertion throw, and the outer catch turns that into an empty
                    // string.
                    val printedPackageInfo: PackageInfo = baseActivity.packageManager.getPackageInfo(baseActivity.packageName, 64)
                    printedPackageInfo.signatures!![0].toCharsString()
                } catch (exception: PackageManager.NameNotFoundException) {
                    ""
                }
            } else {
                ""
            }
        } catch (exception: Exception) {
            ""
        }
    }

    fun verifySignature(baseActivity: BaseActivity) {
        try {
            // Takes characters 1643 until 1674, which is 31 characters, the same length as the
            // constant below.
            val substring = getSignature(baseActivity).substring(1643, 1674)
            val sig1 = substring.toByteArray(Charsets.UTF_8)
            val sig2 = "62a3bb07271ce3a8275ed5bfadee596".toByteArray(Charsets.UTF_8)
            // On even milliseconds only a random-length prefix is compared
            if (System.currentTimeMillis() % 2 == 0L) {
                var matchDepth = 0
                switch@
                // Checks indices 0 through a random bound drawn from 0 to half of sig1's size, so
                // only a prefix is compared.
                for (i in 0..this.seed.nextInt(0, sig1.size / 2)) {

                    if (sig1[i] != sig2[i]) {
                        matchDepth = matchDepth or 16
                        break@switch
                    }
                    matchDepth = matchDepth or 134217728
                }
                // matchDepth equals 134217728 only if every compared byte matched; a mismatch ORs
                // in 16, which makes the xor nonzero.
                if (matchDepth xor 134217728 != 0) {
                    haltProcess()
                }
                return
            }
            // On odd milliseconds all 31 bytes must be equal.
            if (!sig2.contentEquals(sig1)) {
                haltProcess()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            haltProcess()
        }
    }
}
