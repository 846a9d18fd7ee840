package hidden.camera.detector.spyware.spy.scanner

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.Intent
import android.os.IBinder
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityBluetoothDeviceInfo
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityBluetoothScanResults
import hidden.camera.detector.spyware.spy.scanner.ui.scan.BluetoothHelper
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerBluetooth
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BluetoothScanTest {

    private val adapter: BluetoothAdapter get() = BluetoothAdapter.getDefaultAdapter()
    private val tv = device("00:11:22:33:44:01", "Samsung TV")
    private val keyboard = device("00:11:22:33:44:02", "Keyboard")
    private val camera = device("00:11:22:33:44:03", "Cam-X")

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

    @Before
    fun pairTwoDevicesWithTheTvConnected() {
        grant(
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN
        )
        shadowOf(adapter).setEnabled(true)
        shadowOf(adapter).setBondedDevices(linkedSetOf(tv, keyboard))
        shadowOf(adapter).setProfileProxy(BluetoothProfile.HEADSET, headsetWithTvConnected)
    }

    @Test
    fun scanSplitsBrandDevicesFromTheRestSavesAndOpensResults() {
        val results = scanBluetooth()
        val devices = results.intent.getParcelableArrayListExtra<BluetoothHelper.BluetoothDeviceInfo>("bluetooth_devices")!!
        assertEquals(listOf("Samsung TV", "Keyboard", "Cam-X"), devices.map { it.deviceName })
        assertEquals(listOf(true, false, false), devices.map { it.connected })
        assertTrue(devices[2].suspicious)
        assertEquals(1, results.findViewById<RecyclerView>(R.id.recyclerViewItemWifi).adapter!!.itemCount)
        assertEquals(2, results.findViewById<RecyclerView>(R.id.recyclerViewItemWifiSuspicious).adapter!!.itemCount)

        val history = SaveItemManagerHistory(app).getSaveItems().single()
        assertEquals(listOf("bluetooth", "1", "2"), listOf(history.tipCategory, "${history.sizeFav}", "${history.sizeSuspicious}"))
        assertEquals(devices, SaveItemManagerBluetooth(app).readItemsFromFile(history.fileWifi))
    }

    @Test
    fun scanEndsByItselfAfterSixtySeconds() {
        val main = startApp()
        main.click(R.id.imageBluetooth)
        main.click(R.id.textScan)
        assertEquals("Stop", main.findViewById<TextView>(R.id.textScan).text)
        idle(Duration.ofSeconds(61))
        assertEquals("Scan", main.findViewById<TextView>(R.id.textScan).text)
        val results = main.follow(ActivityBluetoothScanResults::class.java)
        assertEquals(2, results.intent.getParcelableArrayListExtra<BluetoothHelper.BluetoothDeviceInfo>("bluetooth_devices")!!.size)
    }

    @Test
    fun bluetoothOffShowsTheAlert() {
        shadowOf(adapter).setEnabled(false)
        val main = startApp()
        main.click(R.id.imageBluetooth)
        main.click(R.id.textScan)
        assertEquals(
            "Bluetooth is not enabled. Please turn on Bluetooth to continue.",
            latestDialog!!.findViewById<TextView>(R.id.textTitleDialog).text
        )
    }

    @Test
    fun connectedDeviceDetailsShowTheRssiThatDiscoveryReports() {
        val results = scanBluetooth()
        results.findViewById<RecyclerView>(R.id.recyclerViewItemWifi).row(0).performClick()
        val info = results.follow(ActivityBluetoothDeviceInfo::class.java)
        assertEquals("00:11:22:33:44:01", info.findViewById<TextView>(R.id.deviceAddress).text)
        assertEquals("Yes", info.findViewById<TextView>(R.id.connectionBluetooth).text)
        app.sendBroadcast(found(keyboard, -40))
        app.sendBroadcast(found(tv, -58))
        idle()
        assertEquals("-58.0dBm", info.findViewById<TextView>(R.id.levelRSSI).text)
    }

    @Test
    fun detailsShowUnknownWhenDiscoveryEndsWithoutTheDevice() {
        val results = scanBluetooth()
        results.findViewById<RecyclerView>(R.id.recyclerViewItemWifi).row(0).performClick()
        val info = results.follow(ActivityBluetoothDeviceInfo::class.java)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        idle()
        assertEquals("Unknown", info.findViewById<TextView>(R.id.levelRSSI).text)
    }

    private fun scanBluetooth(): ActivityBluetoothScanResults {
        val main = startApp()
        main.click(R.id.imageBluetooth)
        main.click(R.id.textScan)
        app.sendBroadcast(found(camera, -70))
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        idle()
        return main.follow(ActivityBluetoothScanResults::class.java)
    }

    private fun found(device: BluetoothDevice, rssi: Int) = Intent(BluetoothDevice.ACTION_FOUND)
        .putExtra(BluetoothDevice.EXTRA_DEVICE, device)
        .putExtra(BluetoothDevice.EXTRA_RSSI, rssi.toShort())

    private fun device(address: String, name: String): BluetoothDevice =
        ShadowBluetoothDevice.newInstance(address).also { shadowOf(it).setName(name) }
}
