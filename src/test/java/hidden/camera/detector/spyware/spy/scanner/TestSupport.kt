package hidden.camera.detector.spyware.spy.scanner

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertNotNull
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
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

/** Waits, on the main looper, for the background Wi-Fi scan to hand its result over. */
fun Activity.awaitStartedActivity(): Intent? {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        idle()
        shadowOf(this).peekNextStartedActivity()?.let { return it }
        Thread.sleep(20)
    }
    return null
}
