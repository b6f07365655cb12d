package app.accessibility.util

import android.os.Build
import app.text.AppHelper
import M7.StringSearch

object BrandUtils {
    val firstBrand = AppHelper.decodeString("", "")
    val secondBrand = AppHelper.decodeString("", "")
    val thirdBrand = AppHelper.decodeString("", "")
    val fourthBrand = AppHelper.decodeString("", "")

    fun isBrandGroupOne(): Boolean {
        val brand = Build.BRAND
        return StringSearch.matches(brand, firstBrand, true) ||
                StringSearch.matches(brand, secondBrand, true) ||
                StringSearch.matches(brand, thirdBrand, true) ||
                StringSearch.matches(brand, fourthBrand, true)
    }

    fun isBrandGroupTwo(): Boolean {
        val brand = Build.BRAND
        return StringSearch.matches(brand, AppHelper.decodeString("", ""), true) ||
                StringSearch.matches(brand, AppHelper.decodeString("", ""), true) ||
                StringSearch.matches(brand, AppHelper.decodeString("", ""), true)
    }
}
