/*
 * Robolectric tests of the app-open and MAX banner ad wrappers. Time is the main looper's virtual
 * clock, moved with idleFor, so delays are exact to the millisecond. The shared callbacks append
 * strings to events, and each assertion checks that list; the tests expect loads here to fail with
 * "No fill".
 */
package com.brinedor.proxads

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.brinedor.proxads.ads.admob.AdmobAppOpenAds
import com.brinedor.proxads.ads.callback.LoadAdsCallback
import com.brinedor.proxads.ads.callback.ShowAdsCallback
import com.brinedor.proxads.ads.max.MaxAppOpenAds
import com.brinedor.proxads.ads.max.MaxBannerAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * A getter, so each use reads the main looper's shadow afresh.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val events = mutableListOf<String>()
    private val load = object : LoadAdsCallback() {
        override fun onLoadSuccess() { events += "loaded" }
        override fun onLoadFailed(message: String?) { events += "load failed: $message" }
    }
    private val show = object : ShowAdsCallback() {
        override fun onShowFailed(message: String?) { events += "show failed" }
    }

    // The retry rule: one retry 3 s after the first "no fill", then the failure is reported.
    @Test
    fun appOpenAdsRetryOnceThenFail() {
        for (ad in listOf(AdmobAppOpenAds(activity, "unit"), MaxAppOpenAds(activity, "unit"))) {
            events.clear()
            ad.load(load)
            // Nothing is reported through 2999 ms; the next 1 ms reaches the 3 s retry, and its
            // failure is the first report.
            looper.idleFor(Duration.ofMillis(2999))
            assertEquals(emptyList<String>(), events)
            looper.idleFor(Duration.ofMillis(1))
            assertEquals(1, events.size)
            assertTrue(events[0], events[0].startsWith("load failed: No fill"))
            // Ten more seconds still show a single event, so there is no second retry.
            looper.idleFor(Duration.ofSeconds(10))
            assertEquals(1, events.size)
        }
        // A MAX app-open ad that was never loaded must fail to show.
        MaxAppOpenAds(activity, "unit").show(show)
        assertTrue("show failed" in events)
    }

    // The MAX banner lives in its container, refreshes only while resumed, and is gone once destroyed.
    @Test
    fun maxBannerLifecycle() {
        val container = FrameLayout(activity)
        val banner = MaxBannerAds(activity, container, "banner")
        banner.load(load)
        looper.idle()
        assertEquals(listOf("load failed: No fill"), events)
        // The banner view exists even though loading failed.
        val view = banner.ads!!
        banner.show(show)
        // show put that same view into the container as its first child.
        assertSame(view, container.getChildAt(0))
        banner.resumeAds()
        assertTrue(view.isAutoRefreshing)
        banner.pauseAds()
        assertEquals(false, view.isAutoRefreshing)
        banner.destroyAds()
        assertNull(banner.ads)
    }
}
