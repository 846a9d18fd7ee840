/*
 * Shows the devices passed in the launching Intent under "wifi_devices": it removes duplicates,
 * then splits them into a suspicious list (deviceName exactly "Unknown") and a known list, each
 * shown in its own RecyclerView through an AdapterItemWifi. Because the window draws edge-to-edge
 * with no layout limits, the top bar and scroll view are pushed clear of the system bars by hand.
 * A rating prompt is posted on the main-thread handler 3 seconds after creation, but only when
 * neither "RateUsBoolean" nor "RateUsScaResult" is set in "myPrefs". onDestroy removes the prompt
 * if it is still pending.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.databinding.ActivityWiFiScanResultsBinding
import hidden.camera.detector.spyware.spy.scanner.settings.ratingbar.ScaleRatingBar

class ActivityWiFiScanResults : AppCompatActivity() {
    private lateinit var binding: ActivityWiFiScanResultsBinding
    /**
     * Uses the main looper so the runnable runs on the UI thread, where the dialog is built.
     * scheduleRateUsTask and stopRateUsTask must share this same handler for removeCallbacks to
     * find the post.
     */
    private var handler = Handler(Looper.getMainLooper())
    var adapterItemWifiFav: AdapterItemWifi? = null
    var adapterItemWifiSuspect: AdapterItemWifi? = null

    /**
     * This is a single instance so that removeCallbacks can match it. The flag is written before
     * the dialog appears, so closing the dialog without submitting still stops this screen from
     * prompting again.
     */
    private val rateUsRunnable = Runnable {
        getSharedPreferences("myPrefs", MODE_PRIVATE).edit().putBoolean("RateUsScaResult", true).apply()
        showDialogRateUs(this@ActivityWiFiScanResults)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Lets the window extend under the status and navigation bars, which is why the manual
        // margin and padding below are needed.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = ActivityWiFiScanResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Offset the layout for the status bar and navigation bar
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)
        setBottomMarginToNavigationBarHeight(binding.scrollView)

        binding.imageBack.setOnClickListener {
            finish()
        }

        // If the extra is missing, this is null and the whole list setup is skipped, leaving both
        // RecyclerViews with no adapter.
        val wifiDevices: MutableList<GetConnectedDevicesTask.MyDevice>? =
            intent.getParcelableArrayListExtra("wifi_devices")

        if (wifiDevices != null) {
            println("DMMDKDKKDKDK $wifiDevices")
        }

        wifiDevices?.let {
            // distinct relies on MyDevice's equals and hashCode and keeps the first occurrence in
            // order.
            val uniqueWifiNetworks = removeDuplicates(it)
            val (suspectDevices, favDevices) = separateWifiNetworks(uniqueWifiNetworks)

            adapterItemWifiFav = AdapterItemWifi(this@ActivityWiFiScanResults, favDevices)
            adapterItemWifiFav!!.setClickerFragment(this@ActivityWiFiScanResults)
            binding.recyclerViewItemWifi.adapter = adapterItemWifiFav
            binding.recyclerViewItemWifi.layoutManager =
                LinearLayoutManager(this@ActivityWiFiScanResults).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }

            // Only the suspicious section is hidden when empty; the known section stays visible
            // even with no entries, and an adapter is still attached below.
            if (suspectDevices.isEmpty()) {
                binding.linearSuspicious.visibility = View.GONE
            }

            adapterItemWifiSuspect =
                AdapterItemWifi(this@ActivityWiFiScanResults, suspectDevices)
            adapterItemWifiSuspect!!.setClickerFragment(this@ActivityWiFiScanResults)
            binding.recyclerViewItemWifiSuspicious.adapter = adapterItemWifiSuspect
            binding.recyclerViewItemWifiSuspicious.layoutManager =
                LinearLayoutManager(this@ActivityWiFiScanResults).apply {
                    orientation = LinearLayoutManager.VERTICAL
                }

        }
        val prefs = getSharedPreferences("myPrefs", MODE_PRIVATE)
        val isRateUsDone = prefs.getBoolean("RateUsBoolean", false)
        val isRateUsScaResultTimeDone = prefs.getBoolean("RateUsScaResult", false)
        // Either flag suppresses the prompt: RateUsBoolean is set by any submit in the dialog, and
        // RateUsScaResult is set once the prompt has fired from this screen.
        if (!isRateUsDone && !isRateUsScaResultTimeDone) {
            scheduleRateUsTask()
        }

    }

    fun scheduleRateUsTask() {
        // The delay is 3000 ms. If the activity is destroyed first, stopRateUsTask in onDestroy
        // cancels the pending post.
        handler.postDelayed(rateUsRunnable, 3000)
    }

    fun stopRateUsTask() {
        handler.removeCallbacks(rateUsRunnable)
    }

    private var dialogRateUs: Dialog? = null

    /**
     * Each call builds a new Dialog and overwrites dialogRateUs. The listeners reach it through
     * the field with !!, so they dismiss whichever dialog was created last.
     */
    fun showDialogRateUs(context: Context) {
        dialogRateUs = Dialog(context)
        dialogRateUs!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogRateUs!!.setCancelable(true)
        dialogRateUs!!.setContentView(R.layout.dialog_rate_us)

        val submitBtn = dialogRateUs!!.findViewById<LinearLayout>(R.id.Submit)
        val imageClose = dialogRateUs!!.findViewById<ImageView>(R.id.imageCloseRate)
        val ratingBar = dialogRateUs!!.findViewById<ScaleRatingBar>(R.id.scaleRatingBar)
        val window = dialogRateUs!!.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogRateUs!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        val prefs = context.getSharedPreferences("myPrefs", MODE_PRIVATE)

        submitBtn.setOnClickListener {
            submitBtn.alpha = 0.2f
            submitBtn.animate().apply {
                interpolator = LinearInterpolator()
                duration = 200
                alpha(1f)
                startDelay = 200
                start()
            }
            // A rating of 4 or more opens the store page, while lower ratings just close the
            // dialog. Both branches set RateUsBoolean, so any submit ends future prompts, but the
            // close icon does not set it.
            if (ratingBar.rating >= 4) {
                prefs.edit().putBoolean("RateUsBoolean", true).apply()
                launchMarket()
                dialogRateUs!!.dismiss()
            } else {
                prefs.edit().putBoolean("RateUsBoolean", true).apply()
                dialogRateUs!!.dismiss()
            }
        }
        imageClose.setOnClickListener {
            imageClose.alpha = 0.2f
            imageClose.animate().apply {
                interpolator = LinearInterpolator()
                duration = 200
                alpha(1f)
                startDelay = 200
                start()
            }
            dialogRateUs!!.dismiss()
        }
        dialogRateUs!!.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        stopRateUsTask()
    }

    private fun launchMarket() {
        // If no app handles the market: scheme, the ActivityNotFoundException is caught and
        // printed, and the caller still dismisses the dialog afterwards.
        val uri: Uri = Uri.parse("market://details?id=" + packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    // Function to remove duplicates from a list of Wi-Fi networks
    fun removeDuplicates(wifiNetworks: List<GetConnectedDevicesTask.MyDevice>): List<GetConnectedDevicesTask.MyDevice> {
        // Example: [A, B, A] becomes [A, B].
        return wifiNetworks.distinct()
    }

    // Function to separate list into two lists based on deviceName
    fun separateWifiNetworks(wifiNetworks: List<GetConnectedDevicesTask.MyDevice>): Pair<List<GetConnectedDevicesTask.MyDevice>, List<GetConnectedDevicesTask.MyDevice>> {
        // The comparison is exact and case-sensitive, so "unknown" or an empty name lands in the
        // known list. The two filters are complementary, so every device goes to exactly one list,
        // in its original order.
        val suspectDevices = wifiNetworks.filter { it.deviceName == "Unknown" }
        val favDevices = wifiNetworks.filter { it.deviceName != "Unknown" }
        return Pair(suspectDevices, favDevices)
    }


    fun setStatusBarHeightAsTopMargin(view: View) {
        val context = view.context
        // Looks up the platform's status bar dimen by name. If it is not found, the id is 0 and
        // the margin is left unchanged. The cast throws if the view's params are not
        // MarginLayoutParams.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resId > 0) {
            val statusBarHeight = context.resources.getDimensionPixelSize(resId)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            view.layoutParams = layoutParams
        }
    }

    /**
     * Despite its name, this sets bottom padding to the navigation bar height plus 10 raw pixels:
     * a 48 px bar gives 58 px. The other sides keep their padding.
     */
    fun setBottomMarginToNavigationBarHeight(view: View) {
        if (navigationBarExists()) {
            val navigationBarHeight = getNavigationBarHeight()
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                navigationBarHeight + 10
            )
        }
    }

    private fun navigationBarExists(): Boolean {
        // Returns false when the platform resource is missing, so no padding is added.
        val resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return resourceId > 0 && resources.getBoolean(resourceId)
    }

    private fun getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }
}
