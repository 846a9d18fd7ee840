package hidden.camera.detector.spyware.spy.scanner

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.IBinder
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/** What the tests share: the app started as a user starts it, and the stand-ins it runs on. */
val app: Application get() = RuntimeEnvironment.getApplication()

fun idle(duration: Duration = Duration.ZERO) = shadowOf(Looper.getMainLooper()).idleFor(duration)

fun grant(vararg permissions: String) = shadowOf(app).grantPermissions(*permissions)

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

fun MainActivity.openTab(itemId: Int): Fragment {
    findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = itemId
    idle()
    return supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
}

/** Starts the screen that [from] asked for, with the intent that it sent. */
fun <T : Activity> Activity.follow(screen: Class<T>): T {
    val intent = shadowOf(this).nextStartedActivity
    assertNotNull("no screen was started", intent)
    require(intent.component?.className == screen.name) { "started ${intent.component}" }
    return Robolectric.buildActivity(screen, intent).setup().get()
}

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, measuredHeight)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

val latestDialog: Dialog? get() = ShadowDialog.getLatestDialog()

/**
 * Wi-Fi connected to "HomeNet" with this device at 127.0.0.1 and the mask 255.255.255.248, so that
 * a scan reaches only the loopback hosts 127.0.0.1 to 127.0.0.6.
 */
fun connectWifi(connected: Boolean = true) {
    val wifiManager = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    val wifiInfo = ShadowWifiInfo.newInstance()
    shadowOf(wifiInfo).setSSID("HomeNet")  // getSSID() gives it back in quotes, as the platform does
    shadowOf(wifiManager).setConnectionInfo(wifiInfo)
    shadowOf(wifiManager).setDhcpInfo(DhcpInfo().apply {
        ipAddress = 0x0100007F  // 127.0.0.1, bytes in network order as a little-endian int
        netmask = 0xF8FFFFFF.toInt()  // 255.255.255.248
    })
    val state = if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED
    val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    shadowOf(connectivity).setNetworkInfo(
        ConnectivityManager.TYPE_WIFI,
        ShadowNetworkInfo.newInstance(state, ConnectivityManager.TYPE_WIFI, 0, true, connected)
    )
}

val wifiPermissions = arrayOf(
    Manifest.permission.ACCESS_FINE_LOCATION,
    Manifest.permission.ACCESS_WIFI_STATE,
    Manifest.permission.ACCESS_COARSE_LOCATION
)

/** Taps Scan on the Wi-Fi tab and waits, on the main looper, for the background scan's result. */
fun MainActivity.scanWifi() {
    findViewById<View>(R.id.textScan).performClick()
    val deadline = System.currentTimeMillis() + 20_000
    while (shadowOf(this).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
        Thread.sleep(20)
        idle()
    }
}

/**
 * Bluetooth on with "Samsung TV" and "Keyboard" paired, the TV connected on the headset profile,
 * and "Cam-X" for discovery to find.
 */
class Radio {
    val adapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    val tv = device("00:11:22:33:44:01", "Samsung TV")
    val keyboard = device("00:11:22:33:44:02", "Keyboard")
    val camera = device("00:11:22:33:44:03", "Cam-X")

    /**
     * The headset proxy. The platform hands each getProfileProxy call a proxy of its own, while the
     * shadow hands out one and drops it when any caller closes it; this one is never equal to the
     * proxy being closed, so that each paired device's check gets it, as on the platform.
     */
    private val headsetWithTvConnected = object : BluetoothProfile {
        override fun getConnectedDevices() = listOf(tv)
        override fun getDevicesMatchingConnectionStates(states: IntArray) = listOf(tv)
        override fun getConnectionState(device: BluetoothDevice) =
            if (device == tv) BluetoothProfile.STATE_CONNECTED else BluetoothProfile.STATE_DISCONNECTED
        override fun onServiceConnected(service: IBinder?) {}
        override fun onServiceDisconnected() {}
        override fun getAdapter(): BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        override fun equals(other: Any?) = false
        override fun hashCode() = 0
    }

    init {
        grant(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(linkedSetOf(tv, keyboard))
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headsetWithTvConnected)
    }

    /** Selects Bluetooth, taps Scan, and lets discovery find Cam-X and finish. */
    fun scanFrom(main: MainActivity) {
        main.click(R.id.imageBluetooth)
        main.click(R.id.textScan)
        app.sendBroadcast(found(camera, -70))
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        idle()
    }

    fun found(device: BluetoothDevice, rssi: Int): Intent = Intent(BluetoothDevice.ACTION_FOUND)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        .putExtra(BluetoothDevice.EXTRA_RSSI, rssi.toShort())

    private fun device(address: String, name: String): BluetoothDevice =
        ShadowBluetoothDevice.newInstance(address).also { shadowOf(it).setName(name) }
}
