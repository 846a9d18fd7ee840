package hidden.camera.detector.spyware.spy.scanner

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.settings.HiddenCamerasActivity
import hidden.camera.detector.spyware.spy.scanner.settings.SettingsActivity
import hidden.camera.detector.spyware.spy.scanner.settings.WebViewActivity
import hidden.camera.detector.spyware.spy.scanner.settings.ratingbar.ScaleRatingBar
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityBluetoothScanResults
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityWiFiScanResults
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Covers the settings screen and what it opens: the version label, the hidden-camera guide, three
 * web pages, the share intent, the rating dialog and the rating prompt on the results screens.
 * Every test starts from the main activity with the Wi-Fi permissions granted, and most reach
 * settings through its icon. The texts and addresses here are exact, so changing a string resource
 * or URL means changing the matching expectation.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun settingsShowTheVersionAndBackClosesThem() {
        val settings = openSettings()
        assertEquals("Version 1.3", settings.findViewById<TextView>(R.id.textVersion).text)
        // Back must finish the settings activity.
        settings.click(R.id.imageBack)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun guideListsTheTenPlacesInOrderAndATapTogglesTheLongText() {
        val settings = openSettings()
        settings.click(R.id.linearHiddenCameras)
        val guide = settings.follow(HiddenCamerasActivity::class.java)
        val list = guide.findViewById<RecyclerView>(R.id.recyclerViewHiddenCameras)
        // The guide lists ten places in this fixed order. Row 1, Clocks, uses the ic_clocks icon,
        // and its long text starts GONE.
        assertEquals(
            listOf("Stuffed Toys", "Clocks", "Smoke Detectors", "Picture Frames", "Mirrors", "Pens",
                "Clothes Hooks", "Desk Plants", "Books", "Wall Decor"),
            (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.textTitle).text.toString() }
        )
        assertEquals(R.drawable.ic_clocks, shadowOf(list.row(1).findViewById<ImageView>(R.id.imageIcon).drawable).createdFromResId)
        val longText = { list.row(1).findViewById<TextView>(R.id.textBigDescriptions) }
        assertEquals(View.GONE, longText().visibility)
        // Each tap on the row flips the long description between GONE and VISIBLE, so the second
        // tap hides it again.
        list.row(1).performClick()
        assertEquals(View.VISIBLE, longText().visibility)
        assertTrue(longText().text.startsWith("Clocks, especially digital ones"))
        list.row(1).performClick()
        assertEquals(View.GONE, longText().visibility)
    }

    @Test
    fun webPagesOpenTheirAddressesAndTheProgressHidesOnceLoaded() {
        val settings = openSettings()
        // Each row opens WebViewActivity loading its address. The progress bar stays visible until
        // the client's onPageFinished runs and then becomes INVISIBLE, not GONE.
        for ((row, url) in listOf(
            R.id.linearLayoutPrivacyPolicy to "https://publisher.example/privacy-policy/",
            R.id.linearLayoutTermsConditions to "https://publisher.example/terms/",
            R.id.linearLayoutSupport to "https://publisher.example/contact-us/"
        )) {
            settings.click(row)
            val page = settings.follow(WebViewActivity::class.java)
            val webView = page.findViewById<WebView>(R.id.webView)
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.progressBar).visibility)
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
            assertEquals(View.INVISIBLE, page.findViewById<View>(R.id.progressBar).visibility)
        }
    }

    @Test
    fun shareSendsTheStoreLinkAsPlainText() {
        val settings = openSettings()
        settings.click(R.id.linearLayoutShare)
        // Share must queue an ACTION_SEND intent with type text/plain whose text holds the store
        // link; the test only reads the intent from the queue.
        val share = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(
            "Check out the App at: https://play.google.com/store/apps/details?id=hidden.camera.detector.spyware.spy.scanner",
            share.getStringExtra(Intent.EXTRA_TEXT)
        )
    }

    @Test
    fun rateUsOpensTheMarketFromFourStarsAndEveryAnswerIsStored() {
        val settings = openSettings()
        // The answered flag lives in the myPrefs preferences under RateUsBoolean.
        val rateUsAnswered = { app.getSharedPreferences("myPrefs", Context.MODE_PRIVATE).getBoolean("RateUsBoolean", false) }

        settings.click(R.id.linearLayoutRateUs)
        // Closing with the close icon dismisses the dialog but leaves the flag false.
        latestDialog!!.findViewById<View>(R.id.imageCloseRate).performClick()
        assertFalse(latestDialog!!.isShowing)
        assertFalse(rateUsAnswered())

        settings.click(R.id.linearLayoutRateUs)
        // A rating of three stars dismisses the dialog, starts no activity and still records the
        // answer.
        latestDialog!!.findViewById<ScaleRatingBar>(R.id.scaleRatingBar).rating = 3f
        latestDialog!!.findViewById<View>(R.id.Submit).performClick()
        assertFalse(latestDialog!!.isShowing)
        assertNull(shadowOf(settings).nextStartedActivity)
        assertTrue(rateUsAnswered())

        settings.click(R.id.linearLayoutRateUs)
        // A rating of four stars opens the market details URI for the app's package.
        latestDialog!!.findViewById<ScaleRatingBar>(R.id.scaleRatingBar).rating = 4f
        latestDialog!!.findViewById<View>(R.id.Submit).performClick()
        assertEquals(
            "market://details?id=hidden.camera.detector.spyware.spy.scanner",
            shadowOf(settings).nextStartedActivity.dataString
        )
    }

    @Test
    fun resultsScreensPromptForARatingOnceAfterThreeSeconds() {
        grant(*wifiPermissions)
        connectWifi()
        val radio = Radio()
        val main = startApp()
        main.scanWifi()
        main.follow(ActivityWiFiScanResults::class.java)
        // The prompt must not be shown at 2.9 seconds but must be shown by 3.1, so it appears
        // about three seconds after the results screen opens.
        idle(Duration.ofMillis(2900))
        assertNull(latestDialog)
        idle(Duration.ofMillis(200))
        assertTrue(latestDialog!!.findViewById<View>(R.id.scaleRatingBar).isShown)

        // Once the first prompt has been dismissed, a Bluetooth results screen must show no new
        // prompt even four seconds later.
        latestDialog!!.dismiss()
        radio.scanFrom(main)
        main.follow(ActivityBluetoothScanResults::class.java)
        idle(Duration.ofSeconds(4))
        assertFalse(latestDialog!!.isShowing)
    }

    private fun openSettings(): SettingsActivity {
        // Settings is reached through the main activity's settings icon, with the Wi-Fi
        // permissions granted first.
        grant(*wifiPermissions)
        val main = startApp()
        main.click(R.id.imageSettings)
        return main.follow(SettingsActivity::class.java)
    }
}
