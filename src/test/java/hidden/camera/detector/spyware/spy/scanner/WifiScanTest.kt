/*
 * Robolectric tests that drive the Wi-Fi scan tab the way a user would and check what reaches the
 * screens and storage. The private scanWifi helper grants the Wi-Fi permissions, fakes a connected
 * network, starts the app, taps Scan and follows into the results screen, so most tests begin from
 * a finished scan. From there, tests check the device list sent by intent, how the list is split
 * on screen, the history record saved, stopping mid-scan, the Wi-Fi-off alert, the
 * permission-gated network name and opening a row's details.
 */
package hidden.camera.detector.spyware.spy.scanner

import android.Manifest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityWiFiDeviceInfo
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityWiFiScanResults
import hidden.camera.detector.spyware.spy.scanner.ui.scan.GetConnectedDevicesTask
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ScanFragment
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerHistory
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerWifi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WifiScanTest {

    @Test
    fun scanListsTheLoopbackHostsSavesAndOpensResults() {
        val results = scanWifi()
        val devices = results.intent.getParcelableArrayListExtra<GetConnectedDevicesTask.MyDevice>("wifi_devices")!!
        assertEquals((1..6).map { "127.0.0.$it" }, devices.map { it.ipAddress })
        assertEquals("localhost", devices[0].deviceName)
        assertEquals("Unknown", devices[5].deviceName)
        // The six hosts are split one to the first list and five to the suspicious one.
        assertEquals(1, results.findViewById<RecyclerView>(R.id.recyclerViewItemWifi).adapter!!.itemCount)
        assertEquals(5, results.findViewById<RecyclerView>(R.id.recyclerViewItemWifiSuspicious).adapter!!.itemCount)

        val history = SaveItemManagerHistory(app).getSaveItems().single()
        // The single history record keeps the same one and five counts as the two lists, under the
        // "wifi" category.
        assertEquals(listOf("wifi", "1", "5"), listOf(history.tipCategory, "${history.sizeFav}", "${history.sizeSuspicious}"))
        // The file named in the record must read back exactly the list the intent carried.
        assertEquals(devices, SaveItemManagerWifi(app).readItemsFromFile(history.fileWifi))
    }

    @Test
    fun secondTapStopsTheScanAndOpensNothing() {
        grant(*wifiPermissions)
        connectWifi()
        val main = startApp()
        main.findViewById<TextView>(R.id.textScan).performClick()
        assertEquals("Stop", main.findViewById<TextView>(R.id.textScan).text)
        main.findViewById<TextView>(R.id.textScan).performClick()
        assertEquals("Scan", main.findViewById<TextView>(R.id.textScan).text)
        // The wait gives a scan that was not really stopped time to post its result, so the checks
        // below would then see it.
        Thread.sleep(1000)
        idle()
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(SaveItemManagerHistory(app).getSaveItems().isEmpty())
    }

    @Test
    fun wifiOffShowsTheAlertAndCancelClosesIt() {
        grant(*wifiPermissions)
        connectWifi(connected = false)
        val main = startApp()
        main.click(R.id.textScan)
        val dialog = latestDialog!!
        assertTrue(dialog.isShowing)
        assertEquals(
            "Wi-Fi is not enabled. Please turn on Wi-Fi to continue.",
            dialog.findViewById<TextView>(R.id.textTitleDialog).text
        )
        dialog.findViewById<TextView>(R.id.textCancel).performClick()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun networkNameShowsOnceThePermissionsAreGranted() {
        connectWifi()
        val main = startApp()
        val textNameWifi = main.findViewById<TextView>(R.id.textNameWifi)
        // Before the permissions are granted, the name stays empty and fine location is the first
        // permission asked for.
        assertEquals("", textNameWifi.text)
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).lastRequestedPermission.requestedPermissions[0])

        grant(*wifiPermissions)
        @Suppress("DEPRECATION")
        main.onRequestPermissionsResult(ScanFragment.PERMISSIONS_REQUEST_CODE, wifiPermissions, IntArray(3))
        // The name shows without the quotes that getSSID() adds.
        assertEquals("HomeNet", textNameWifi.text)
    }

    @Test
    fun rowOpensTheDeviceDetails() {
        val results = scanWifi()
        results.findViewById<RecyclerView>(R.id.recyclerViewItemWifiSuspicious).row(0).performClick()
        val info = results.follow(ActivityWiFiDeviceInfo::class.java)
        assertEquals(
            listOf("Unknown", "127.0.0.2", "02:00:00:00:00:00", "Yes"),
            listOf(R.id.deviceName, R.id.ipAddress, R.id.macAddress, R.id.connectionWiFi)
                .map { info.findViewById<TextView>(it).text.toString() }
        )
    }

    private fun scanWifi(): ActivityWiFiScanResults {
        grant(*wifiPermissions)
        connectWifi()
        val main = startApp()
        // The name must show before the scan, which confirms that the permissions and the fake
        // network are in place.
        assertEquals("HomeNet", main.findViewById<TextView>(R.id.textNameWifi).text)
        main.scanWifi()
        return main.follow(ActivityWiFiScanResults::class.java)
    }
}
