package hidden.camera.detector.spyware.spy.scanner

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityBluetoothScanResults
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ActivityWiFiScanResults
import hidden.camera.detector.spyware.spy.scanner.ui.scan.BluetoothHelper
import hidden.camera.detector.spyware.spy.scanner.ui.scan.GetConnectedDevicesTask
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Checks the history tab against scans run in the same test: one Wi-Fi scan and then one Bluetooth
 * scan, each saved and listed in that order. Before every test the Wi-Fi permissions are granted
 * and Wi-Fi is connected, so the Wi-Fi scan can run.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryTest {

    private val radio = Radio()

    @Test
    fun listsEverySavedScanWithItsIconDateAndCounts() {
        val main = startApp()
        // The list starts empty because Robolectric gives each test fresh preferences.
        assertEquals(0, historyList(main).adapter!!.itemCount)

        scanWifiThenBluetooth(main)
        val list = historyList(main)
        assertEquals(2, list.adapter!!.itemCount)
        // Both rows must show today's date as day.month.year, formatted with the default locale.
        val today = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()).format(Date())
        val rows = (0..1).map { list.row(it) }
        // Rows follow save order: the Wi-Fi scan's counts 1 and 5 come first, then the Bluetooth
        // scan's 1 and 2, each with its own inactive icon.
        assertEquals(
            listOf(listOf(today, "1", "5"), listOf(today, "1", "2")),
            rows.map { row -> listOf(R.id.textData, R.id.textSizeFav, R.id.textSizeSuspect).map { row.findViewById<TextView>(it).text.toString() } }
        )
        assertEquals(
            listOf(R.drawable.ic_wifi_no_active, R.drawable.ic_bluetooth_no_active),
            rows.map { shadowOf(it.findViewById<ImageView>(R.id.imageIcHistory).drawable).createdFromResId }
        )
    }

    @Test
    fun tapReopensTheResultsFromTheSavedFile() {
        val main = startApp()
        scanWifiThenBluetooth(main)
        val list = historyList(main)

        list.row(0).findViewById<View>(R.id.linearHistoryItem).performClick()
        val wifi = main.follow(ActivityWiFiScanResults::class.java)
        // The Wi-Fi entry's file holds six devices, and the reopened results screen lists five of
        // them as suspicious.
        assertEquals(6, wifi.intent.getParcelableArrayListExtra<GetConnectedDevicesTask.MyDevice>("wifi_devices")!!.size)
        assertEquals(5, wifi.findViewById<RecyclerView>(R.id.recyclerViewItemWifiSuspicious).adapter!!.itemCount)

        list.row(1).findViewById<View>(R.id.linearHistoryItem).performClick()
        val bluetooth = main.follow(ActivityBluetoothScanResults::class.java)
        assertEquals(
            listOf("Samsung TV", "Keyboard", "Cam-X"),
            bluetooth.intent.getParcelableArrayListExtra<BluetoothHelper.BluetoothDeviceInfo>("bluetooth_devices")!!.map { it.deviceName }
        )
    }

    @Before
    fun connectWifiWithItsPermissions() {
        grant(*wifiPermissions)
        connectWifi()
    }

    private fun scanWifiThenBluetooth(main: MainActivity) {
        main.openTab(R.id.navigation_scan)
        main.scanWifi()
        // Reading nextStartedActivity removes the results intent from the queue, so the next
        // scan's intent is not mistaken for it. Robolectric does not launch the started activity
        // by itself.
        shadowOf(main).nextStartedActivity
        radio.scanFrom(main)
        shadowOf(main).nextStartedActivity
    }

    /**
     * openTab returns the fragment now shown, and requireView throws if that fragment has no view
     * yet.
     */
    private fun historyList(main: MainActivity): RecyclerView =
        main.openTab(R.id.navigation_history).requireView().findViewById(R.id.recyclerViewItemHistory)
}
