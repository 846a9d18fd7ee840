/*
 * Shows the details of a single Wi-Fi device, filled from the string extras DeviceName, IpAddress,
 * MacAddress and IsConnected. The header is offset by the status bar height because the window may
 * draw under the bars.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity

import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.databinding.ActivityWiFiDeviceInfoBinding

class ActivityWiFiDeviceInfo : AppCompatActivity() {
    private lateinit var binding: ActivityWiFiDeviceInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = ActivityWiFiDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)

        binding.imageBack.setOnClickListener { finish() }
        // Retrieve the data passed in the intent
        val deviceName = intent.getStringExtra("DeviceName")
        val ipAddress = intent.getStringExtra("IpAddress")
        val macAddress = intent.getStringExtra("MacAddress")
        val connectionStatus = intent.getStringExtra("IsConnected")

        // If the extra is absent, the view keeps its layout text; an empty name shows the
        // unknown_device string.
        deviceName?.let {
            binding.deviceName.text = if (it.isEmpty()) getString(R.string.unknown_device) else it
        }
        // A missing extra sets null, which a TextView displays as empty.
        binding.ipAddress.text = ipAddress


        // Only the exact text "Unknown" is replaced by the fixed literal; a null address passes
        // through and shows as empty.
        val mac = if (macAddress == "Unknown") "02:00:00:00:00:00" else macAddress

        binding.macAddress.text = mac

        binding.connectionWiFi.text = connectionStatus

    }

    /**
     * Behaves the same as the helper in ActivityBluetoothScanResults: no change when the dimension
     * is missing, and a crash if the parent's params are not margin-type.
     */
    fun setStatusBarHeightAsTopMargin(view: View) {
        val resources = view.context.resources
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (resourceId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            view.layoutParams = layoutParams
        }
    }


}
