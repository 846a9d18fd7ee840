/*
 * Shows the outcome of a Bluetooth scan as two lists: devices whose names match the helper's
 * keywords, and all others, including any already flagged as suspicious. onCreate reads the device
 * list from the intent and splits it with separateDevicesByKeywords. It then binds each half to
 * its own RecyclerView through a separate AdapterItemBluetooth. It also posts a rate-us dialog on
 * a main-thread handler after three seconds, unless a preference says the prompt was already
 * handled, and onDestroy removes that pending post. The remaining helpers push the content clear
 * of the status and navigation bars, which the window is allowed to draw under.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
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
import hidden.camera.detector.spyware.spy.scanner.databinding.ActivityBluetoothScanResultsBinding
import hidden.camera.detector.spyware.spy.scanner.settings.ratingbar.ScaleRatingBar

class ActivityBluetoothScanResults : AppCompatActivity() {


    /**
     * Holds the keyword-matching devices; both adapters stay null when the intent carries no
     * device list.
     */
    var adapterItemBluetoothFav: AdapterItemBluetooth? = null
    var adapterItemBluetoothSuspect: AdapterItemBluetooth? = null
    private lateinit var binding: ActivityBluetoothScanResultsBinding
    private var dialogRateUs: Dialog? = null
    /**
     * Main-looper handler, so the runnable touches the UI on the main thread; stopRateUsTask must
     * use this same handler and runnable instance for removeCallbacks to match.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())


    /**
     * The flag is written before the dialog is shown, so this screen prompts at most once across
     * launches, even if the user closes the dialog without submitting.
     */
    private val rateUsRunnable: Runnable = Runnable {
        getSharedPreferences("myPrefs", MODE_PRIVATE).edit()
            .putBoolean("RateUsScaResult", true).apply()
        showDialogRateUs(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Lets the layout extend under the system bars, which is why the top margin and bottom
        // padding are added below.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = ActivityBluetoothScanResultsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)
        setBottomMarginToNavigationBarHeight(binding.scrollView)
        // Null when the extra is missing; then nothing is bound and both lists stay empty.
        val bluetoothDevices =
            intent.getParcelableArrayListExtra<BluetoothHelper.BluetoothDeviceInfo>("bluetooth_devices")
        val bluetoothHelper = BluetoothHelper(this)
        if (bluetoothDevices != null) {
            // First is the keyword-matching list, second the suspect list.
            val (favDevices, suspectDevices) = separateDevicesByKeywords(
                bluetoothDevices,
                bluetoothHelper.keywords
            )


            adapterItemBluetoothFav = AdapterItemBluetooth(
                context = this,
                listBluetooth = favDevices,
            )   //  filtered list
            adapterItemBluetoothFav!!.setClickerFragment(this)
            binding.recyclerViewItemWifi.adapter = adapterItemBluetoothFav
            val layoutManager = LinearLayoutManager(this)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            binding.recyclerViewItemWifi.layoutManager = layoutManager

            adapterItemBluetoothSuspect = AdapterItemBluetooth(
                context = this,
                listBluetooth = suspectDevices,
            )   //  filtered list
            adapterItemBluetoothSuspect!!.setClickerFragment(this)
            binding.recyclerViewItemWifiSuspicious.adapter = adapterItemBluetoothSuspect
            val layoutManager2 = LinearLayoutManager(this)
            layoutManager2.orientation = LinearLayoutManager.VERTICAL
            binding.recyclerViewItemWifiSuspicious.layoutManager = layoutManager2
        }
        val sharedPreferences: SharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE)
        val ratedUs = sharedPreferences.getBoolean("RateUsBoolean", false)
        val rate = sharedPreferences.getBoolean("RateUsScaResult", false)
        // Scheduled only if neither flag is set: RateUsBoolean is set by submitting any rating,
        // and RateUsScaResult by this screen's prompt having fired.
        if (!ratedUs && !rate)
            scheduleRateUsTask()

        binding.imageBack.setOnClickListener { finish() }
    }

    fun scheduleRateUsTask() {
        handler.postDelayed(rateUsRunnable, 3000) // 3 seconds
    }

    fun stopRateUsTask() {
        // Does nothing if the runnable already ran or was never posted.
        handler.removeCallbacks(rateUsRunnable)
    }


     fun showDialogRateUs(context: Context) {
        // Each call builds a fresh Dialog and overwrites the field that the click listeners
        // dismiss through.
        dialogRateUs = Dialog(context)
        dialogRateUs!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogRateUs!!.setCancelable(true)
        dialogRateUs!!.setContentView(R.layout.dialog_rate_us)

        val layoutSubmit = dialogRateUs!!.findViewById<LinearLayout>(R.id.Submit)
        val imageClose = dialogRateUs!!.findViewById<ImageView>(R.id.imageCloseRate)
        val scaleRatingBar = dialogRateUs!!.findViewById<ScaleRatingBar>(R.id.scaleRatingBar)
        if (dialogRateUs!!.window != null) {
            dialogRateUs!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        dialogRateUs!!.window!!
            .setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

        val sharedPreferences = context.getSharedPreferences("myPrefs", Context.MODE_PRIVATE)

        layoutSubmit.setOnClickListener {
            // Brief flash: alpha drops to 0.2, then returns to 1 over 200 ms after a 200 ms delay;
            // the dismiss below is not delayed by it.
            layoutSubmit.setAlpha(0.2f)
            val animator = layoutSubmit.animate()
            animator.interpolator = LinearInterpolator()
            animator.setDuration(200)
            animator.alpha(1f)
            animator.startDelay = 200
            animator.start()
            // Ratings of 4 or more open the store page, so a 4.5 goes there and a 3.5 only closes;
            // both branches set RateUsBoolean so the prompt is never scheduled again.
            if (scaleRatingBar.rating >= 4) {

                sharedPreferences.edit().putBoolean("RateUsBoolean", true).apply()
                launchMarket()
                dialogRateUs!!.dismiss()

            } else {

                sharedPreferences.edit().putBoolean("RateUsBoolean", true).apply()
                dialogRateUs!!.dismiss()

            }
        }


        // Closing sets no preference here, but RateUsScaResult was already set when the runnable
        // fired.
        imageClose.setOnClickListener {
            imageClose.setAlpha(0.2f)
            val animator = imageClose.animate()
            animator.interpolator = LinearInterpolator()
            animator.setDuration(200)
            animator.alpha(1f)
            animator.startDelay = 200
            animator.start()
            dialogRateUs!!.dismiss()

        }


        dialogRateUs!!.show()
    }

    private fun launchMarket() {
        // The market scheme needs an app that handles it; if none does, the exception is caught
        // and logged and nothing else opens.
        val uri = Uri.parse("market://details?id=" + packageName)
        val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(myAppLinkToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * A device with the suspicious flag always goes to the suspect list; otherwise it goes to the
     * first list if its name contains any keyword, ignoring case. For example, "JBL Flip" with
     * keyword "jbl" lands in the first list. With no keywords, every unflagged device is a
     * suspect. Input order is kept in both lists.
     */
    fun separateDevicesByKeywords(
        devices: List<BluetoothHelper.BluetoothDeviceInfo>,
        keywords: List<String>
    ): Pair<List<BluetoothHelper.BluetoothDeviceInfo>, List<BluetoothHelper.BluetoothDeviceInfo>> {

        val favDevices = mutableListOf<BluetoothHelper.BluetoothDeviceInfo>()
        val suspectDevices = mutableListOf<BluetoothHelper.BluetoothDeviceInfo>()

        for (device in devices) {
            // Check if the device is already marked as suspicious
            if (device.suspicious) {
                suspectDevices.add(device)
                continue
            }

            // Check if the device name contains any of the keywords
            if (keywords.any { device.deviceName.contains(it, ignoreCase = true) }) {
                favDevices.add(device)
            } else {
                suspectDevices.add(device)
            }
        }

        return Pair(favDevices, suspectDevices)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Removes a still-pending prompt so the dialog is not shown for a destroyed activity.
        stopRateUsTask()

    }

    fun setStatusBarHeightAsTopMargin(view: View) {
        val resources = view.context.resources
        // getIdentifier returns 0 when the framework has no such dimension, and the margin is then
        // left unchanged; the cast throws if the view's parent does not use margin layout params.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            view.layoutParams = layoutParams
        }
    }

    fun setBottomMarginToNavigationBarHeight(view: View) {
        // Uses bottom padding rather than a margin, with 10 px extra; for example, a 126 px bar
        // gives 136 px.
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
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // Both conditions are needed: the resource must exist and be true.
        return id > 0 && resources.getBoolean(id)
    }

    private fun getNavigationBarHeight(): Int {
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) {
            resources.getDimensionPixelSize(id)
        } else {
            // A missing dimension gives no bar height.
            0
        }
    }


}
