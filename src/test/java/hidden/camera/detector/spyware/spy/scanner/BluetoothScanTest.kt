package hidden.camera.detector.spyware.spy.scanner

import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityBluetoothDeviceInfo
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityBluetoothScanResults
import hidden.camera.detector.spyware.spy.scanner.ui.scan.BluetoothHelper
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerBluetooth
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerHistory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import java.time.Duration

/**
 * Drives the Bluetooth scan through the real screens under Robolectric: starting a scan on the
 * main screen, its results screen, the saved history entry and file, and the device details
 * screen, plus the timeout, stop and error cases. The Radio field holds the Bluetooth adapter and
 * devices the scans see, and tests reshape that adapter's shadow before the app starts. Tests
 * reach each next screen by following the activity the previous one started, so the steps must run
 * in the order a user would take them.
 */
@RunWith(RobolectricTestRunner::class)
class BluetoothScanTest {

    /**
     * JUnit builds a new test instance for each test, so changes made to this adapter do not carry
     * over between tests.
     */
    private val radio = Radio()

    @Test
    fun scanSplitsBrandDevicesFromTheRestSavesAndOpensResults() {
        // Of the three devices only Samsung TV is connected, and Cam-X is expected to be flagged
        // suspicious. The results screen must put one row in the first list and two in the
        // suspicious list.
        val results = scanBluetooth()
        val devices = results.intent.getParcelableArrayListExtra<BluetoothHelper.BluetoothDeviceInfo>("bluetooth_devices")!!
        assertEquals(listOf("Samsung TV", "Keyboard", "Cam-X"), devices.map { it.deviceName })
        assertEquals(listOf(true, false, false), devices.map { it.connected })
        assertTrue(devices[2].suspicious)
        assertEquals(1, results.findViewById<RecyclerView>(R.id.recyclerViewItemWifi).adapter!!.itemCount)
        assertEquals(2, results.findViewById<RecyclerView>(R.id.recyclerViewItemWifiSuspicious).adapter!!.itemCount)

        // single() also checks that the scan wrote exactly one history entry. The entry's fileWifi
        // names the saved file even for a Bluetooth scan, and reading that file back must give the
        // same devices, in the same order, as the intent carried.
        val history = SaveItemManagerHistory(app).getSaveItems().single()
        assertEquals(listOf("bluetooth", "1", "2"), listOf(history.tipCategory, "${history.sizeFav}", "${history.sizeSuspicious}"))
        assertEquals(devices, SaveItemManagerBluetooth(app).readItemsFromFile(history.fileWifi))
    }

    @Test
    fun scanEndsByItselfAfterSixtySeconds() {
        // The button reads Stop while the scan runs. Idling 61 seconds, just past the 60-second
        // limit in the test name, must end the scan on its own, and the results screen must still
        // open with the two devices it carries.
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
    fun aScanThatFindsNothingReturnsTheButtonToScan() {
        // With no bonded devices and the Wi-Fi permissions granted, a discovery-finished broadcast
        // must reset the button and stop the animation. No results screen may be started.
        shadowOf(radio.adapter).setBondedDevices(emptySet())
        grant(*wifiPermissions)
        val main = startApp()
        main.click(R.id.imageBluetooth)
        main.click(R.id.textScan)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        idle()
        assertEquals("Scan", main.findViewById<TextView>(R.id.textScan).text)
        assertFalse(main.findViewById<LottieAnimationView>(R.id.lottiPress).isAnimating)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun aStoppedScanLetsGoOfItsReceiverWhenDiscoveryFinishes() {
        // The second tap stops the scan. The discovery-finished broadcast that follows must still
        // leave no receiver registered for that action on the application.
        val main = startApp()
        main.click(R.id.imageBluetooth)
        main.click(R.id.textScan)
        main.click(R.id.textScan)
        assertEquals("Scan", main.findViewById<TextView>(R.id.textScan).text)
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        idle()
        assertTrue(shadowOf(app).registeredReceivers.none { it.intentFilter.hasAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED) })
    }

    @Test
    fun aPairedDeviceWithoutANameIsListedAsUnknown() {
        // A bonded device built without a name must show the unknown-device string resource, and
        // it is expected in row 0 of the suspicious list.
        val unnamed = ShadowBluetoothDevice.newInstance("00:11:22:33:44:04")
        shadowOf(radio.adapter).setBondedDevices(linkedSetOf(unnamed))
        val main = startApp()
        radio.scanFrom(main)
        val results = main.follow(ActivityBluetoothScanResults::class.java)
        val row = results.findViewById<RecyclerView>(R.id.recyclerViewItemWifiSuspicious).row(0)
        assertEquals(main.getString(R.string.unknown_device), row.findViewById<TextView>(R.id.nameBluetooth).text)
    }

    @Test
    fun bluetoothOffShowsTheAlert() {
        // With the adapter disabled, tapping Scan must open the app's dialog with exactly this
        // title text.
        shadowOf(radio.adapter).setEnabled(false)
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
        val info = openTvDetails()
        assertEquals("00:11:22:33:44:01", info.findViewById<TextView>(R.id.deviceAddress).text)
        assertEquals("Yes", info.findViewById<TextView>(R.id.connectionBluetooth).text)
        // The keyboard is reported first at -40 and must not reach this screen. Only the opened
        // TV's -58 is shown, written as a double followed by dBm.
        app.sendBroadcast(radio.found(radio.keyboard, -40))
        app.sendBroadcast(radio.found(radio.tv, -58))
        idle()
        assertEquals("-58.0dBm", info.findViewById<TextView>(R.id.levelRSSI).text)
    }

    @Test
    fun detailsShowUnknownWhenDiscoveryEndsWithoutTheDevice() {
        val info = openTvDetails()
        // If discovery finishes without reporting the opened device, the RSSI field shows Unknown.
        app.sendBroadcast(Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED))
        idle()
        assertEquals("Unknown", info.findViewById<TextView>(R.id.levelRSSI).text)
    }

    /** Scans, then taps the TV, the connected device, in the results. */
    private fun openTvDetails(): ActivityBluetoothDeviceInfo {
        val results = scanBluetooth()
        // Row 0 of the first list is the TV, the only connected device in the scan.
        results.findViewById<RecyclerView>(R.id.recyclerViewItemWifi).row(0).performClick()
        return results.follow(ActivityBluetoothDeviceInfo::class.java)
    }

    private fun scanBluetooth(): ActivityBluetoothScanResults {
        // Each call starts its own main activity, so every test that uses this helper scans from a
        // fresh screen.
        val main = startApp()
        radio.scanFrom(main)
        return main.follow(ActivityBluetoothScanResults::class.java)
    }
}
