/*
 * Decides, for each adType, whether a full-screen ad may load or show, and which cached instance
 * actually shows it. The companion holds four volatile slots: splashCache, fullAdCache,
 * interstitialCache and rewardCache. They are assigned from outside the class or through instance.
 * The show, canShow and loadWithReuse paths check this instance first and then one or two of those
 * slots, chosen by adType or by the caller's activity kind. Each of these paths first requires
 * adEnabled and then a non-empty id from getAdUnitId before touching any ad. Showing goes through
 * showInterstitialNow, which for adTypes 0 to 2 attaches a StateFactories listener before
 * delegating to the base class.
 */
package app.ads3

import app.ads.listener.AdListener2
import app.util7.AppUtils as AdIdRegistry
import ads.AbstractInterstitialAd
import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.analytics.EventTracker
import app.analytics2.AnalyticsHelper
import app.core.BaseActivity
import app.core2.AppFacade
import app.text.AppHelper
import ads.AdLoaderPool
import app.prefs.AdRemoteSettings
import app.dialog.SystemUiUtils
import app.dispatch.AppUtils
import u6.AppUtils.Companion.getCountryCode

/**
 * Full-screen ad. [adType] selects the variant and which of the other cached
 * instances it may fall back to when it has no ad of its own.
 */
class ReusableAd(context: Context, override val adType: Int) : AbstractInterstitialAd(context) {

