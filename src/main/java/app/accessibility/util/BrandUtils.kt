/*
 * Tells whether the device's Build.BRAND matches, ignoring case, one of the brand names obtained
 * from AppHelper.decodeString, checked as two separate groups.
 */
package app.accessibility.util

import android.os.Build
import app.text.AppHelper

object BrandUtils {
    /**
     * Decoded once when the object is first used, then reused by every isBrandGroupOne call.
     */
    val firstBrand = AppHelper.decodeString("", "")
    val secondBrand = AppHelper.decodeString("", "")
    val thirdBrand = AppHelper.decodeString("", "")
    val fourthBrand = AppHelper.decodeString("", "")

    fun isBrandGroupOne(): Boolean {
        val brand = Build.BRAND
        return brand.equals(firstBrand, true) ||
                brand.equals(secondBrand, true) ||
                brand.equals(thirdBrand, true) ||
                brand.equals(fourthBrand, true)
    }

    /**
     * Decodes its three names anew on each call.
     */
    fun isBrandGroupTwo(): Boolean {
        val brand = Build.BRAND
        return brand.equals(AppHelper.decodeString("", ""), true) ||
                brand.equals(AppHelper.decodeString("", ""), true) ||
                brand.equals(AppHelper.decodeString("", ""), true)
    }
}
