/*
 * Collects nearby Bluetooth devices for a scan and, separately, measures the signal strength of
 * one chosen device. A scan first records each bonded device and asks a headset profile proxy,
 * asynchronously, whether a device of that name is connected. It then registers a receiver and
 * starts classic discovery, marking each newly seen, named, non-bonded device as suspicious. The
 * shared startScanBluetooth flag gates that receiver and decides which path delivers the merged
 * list to the saved callback: discovery finishing, a stop, or an exit that delivers an empty list.
 * The RSSI path stores one identifier, runs discovery, and reports the first matching device's
 * RSSI, or NaN.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Parcel
import android.os.Parcelable

class BluetoothHelper(private val myContext: Context) {

    /**
     * True from the start of a scan until discovery finishes or a stop method runs; while it is
     * false, the scan receiver ignores broadcasts and both stop methods do nothing.
     */
    var startScanBluetooth = false
    val keywords = listOf(
        "Samsung", "Xiaomi", "Huawei", "Oppo", "Vivo", "OnePlus", "Realme",
        "Motorola", "LG", "Pixel", "Sony", "ASUS", "Lenovo", "Nokia",
        "HTC", "ZTE", "Meizu", "Tecno", "Infinix", "Redmi", "JBl", "TV",
        "MacBook", "iMac", "iPhone", "iPad", "AirPods", "Apple"
    )
    /**
     * Bonded devices, kept unique by address; entries are added from the profile-proxy callback,
     * so they can arrive after getAllBluetoothDevices returns. Neither list is cleared between
     * scans on the same helper.
     */
    private val connectedDevices = mutableListOf<BluetoothDeviceInfo>()
    private val availableDevices = mutableListOf<BluetoothDeviceInfo>()
    private val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
    /**
     * Receives the merged list once per scan, from whichever of discovery-finished, stop or exit
     * runs first while the flag is set.
     */
    private var combinedCallback: ((List<BluetoothDeviceInfo>) -> Unit)? = null
    private var rssiCallback: ((Double) -> Unit)? = null
    /**
     * Each getDeviceRssi call sets only one of these three, and values from earlier calls stay
     * set; isMatchingDevice accepts a match on any field that is not null.
     */
    private var deviceName: String? = null
    private var deviceUuid: String? = null
    private var deviceAddress: String? = null


    @SuppressLint("MissingPermission")
    fun getAllBluetoothDevices(callback: (List<BluetoothDeviceInfo>) -> Unit) {
        // The flag is raised before the adapter check, so it stays true after the early empty
        // callback until a stop method clears it.
        startScanBluetooth = true
        combinedCallback =
            callback // Save the callback to be called when scanning is completed or stopped

        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            // With Bluetooth missing or off, the caller gets an empty list at once and no receiver
            // is registered.
            return callback(emptyList())
        }

        val pairedDeviceList = bluetoothAdapter.bondedDevices
        pairedDeviceList.forEach { device ->
            val deviceName = device.name ?: ""
            // Only the first cached UUID is kept, or an empty string if the device has none
            // cached.
            val uuid =
                device.uuids?.map { it.uuid.toString() }?.firstOrNull() ?: ""

            // Connection state is looked up by name, not address, so two bonded devices with the
            // same name get the same answer.
            isDeviceConnected(deviceName) { isConnected ->
                if (connectedDevices.none { it.deviceAddress == device.address }) {
                    val deviceInfo = BluetoothDeviceInfo(
                        deviceName = deviceName,
                        uuid = uuid,
                        distance = 0.0,
                        deviceAddress = device.address,
                        connected = isConnected,
                        suspicious = false
                    )
                    connectedDevices.add(deviceInfo)
                }
            }
        }

        // This address snapshot keeps bonded devices out of the discovered list, so a device seen
        // both ways is reported once, as bonded.
        val pairedDeviceAddresses = bluetoothAdapter.bondedDevices.map { it.address }

        // Register BroadcastReceiver to listen for available Bluetooth devices
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action: String? = intent?.action
                // Once discovery is finished, unregister receiver, also after a stop.
                if (action == BluetoothAdapter.ACTION_DISCOVERY_FINISHED) {
                    context?.unregisterReceiver(this)
                }
                if (startScanBluetooth) {
                    when (action) {
                        BluetoothDevice.ACTION_FOUND -> {
                            val device: BluetoothDevice? =
                                intent?.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                            // Discovered devices without a name are dropped, and so is any address
                            // found in pairedDeviceAddresses.
                            if (device != null && device.address !in pairedDeviceAddresses && device.name != null) {
                                val deviceInfo = BluetoothDeviceInfo(
                                    deviceName = device.name,
                                    uuid = "Unknown",
                                    distance = 0.0, // RSSI is not available here
                                    deviceAddress = device.address,
                                    connected = false,
                                    suspicious = true
                                )
                                if (availableDevices.none { it.deviceAddress == deviceInfo.deviceAddress }) {
                                    availableDevices.add(deviceInfo)
                                }
                            }
                        }

                        BluetoothAdapter.ACTION_DISCOVERY_FINISHED -> {
                            // Clearing the flag first lets checkAndReturnCombinedDevices go ahead
                            // and turns later stop calls into no-ops, so the callback fires once.
                            startScanBluetooth = false
                            checkAndReturnCombinedDevices()
                        }
                    }

                }
            }
        }

        // Register the BroadcastReceiver for device discovery
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND).apply {
            addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        }
        // This local receiver is unregistered only when a discovery-finished broadcast arrives.
        myContext.registerReceiver(receiver, filter)

        // Start discovering available devices
        if (!bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.startDiscovery()
        }
    }


    /**
     * Delivers bonded entries first, then discovered ones, and does so only once the flag is
     * already cleared. It also cancels discovery, even though it runs from the finish broadcast.
     */
    private fun checkAndReturnCombinedDevices() {
        if (!startScanBluetooth) {
            val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery()
            }
            combinedCallback?.invoke(connectedDevices + availableDevices)
        }
    }


    @SuppressLint("MissingPermission")
    private fun isDeviceConnected(deviceName: String, callback: (Boolean) -> Unit) {
        val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled) {
            callback(false)
            return
        }

        // The answer comes later through the listener. Only the headset profile is queried, so a
        // device connected over another profile alone reports false.
        bluetoothAdapter.getProfileProxy(myContext, object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                val connectedDevices = proxy.connectedDevices
                for (device in connectedDevices) {
                    if (device.name == deviceName) {
                        callback(true)
                        // The proxy is closed as soon as an answer is known.
                        bluetoothAdapter.closeProfileProxy(profile, proxy)
                        return
                    }
                }
                callback(false)
                bluetoothAdapter.closeProfileProxy(profile, proxy)
            }

            override fun onServiceDisconnected(profile: Int) {
                // Reports false if the profile service goes away, which can come after an answer
                // has already been given for the same device.
                callback(false)
            }
        }, BluetoothProfile.HEADSET)
    }


    /**
     * Hands over the results gathered so far. The scan receiver stays registered until a
     * discovery-finished broadcast arrives.
     */
    fun stopScanningBluetoothDevices() {
        if (startScanBluetooth) {
            startScanBluetooth = false
            val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery()
            }
            combinedCallback?.invoke(connectedDevices + availableDevices)
        }
    }

    /**
     * Works like stopScanningBluetoothDevices, but the caller receives an empty list instead of
     * the gathered devices.
     */
    fun stopScanningAndExit() {
        if (startScanBluetooth) {
            startScanBluetooth = false
            val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery()
            }
            combinedCallback?.invoke(mutableListOf<BluetoothDeviceInfo>())
        }
    }

    @SuppressLint("MissingPermission")
    fun getDeviceRssi(
        deviceIdentifier: String, // Name, UUID, or Address
        identifierType: IdentifierType, // Enum to specify the type of identifier
        callback: (Double) -> Unit
    ) {
        // Stored in a field, so a new call replaces the callback of any earlier call.
        rssiCallback = callback
        when (identifierType) {
            IdentifierType.NAME -> deviceName = deviceIdentifier
            IdentifierType.UUID -> deviceUuid = deviceIdentifier
            IdentifierType.ADDRESS -> deviceAddress = deviceIdentifier
        }

        // NaN means no reading, both here and in the receiver: no adapter, Bluetooth off, or no
        // match before discovery ends.
        if (bluetoothAdapter == null) {
            callback(Double.NaN)
            return
        }

        if (!bluetoothAdapter.isEnabled) {
            callback(Double.NaN)
            return
        }

        // Start scanning for devices and listen for the RSSI of the specified device
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        // The same receiver object is registered on every call.
        myContext.registerReceiver(rssiReceiver, filter)

        // Unlike the scan path, discovery is started without checking whether it is already
        // running.
        bluetoothAdapter.startDiscovery()
    }

    // Enum to define identifier types
    enum class IdentifierType {
        NAME, UUID, ADDRESS
    }

    /**
     * Reports at most one matching device per discovery and then unregisters; if discovery
     * finishes without a match, it reports NaN.
     */
    private val rssiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (BluetoothDevice.ACTION_FOUND == action) {
                val device: BluetoothDevice? =
                    intent!!.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
                // RSSI comes as a short in dBm; when the extra is missing, Short.MIN_VALUE gives
                // -32768.0 rather than NaN.
                val rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MIN_VALUE)
                    .toDouble()

                // Check if the current device matches the target identifier
                if (device != null && isMatchingDevice(device)) {
                    rssiCallback?.invoke(rssi)
                    bluetoothAdapter?.cancelDiscovery()  // Stop discovery once the target is found
                    context?.unregisterReceiver(this) // Unregister receiver after getting RSSI
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED == action) {
                // If discovery finishes without finding a match
                rssiCallback?.invoke(Double.NaN)
                context?.unregisterReceiver(this)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun isMatchingDevice(device: BluetoothDevice): Boolean {
        // Checks name, then UUID, then address, and the first field that is set and matches
        // returns true. UUIDs are compared as strings against the device's cached list, so a
        // device with no cached UUIDs never matches by UUID.
        return when {
            // Match by name
            deviceName != null && device.name == deviceName -> true
            // Match by UUID
            deviceUuid != null && device.uuids?.any { it.uuid.toString() == deviceUuid } == true -> true
            // Match by address
            deviceAddress != null && device.address == deviceAddress -> true
            else -> false
        }
    }

    /**
     * One result row. Both builders in this helper set distance to 0.0, and suspicious is true
     * only for discovered, non-bonded devices.
     */
    data class BluetoothDeviceInfo(
        val deviceName: String,
        val uuid: String,
        val distance: Double,
        val deviceAddress: String,
        val connected: Boolean,
        val suspicious: Boolean
    ) : Parcelable {

        /**
         * Reads fields in exactly the order writeToParcel writes them; a null string becomes
         * empty, and each boolean is a byte where any non-zero value means true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readDouble(),
            parcel.readString() ?: "",
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deviceName)
            parcel.writeString(uuid)
            parcel.writeDouble(distance)
            parcel.writeString(deviceAddress)
            parcel.writeByte(if (connected) 1 else 0)
            parcel.writeByte(if (suspicious) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so that the Parcelable machinery finds the static field it requires.
         */
        companion object CREATOR : Parcelable.Creator<BluetoothDeviceInfo> {
            override fun createFromParcel(parcel: Parcel): BluetoothDeviceInfo {
                return BluetoothDeviceInfo(parcel)
            }

            override fun newArray(size: Int): Array<BluetoothDeviceInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