    /**
     * Shared state for every ReusableAd. The slots below are what the fallback chains read, and
     * they are compared only by readiness and loading state, never by adType.
     */
    companion object {
        /**
         * Volatile gives each read the latest instance written from any thread. The fallback code
         * still reads a slot several times in a row (isAdReady, then tag, then
         * showInterstitialNow), and a write between those reads can swap the instance midway.
         */
        @JvmField @Volatile var splashCache: ReusableAd? = null
        @JvmField @Volatile var fullAdCache: ReusableAd? = null
        @JvmField @Volatile var interstitialCache: ReusableAd? = null
        @JvmField @Volatile var rewardCache: ReusableAd? = null

        @JvmField var isOpenThisAd = false
        @JvmField var idTag = ""
        @JvmField var regionValue = ""
        /**
         * Both getInstance and getRequest obtain their instance from this object's
         * getPrimaryStore.
         */
        @JvmField val adLock = app.util4.AppHelper()
        @JvmField val adExecutor = AppFacade(24)
        @JvmField val adScheduler = app.permission.AppHelper(25)
        @JvmField val adRegistry = AdLoaderPool()
        @JvmField var adDismissed = false
        @JvmField var dismissedPlacement = ""

        // Callers name the interstitial slot and the cleaner's full-screen ad so
        var instance: ReusableAd?
            get() = interstitialCache
            set(value) {
                // The interstitial slot and instance are one field, so assigning instance also
                // changes which ad the type 0 and type 2 fallbacks and setCallback reach through
                // interstitialCache.
                interstitialCache = value
            }

        /**
         * Returns whatever adLock.getPrimaryStore gives for the context; getRequest makes the
         * identical call.
         */
        @JvmStatic
        fun getInstance(context: Context): ReusableAd = adLock.getPrimaryStore(context)

        @JvmStatic
        fun getRequest(context: Context): ReusableAd = adLock.getPrimaryStore(context)

        /**
         * Show path for a FragmentActivity that is not a BaseActivity. After the gates it tries
         * this ad, then fullAdCache, then rewardCache, whatever d.adType is. If none is ready, it
         * returns silently.
         */
        @JvmStatic
        fun showReusingAdInActivity(d: ReusableAd, a: FragmentActivity, tag: String?) {
            // The tag is stored before any gate, so an early return still leaves the new tag on d.
            d.tag = tag
            // A disabled ad stops here even if a fallback instance has an ad ready.
            if (!d.adEnabled) {
                AdLog.log(
                    AppHelper.getString("", ""),
                    "#${d.adName} AD - Show: reuseShowAd return, isOpenThisAd = ${d.adEnabled}"
                )
                return
            }
            // An empty id means no unit applies; during a trial getAdUnitId always returns empty,
            // so nothing shows.
            val mappedId = d.getAdUnitId(a)
            if (!mappedId.isNotEmpty()) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: reuseShowAd return, checkAdIdMapUseful false")
                return
            }
            // isAdReady on a fallback calls that instance's own readiness check.
            // showInterstitialNow then runs that instance's override, so its own adType picks the
            // listener it attaches.
            if (d.isAdReady(a)) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: show self")
                d.showInterstitialNow(a)
            } else if (fullAdCache?.isAdReady(a) == true) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: reuse show ${fullAdCache?.adName}")
                // The fallback takes the caller's tag before showing, so whatever reads the tag
                // sees the caller's value rather than one left from an earlier show.
                fullAdCache?.tag = tag
                fullAdCache?.showInterstitialNow(a)
            } else if (rewardCache?.isAdReady(a) == true) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: reuse show ${rewardCache?.adName}")
                rewardCache?.tag = tag
                rewardCache?.showInterstitialNow(a)
            }
        }

        /**
         * Same gates as showReusingAdInActivity, but for a BaseActivity the fallbacks are
         * interstitialCache and then rewardCache. For example, with d not ready, interstitialCache
         * null and rewardCache ready, rewardCache shows under the caller's tag.
         */
        @JvmStatic
        fun showReusingAd(d: ReusableAd, a: BaseActivity, tag: String) {
            // The tag is non-null here because show passes tag.orEmpty(), so a null tag arrives as
            // an empty string.
            d.tag = tag
            if (!d.adEnabled) {
                AdLog.log(
                    AppHelper.getString("", ""),
                    "#${d.adName} AD - Show: reuseShowAd return, isOpenThisAd = ${d.adEnabled}"
                )
                return
            }
            val mappedId = d.getAdUnitId(a)
            if (!mappedId.isNotEmpty()) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: reuseShowAd return, checkAdIdMapUseful false")
                return
            }
            if (d.isAdReady(a)) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: show self")
                d.showInterstitialNow(a)
            } else if (interstitialCache?.isAdReady(a) == true) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: reuse show ${interstitialCache?.adName}")
                interstitialCache?.tag = tag
                interstitialCache?.showInterstitialNow(a)
            } else if (rewardCache?.isAdReady(a) == true) {
                AdLog.log(AppHelper.getString("", ""), "#${d.adName} AD - Show: reuse show ${rewardCache?.adName}")
                rewardCache?.tag = tag
                rewardCache?.showInterstitialNow(a)
            }
        }

    }// ====== configurable per type ======

    /**
     * Per-instance tag that the show paths overwrite on every call. adId and label read and write
     * this same field.
     */
    @JvmField var tag: String? = null
    // The holders set the tag under these names
    var adId: String?
        get() = tag
        set(value) {
            // Writes go straight to tag, so setting adId or label also changes what label and tag
            // return.
            tag = value
        }
    var label: String?
        get() = tag
        set(value) {
            tag = value
        }

    /**
     * Gives the same answer as hasAd, because both end at the base readiness check.
     */
    fun isReady(context: Context): Boolean = isAdReady(context)

    // Shows this ad, or one that the other instances hold, under the tag that the screen set
    fun show(activity: FragmentActivity, tag: String? = idTag) =
        if (activity is BaseActivity) showReusingAd(this, activity, tag.orEmpty())
        else showReusingAdInActivity(this, activity, tag)
    /**
     * The log lines use this name to tell instances apart. Only the adType decides which branch is
     * taken.
     */
    override val adName: String
        get() = when (adType) {
            0 -> AppHelper.getString("", "")
            1 -> AppHelper.getString("", "")
            2 -> AppHelper.getString("", "")
            else -> AppHelper.getString("", "")
        }

    /**
     * adTypes 0, 1 and 2 return true; any other value returns false. isReloadEnabled and
     * isShowOnNavigationEnabled below follow the same split.
     */
    override val isResumeCheckRequired: Boolean
        get() = when (adType) {
            0 -> true
            1 -> true
            2 -> true
            else -> false
        }
    /**
     * True for adTypes 0 to 2 and false for the rest. Its use lies in the base class.
     */
    override val isReloadEnabled: Boolean
        get() = when (adType) {
            0 -> true
            1 -> true
            2 -> true
            else -> false
        }
    /**
     * True for adTypes 0 to 2 and false for the rest, like the two flags above.
     */
    override val isShowOnNavigationEnabled: Boolean
        get() = when (adType) {
            0 -> true
            1 -> true
            2 -> true
            else -> false
        }

    // A missing remote config leaves the ad enabled.
    override val adEnabled: Boolean
        get() = when (adType) {
            // optInt gives 1 when the key is absent, so only a stored 0 disables the ad. For
            // example, 0 gives false, while 1, 2 or a missing key give true. Each adType range
            // reads its own key.
            0 -> AdRemoteSettings.instance.remoteConfig?.optInt(AdRemoteSettings.KEY_C, 1) != 0
            1 -> AdRemoteSettings.instance.remoteConfig?.optInt(AdRemoteSettings.KEY_D, 1) != 0
            2 -> AdRemoteSettings.instance.remoteConfig?.optInt(AdRemoteSettings.KEY_B, 1) != 0
            else -> AdRemoteSettings.instance.remoteConfig?.optInt(AdRemoteSettings.KEY_A, 1) != 0
        }
    /**
     * Resolves the unit id that gates every load and show. An empty result means do not proceed. A
     * trial always gives an empty id. Otherwise each branch asks AdIdRegistry.loadOrderedConfig
     * for a map and takes the first of its values, or an empty string when the map is empty.
     */
    override fun getAdUnitId(context: Context): String {
        return when (adType) {
            // adType 0 skips the new-user lookup and its log line. It has no country branching,
            // only the trial check and one lookup.
            0 -> {
                // The trial check comes before any lookup, so during a trial loadOrderedConfig is
                // never called for this type.
                val mappedId = if (AppUtils.isTrialActive(context)) {
                    ""
                } else {
                    // let reads the returned map once. values.first() on an empty map would throw,
                    // so the isNotEmpty check turns that case into an empty id.
                    AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                }
                mappedId
            }
            // For adType 1, country matters only for new users; returning users go straight to the
            // lookup in the last branch.
            1 -> {
                // isNewUser is read once and reused below, so a change during the call does not
                // split the decision.
                val isNewUser = EventTracker.isNewUser
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - getIdMap: isNewUser=$isNewUser")
                val mappedId = if (AppUtils.isTrialActive(context)) {
                    ""
                } else if (isNewUser) {
                    // Each listed country, with else as the catch-all, selects a branch. As
                    // written, every branch makes the same loadOrderedConfig call, so the country
                    // alone does not change the returned id.
                    when (context.getCountryCode()) {
                        "BR", "VN" -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "GH", "NG" -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "ID" -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "IN" -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "MY", "TH" -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "PH" -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "US" -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }

                        else -> AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                    }
                } else {
                    // Returning users and users in no trial reach this lookup without any country
                    // check.
                    AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                }
                mappedId
            }
            // adType 2 nests the other way round from adType 1: country is checked first, and
            // within each country isNewUser picks one of two lookups.
            2 -> {
                val isNewUser = EventTracker.isNewUser
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - getIdMap: isNewUser=$isNewUser")
                val mappedId = if (AppUtils.isTrialActive(context)) {
                    ""
                } else {
                    // getCountryCode is evaluated once for this when. For example, "TH" joins "MY"
                    // in one branch, and any unlisted code falls to else.
                    when (context.getCountryCode()) {
                        "BR", "VN" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "GH", "NG" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "ID" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "IN" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "MY", "TH" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "PH" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "US" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }

                        else -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                    }
                }
                mappedId
            }
            else -> {
                // Every adType other than 0, 1 and 2 ends here. It adds the tracking flag as a
                // third choice for users who are not new.
                val isNewUser = EventTracker.isNewUser
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - getIdMap: isNewUser=$isNewUser")
                val mappedId = if (AppUtils.isTrialActive(context)) {
                    ""
                } else {
                    // Assigns the shared companion field regionValue for the country before the id
                    // is chosen. The write is visible to every instance, and a later call for
                    // another country replaces it.
                    when (context.getCountryCode()) {
                        "BR", "VN" -> regionValue = ""
                        "GH", "NG" -> regionValue = ""
                        "ID" -> regionValue = ""
                        "IN" -> regionValue = ""
                        "MY", "TH" -> regionValue = ""
                        "PH" -> regionValue = ""
                        "US" -> regionValue = ""
                        else -> regionValue = ""
                    }
                    // The country code is fetched again here. Within a branch: a new user takes
                    // the first lookup, otherwise an enabled AnalyticsHelper.isTrackingEnabled
                    // picks the second, and the rest use the third.
                    when (context.getCountryCode()) {
                        "BR", "VN" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "GH", "NG" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "ID" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "IN" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "MY", "TH" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "PH" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                        "US" -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }

                        else -> if (isNewUser) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else if (AnalyticsHelper.isTrackingEnabled()) AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" } else AdIdRegistry.loadOrderedConfig(context, "").let { if (it.isNotEmpty()) it.values.first() else "" }
                    }
                }
                mappedId
            }
        }
    }
    /**
     * Every branch first releases the ad through the base class and then logs the destroy under
     * this instance's adName.
     */
    override fun destroyAd(context: Context) {
        when (adType) {
            0 -> {
                super.destroyAd(context)
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - destroy")
            }
            1 -> {
                super.destroyAd(context)
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - destroy")
            }
            2 -> {
                super.destroyAd(context)
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - destroy")
            }
            else -> {
                super.destroyAd(context)
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - destroy")
            }
        }
    }
    override fun addListener(a: AdListener2?) {
        when (adType) {
            3 -> {
                throw NullPointerException()
            }

            else -> super.addListener(a)
        }
    }

    override fun removeListener(a: AdListener2?) {
        when (adType) {
            0 -> {
                throw NullPointerException()
            }

            else -> super.removeListener(a)
        }

    }
    /**
     * Delegates to the base check. The fallback chains call this on other instances, so any change
     * here also changes how they judge those instances.
     */
    override fun isAdReady(context: Context): Boolean {
        return super.isAdReady(context)
    }

    /**
     * Shows only this instance's own ad and never a fallback. It adds a StateFactories listener
     * built with code 3 and then calls the base show directly, which skips this class's
     * showInterstitialNow override and its per-type listener.
     */
    fun showWithTag(a: BaseActivity, tag: String) {
        // The tag is stored before the gates, so a disabled or id-less ad still keeps the new tag.
        this.tag = tag
        if (!adEnabled) {
            AdLog.log(
                AppHelper.getString("", ""),
                "#$adName AD - Show: reuseShowAd return, isOpenThisAd = $adEnabled"
            )
            return
        }
        val mappedId = getAdUnitId(a)
        if (!mappedId.isNotEmpty()) {
            AdLog.log(AppHelper.getString("", ""), "#$adName AD - Show: reuseShowAd return, checkAdIdMapUseful false")
            return
        }
        when {
            // Readiness is read from the base class. If nothing is loaded, the when has no other
            // branch and the call returns without showing.
            super.isAdReady(a) -> {
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - Show: show self")
                // The listener is added before the show starts, so it is in place for events that
                // occur during the show.
                super.addListener(StateFactories(this, a, 3))
                super.showInterstitialNow(a)
            }
        }
    }

    /**
     * Shows this ad or a fallback and attaches the caller's listener to whichever instance shows.
     * Fallbacks are fullAdCache and then interstitialCache, whatever the adType. If nothing is
     * ready, the listener is attached nowhere.
     */
    fun showWithTagAndListener(activity: Activity, tag: String, a: AdListener2?) {
        // The tag is set on this instance before the gates and copied to a fallback only if that
        // fallback is the one shown.
        this.tag = tag
        if (!adEnabled) {
            AdLog.log(
                AppHelper.getString("", ""),
                "#$adName AD - Show: reuseShowAd return, isOpenThisAd = $adEnabled"
            )
            return
        }

        val mappedId = getAdUnitId(activity)
        if (!mappedId.isNotEmpty()) {
            AdLog.log(
                AppHelper.getString("", ""),
                "#$adName AD - Show: reuseShowAd return, checkAdIdMapUseful false"
            )
            return
        }

        when {
            // Uses the base readiness check and then this.showInterstitialNow, so a type 0 to 2
            // instance gets both the caller's listener and its own StateFactories listener.
            super.isAdReady(activity) -> {
                AdLog.log(AppHelper.getString("", ""), "#$adName AD - Show: show self")
                // A null listener is skipped, so the show still runs with only the per-type
                // listener.
                if (a != null) super.addListener(a)
                this.showInterstitialNow(activity)
            }

            // fullAdCache is read separately for each step. The listener goes to the same slot
            // that is about to show, so callbacks come from the instance that shows.
            fullAdCache?.isAdReady(activity) == true -> {
                AdLog.log(
                    AppHelper.getString("", ""),
                    "#$adName AD - Show: reuse show ${fullAdCache?.adName}"
                )
                fullAdCache?.tag = tag
                if (a != null) fullAdCache?.addListener(a)
                fullAdCache?.showInterstitialNow(activity)
            }

            // Reached only when this instance and fullAdCache both have no ready ad. rewardCache
            // is not consulted on this path.
            interstitialCache?.isAdReady(activity) == true -> {
                AdLog.log(
                    AppHelper.getString("", ""),
                    "#$adName AD - Show: reuse show ${interstitialCache?.adName}"
                )
                interstitialCache?.tag = tag
                if (a != null) interstitialCache?.addListener(a)
                interstitialCache?.showInterstitialNow(activity)
            }
        }
    }

    /**
     * Answers whether some instance could show now without starting a load. It runs the same gates
     * as loadWithReuse, in the same order, and returns true only when an instance in this type's
     * chain has a ready ad.
     */
    fun canShow(activity: Activity): Boolean {
        when (adType) {
            // adType 0 checks itself, then interstitialCache, then rewardCache. This matches the
            // chain showReusingAd uses for a BaseActivity.
            0 -> {
                var can = false
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - CanShow: false, isOpenThisAd = $adEnabled"
                    )
                } else {
                    // An empty id stops the check before the start-period test and before any
                    // readiness check.
                    val mappedId = getAdUnitId(activity)
                    if (!mappedId.isNotEmpty()) {
                        AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: false, checkAdIdMapUseful false")
                    } else if (SystemUiUtils.isWithinStartPeriod(activity)) {
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - CanShow: false, InFullAdTimeInterval, intervalTime = ${SystemUiUtils.elapsedSinceStart(activity)}"
                        )
                    } else {
                        // The first ready instance wins and stops the chain. For example, if self
                        // is not ready but interstitialCache is, the answer is true and
                        // rewardCache is never checked.
                        can = when {
                            super.isAdReady(activity) -> {
                                AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: true, self has ad")
                                true
                            }
                            interstitialCache?.isAdReady(activity) == true -> {
                                AdLog.log(
                                    AppHelper.getString("", ""),
                                    "#$adName AD - CanShow: true, ${interstitialCache?.adName} has ad"
                                )
                                true
                            }
                            rewardCache?.isAdReady(activity) == true -> {
                                AdLog.log(
                                    AppHelper.getString("", ""),
                                    "#$adName AD - CanShow: true, ${rewardCache?.adName} has ad"
                                )
                                true
                            }
                            else -> false
                        }
                    }
                }
                return can
            }
            // adType 1 checks itself, then fullAdCache, then rewardCache, the chain
            // showReusingAdInActivity uses.
            1 -> {
                var can = false
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - CanShow: false, isOpenThisAd = $adEnabled"
                    )
                } else {
                    val mappedId = getAdUnitId(activity)
                    if (!mappedId.isNotEmpty()) {
                        AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: false, checkAdIdMapUseful false")
                    } else if (SystemUiUtils.isWithinStartPeriod(activity)) {
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - CanShow: false, InFullAdTimeInterval, intervalTime = ${SystemUiUtils.elapsedSinceStart(activity)}"
                        )
                    } else {
                        // A null slot reads as not ready and the chain continues. If all three
                        // miss, can stays false.
                        can = when {
                            super.isAdReady(activity) -> {
                                AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: true, self has ad")
                                true
                            }
                            fullAdCache?.isAdReady(activity) == true -> {
                                AdLog.log(
                                    AppHelper.getString("", ""),
                                    "#$adName AD - CanShow: true, ${fullAdCache?.adName} has ad"
                                )
                                true
                            }
                            rewardCache?.isAdReady(activity) == true -> {
                                AdLog.log(
                                    AppHelper.getString("", ""),
                                    "#$adName AD - CanShow: true, ${rewardCache?.adName} has ad"
                                )
                                true
                            }
                            else -> false
                        }
                    }
                }
                return can
            }
            // adType 2 checks itself, then fullAdCache, then interstitialCache, the same pair
            // showWithTagAndListener uses.
            2 -> {
                var can = false
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - CanShow: false, isOpenThisAd = $adEnabled"
                    )
                } else {
                    val mappedId = getAdUnitId(activity)
                    if (!mappedId.isNotEmpty()) {
                        AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: false, checkAdIdMapUseful false")
                    } else if (SystemUiUtils.isWithinStartPeriod(activity)) {
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - CanShow: false, InFullAdTimeInterval, intervalTime = ${SystemUiUtils.elapsedSinceStart(activity)}"
                        )
                    } else {
                        // When the start period blocks, this block never runs and can stays false,
                        // whatever the slots hold.
                        can = when {
                            super.isAdReady(activity) -> {
                                AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: true, self has ad")
                                true
                            }
                            fullAdCache?.isAdReady(activity) == true -> {
                                AdLog.log(
                                    AppHelper.getString("", ""),
                                    "#$adName AD - CanShow: true, ${fullAdCache?.adName} has ad"
                                )
                                true
                            }
                            interstitialCache?.isAdReady(activity) == true -> {
                                AdLog.log(
                                    AppHelper.getString("", ""),
                                    "#$adName AD - CanShow: true, ${interstitialCache?.adName} has ad"
                                )
                                true
                            }
                            else -> false
                        }
                    }
                }
                return can
            }
            else -> {
                // Any other adType skips the start-period check and every fallback, so only the
                // enable flag, the id and this instance's own ad count.
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - CanShow: false, isOpenThisAd = $adEnabled"
                    )
                    return false
                }
                val mappedId = getAdUnitId(activity)
                if (!mappedId.isNotEmpty()) {
                    AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: false, checkAdIdMapUseful false")
                    return false
                }
                // The result comes from the base check only, and a true result is logged before it
                // is returned.
                val ok = super.isAdReady(activity)
                if (ok) AdLog.log(AppHelper.getString("", ""), "#$adName AD - CanShow: true, self has ad")
                return ok
            }
        }
    }

    // Loads only when no fallback instance already has or is loading an ad.
    fun loadWithReuse(activity: Activity): Boolean {
        // Returns true only when this call reaches super.showOnResume. Each gate that fails, and
        // each fallback that is ready or already loading, leaves the result false.
        when (adType) {
            0 -> {
                var loaded = false
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, isOpenThisAd = $adEnabled"
                    )
                    return loaded
                }

                val mappedId = getAdUnitId(activity)
                if (!mappedId.isNotEmpty()) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, checkAdIdMapUseful false"
                    )
                    return loaded
                }

                // For adTypes 0 to 2, a load is refused while SystemUiUtils.isWithinStartPeriod is
                // true; the log records the elapsed time.
                if (SystemUiUtils.isWithinStartPeriod(activity)) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: InFullAdTimeInterval, intervalTime = ${SystemUiUtils.elapsedSinceStart(activity)}"
                    )
                    return loaded
                }

                when {
                    // A ready fallback ends the call with only a log line, so this instance starts
                    // no load of its own.
                    interstitialCache?.isAdReady(activity) == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: reuse ${interstitialCache?.adName}"
                        )

                    // loadRequested on a fallback counts as busy. A load already under way
                    // elsewhere stops a second one here, even if it later fails.
                    interstitialCache?.loadRequested == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: ${interstitialCache?.adName} is loading"
                        )

                    rewardCache?.isAdReady(activity) == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: reuse ${rewardCache?.adName}"
                        )

                    rewardCache?.loadRequested == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: ${rewardCache?.adName} is loading"
                        )

                    else -> {
                        // Self ready and self loading are only logged; neither stops the call, so
                        // showOnResume still runs when this instance already has an ad or a
                        // pending load.
                        if (super.isAdReady(activity)) {
                            AdLog.log(
                                AppHelper.getString("", ""),
                                "#$adName AD - Load: reuse self"
                            )
                        }
                        // The same holds when a load is already pending: the check only logs, and
                        // the call below still runs.
                        if (loadRequested) {
                            AdLog.log(
                                AppHelper.getString("", ""),
                                "#$adName AD - Load: self is loading"
                            )
                        }
                        // This is the only path on which this method asks the base class to act.
                        // The true result below reports that it did so, not that an ad finished
                        // loading.
                        super.showOnResume(activity)
                        // Set after the call returns, so a throw from showOnResume propagates and
                        // no value is returned.
                        loaded = true
                    }
                }

                return loaded
            }
            // adType 1 checks fullAdCache and then rewardCache, readiness before loading for each,
            // and only then loads itself.
            1 -> {
                var loaded = false
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, isOpenThisAd = $adEnabled"
                    )
                    return loaded
                }

                val mappedId = getAdUnitId(activity)
                if (!mappedId.isNotEmpty()) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, checkAdIdMapUseful false"
                    )
                    return loaded
                }

                if (SystemUiUtils.isWithinStartPeriod(activity)) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: InFullAdTimeInterval, intervalTime = ${SystemUiUtils.elapsedSinceStart(activity)}"
                    )
                    return loaded
                }

                when {
                    // The order matters: a ready fullAdCache is noticed before its loading flag,
                    // and both outrank rewardCache.
                    fullAdCache?.isAdReady(activity) == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: reuse ${fullAdCache?.adName}"
                        )

                    fullAdCache?.loadRequested == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: ${fullAdCache?.adName} is loading"
                        )

                    rewardCache?.isAdReady(activity) == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: reuse ${rewardCache?.adName}"
                        )

                    rewardCache?.loadRequested == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: ${rewardCache?.adName} is loading"
                        )

                    else -> {
                        if (super.isAdReady(activity)) {
                            AdLog.log(
                                AppHelper.getString("", ""),
                                "#$adName AD - Load: reuse self"
                            )
                        }
                        if (loadRequested) {
                            AdLog.log(
                                AppHelper.getString("", ""),
                                "#$adName AD - Load: self is loading"
                            )
                        }
                        super.showOnResume(activity)
                        loaded = true
                    }
                }

                return loaded
            }
            // adType 2 checks fullAdCache and then interstitialCache before loading itself,
            // following the order its canShow uses.
            2 -> {
                var loaded = false
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, isOpenThisAd = $adEnabled"
                    )
                    return loaded
                }

                val mappedId = getAdUnitId(activity)
                if (!mappedId.isNotEmpty()) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, checkAdIdMapUseful false"
                    )
                    return loaded
                }

                if (SystemUiUtils.isWithinStartPeriod(activity)) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: InFullAdTimeInterval, intervalTime = ${SystemUiUtils.elapsedSinceStart(activity)}"
                    )
                    return loaded
                }

                when {
                    // Each slot is checked for a ready ad first and then for a pending load.
                    // Either one blocks this instance's load.
                    fullAdCache?.isAdReady(activity) == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: reuse ${fullAdCache?.adName}"
                        )

                    fullAdCache?.loadRequested == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: ${fullAdCache?.adName} is loading"
                        )

                    interstitialCache?.isAdReady(activity) == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: reuse ${interstitialCache?.adName}"
                        )

                    interstitialCache?.loadRequested == true ->
                        AdLog.log(
                            AppHelper.getString("", ""),
                            "#$adName AD - Load: ${interstitialCache?.adName} is loading"
                        )

                    else -> {
                        if (super.isAdReady(activity)) {
                            AdLog.log(
                                AppHelper.getString("", ""),
                                "#$adName AD - Load: reuse self"
                            )
                        }
                        if (loadRequested) {
                            AdLog.log(
                                AppHelper.getString("", ""),
                                "#$adName AD - Load: self is loading"
                            )
                        }
                        super.showOnResume(activity)
                        loaded = true
                    }
                }

                return loaded
            }
            else -> {
                // Any other adType has no start-period gate and no fallback checks, so after the
                // enable and id gates it always reaches showOnResume.
                var loaded = false
                if (!adEnabled) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, isOpenThisAd = $adEnabled"
                    )
                    return loaded
                }

                val mappedId = getAdUnitId(activity)
                if (!mappedId.isNotEmpty()) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuseLoadAd return, checkAdIdMapUseful false"
                    )
                    return loaded
                }

                // As in the other branches, a ready ad on this instance only logs here and does
                // not stop the call.
                if (super.isAdReady(activity)) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: reuse self"
                    )
                }
                if (loadRequested) {
                    AdLog.log(
                        AppHelper.getString("", ""),
                        "#$adName AD - Load: self is loading"
                    )
                }
                // Every call that passes the enable and id gates reaches this line, so for these
                // types the method returns true on every call that passes both gates.
                super.showOnResume(activity)
                loaded = true
                return loaded
            }
        }
    }
    /**
     * Overrides the base show so that a type 0, 1 or 2 instance registers a StateFactories
     * listener carrying its adType, and then shows. Other types show with no extra listener. Each
     * call adds a newly built listener.
     */
    override fun showInterstitialNow(activity: Activity) =
        when (adType) {
            // The listener is built with this instance and the showing activity and is added
            // before the base show starts.
            0 -> {
                super.addListener(StateFactories(this, activity, 0))
                super.showInterstitialNow(activity)
            }
            1 -> {
                super.addListener(StateFactories(this, activity, 1))
                super.showInterstitialNow(activity)
            }
            2 -> {
                super.addListener(StateFactories(this, activity, 2))
                super.showInterstitialNow(activity)
            }
            else -> super.showInterstitialNow(activity)
        }

    /**
     * For adType 0, the caller's listener is added to this instance and to interstitialCache and
     * rewardCache, the two instances its fallback chain may show. Other types register it only on
     * themselves.
     */
    fun setCallback(a: AdListener2) =
        when (adType) {
            // interstitialCache and rewardCache are reached through their own addListener
            // overrides, while this instance uses super and skips its own override.
            0 -> {
                super.addListener(a)
                interstitialCache?.addListener(a)
                rewardCache?.addListener(a)
            }
            else -> super.addListener(a)
        }

    /**
     * Ignores the fallback slots and reports only whether the base class holds an ad for this
     * instance.
     */
    fun hasAd(context: Context): Boolean {
        return super.isAdReady(context)
    }

    /**
     * Detaches the listener from this instance through the base class and from interstitialCache
     * and rewardCache through their overrides. A null slot is skipped.
     */
    fun setAdListener(a: AdListener2) {
        super.removeListener(a)
        interstitialCache?.removeListener(a)
        rewardCache?.removeListener(a)
    }
}
