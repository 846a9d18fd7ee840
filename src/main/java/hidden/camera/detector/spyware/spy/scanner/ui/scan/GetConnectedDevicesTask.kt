package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.content.Context
import android.net.wifi.WifiManager
import android.os.AsyncTask
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.net.InetAddress
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/**
 * Finds the hosts that answer on the subnet of the connected Wi-Fi network, as WifiManager reports
 * this device's address and mask. Each host is named by reverse lookup and gets its MAC from the
 * ARP table; the list goes to the fragment on the main thread.
 */
@Suppress("DEPRECATION")
class GetConnectedDevicesTask(
    private val fragment: ScanFragment,
    context: Context
) : AsyncTask<Void, Void, List<GetConnectedDevicesTask.MyDevice>>() {

    private val wifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    override fun doInBackground(vararg params: Void?): List<MyDevice> {
        val dhcpInfo = wifiManager.dhcpInfo
        // DhcpInfo holds the address bytes in network order, read as a little-endian int.
        val address = Integer.reverseBytes(dhcpInfo.ipAddress)
        // A mask of 0 means the platform did not report one: the common /24 is taken instead.
        val mask = if (dhcpInfo.netmask == 0) -256 else Integer.reverseBytes(dhcpInfo.netmask)
        val network = address and mask
        val arpTable = readArpTable()

        val executor = Executors.newFixedThreadPool(PROBE_THREADS)
        try {
            // Host numbers 1 .. mask.inv() - 1: the network and broadcast addresses are skipped.
            val probes = (1 until mask.inv()).map { host ->
                executor.submit(Callable { probe(network or host, arpTable) })
            }
            return probes.mapNotNull { if (isCancelled) null else it.get() }
        } finally {
            executor.shutdownNow()
        }
    }

    override fun onPostExecute(result: List<MyDevice>?) {
        fragment.onResultWiFiScan(result)
    }

    private fun probe(ip: Int, arpTable: Map<String, String>): MyDevice? {
        val inetAddress = InetAddress.getByAddress(
            byteArrayOf((ip ushr 24).toByte(), (ip ushr 16).toByte(), (ip ushr 8).toByte(), ip.toByte())
        )
        if (isCancelled || !inetAddress.isReachable(PROBE_TIMEOUT_MS)) return null
        val hostAddress = inetAddress.hostAddress
        // The reverse lookup gives the address back unchanged when the host has no name.
        val name = inetAddress.canonicalHostName
        return MyDevice(
            deviceName = if (name == hostAddress) "Unknown" else name,
            ipAddress = hostAddress,
            macAddress = arpTable[hostAddress] ?: "Unknown",
            isConnected = true
        )
    }

    /** IP address to MAC address, from the kernel's ARP table; incomplete entries are left out. */
    private fun readArpTable(): Map<String, String> {
        val table = File("/proc/net/arp")
        if (!table.canRead()) return emptyMap()
        return table.readLines().drop(1)
            .map { it.trim().split(Regex("\\s+")) }
            .filter { it.size >= 4 && it[3] != "00:00:00:00:00:00" }
            .associate { it[0] to it[3] }
    }

    data class MyDevice(
        val deviceName: String,
        val ipAddress: String,
        val macAddress: String,
        val isConnected: Boolean
    ) : Parcelable {

        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deviceName)
            parcel.writeString(ipAddress)
            parcel.writeString(macAddress)
            parcel.writeByte(if (isConnected) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MyDevice> {
            override fun createFromParcel(parcel: Parcel): MyDevice {
                return MyDevice(parcel)
            }

            override fun newArray(size: Int): Array<MyDevice?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object {
        private const val PROBE_THREADS = 32
        private const val PROBE_TIMEOUT_MS = 500
    }
}
