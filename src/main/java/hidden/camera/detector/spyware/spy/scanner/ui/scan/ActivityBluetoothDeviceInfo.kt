/*
 * Shows the details of one Bluetooth device, passed in as intent string extras. When the
 * connection extra reads "Yes", it asks BluetoothHelper for the device's RSSI by address. While
 * that request is pending, a coroutine on the main dispatcher cycles dashes in the RSSI field, and
 * the callback stops it before writing the result. isRunning and job together keep at most one
 * indicator loop alive, and either the callback or onDestroy can stop it.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import hidden.camera.detector.spyware.spy.scanner.databinding.ActivityBluetoothDeviceInfoBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ActivityBluetoothDeviceInfo : AppCompatActivity() {
    private lateinit var binding: ActivityBluetoothDeviceInfoBinding
    private var job: Job? = null
    /**
     * The main dispatcher lets the loop set text on views directly.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    private val isRunning = AtomicBoolean(false)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        binding = ActivityBluetoothDeviceInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)
        binding.imageBack.setOnClickListener {
            finish()
        }

        // Each extra is null when the sender did not put it in the intent.
        val deviceName = intent.getStringExtra("DeviceName")
        val deviceUUID = intent.getStringExtra("UUID")
        val deviceAddress = intent.getStringExtra("DeviceAddress")
        val deviceConnected = intent.getStringExtra("IsConnected")

        binding.deviceName.setText(deviceName)
        binding.UUIDAddress.setText(deviceUUID)
        binding.connectionBluetooth.setText(deviceConnected)
        binding.deviceAddress.setText(deviceAddress)
        // Exact, case-sensitive compare; any other value, null included, skips both the lookup and
        // the dash indicator.
        if(deviceConnected=="Yes"){
            startPrinting()
            val bluetoothHelper = BluetoothHelper(this)
            deviceAddress?.let { address ->
                bluetoothHelper.getDeviceRssi(
                    address,
                    BluetoothHelper.IdentifierType.ADDRESS
                ) { rssi ->
                    if (rssi.isNaN()) {
                        println("RSSI: Unknown")
                        stopPrinting()
                        binding.levelRSSI.setText("Unknown")
                    } else {
                        println("RSSI: $rssi")
                        stopPrinting()
                        binding.levelRSSI.setText(rssi.toString()+"dBm")
                    }
                }
            }

        }
    }

    fun setStatusBarHeightAsTopMargin(view: View) {
        val resourceId =
            view.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val statusBarHeight = view.context.resources.getDimensionPixelSize(resourceId)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            view.layoutParams = layoutParams
        }
    }

    fun startPrinting() {
        // A second call while the loop runs returns here, so only one animation job exists.
        if (isRunning.get()) return // Ignore if already running

        isRunning.set(true)
        job = scope.launch {
            // Trace: frames show "", "-", "--" up to "-----"; the next append gives length 6,
            // which resets to "", so one cycle is six frames, 3 s at 500 ms each.
            var str = ""
            while (isRunning.get()) {
                binding.levelRSSI.setText(str)
                str += "-"
                if(str.length>5){
                    str = ""
                }
                delay(500L)
            }
        }
    }

    fun stopPrinting() {
        // Clearing the flag ends the loop at its next check, and cancel also interrupts a pending
        // delay, so no further frame is drawn.
        isRunning.set(false)
        job?.cancel()
        job = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the loop so it no longer writes to the binding after the activity is destroyed.
        stopPrinting()
    }
    }
