/*
 * Runs a Wi-Fi or a Bluetooth device scan from one Scan/Stop button, with two icons choosing which
 * kind through itemSelect. A tap goes to scanTogle. For Wi-Fi, it checks permissions and the Wi-Fi
 * connection, then starts GetConnectedDevicesTask, which ends in onResultWiFiScan. For Bluetooth,
 * it checks permissions, then getConnectedDevices starts a fresh BluetoothHelper and a 60-second
 * CountDownTimer, and the helper's callback ends the scan. Both paths save a history entry and a
 * list file, then open a results activity. The flags startScanWifi and isCancelled, plus
 * countDownTimer, are shared by the click handlers and the lifecycle methods: onPause stops
 * everything and onResume clears both flags.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.scan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Context.CONNECTIVITY_SERVICE
import android.content.Context.WIFI_SERVICE
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.databinding.FragmentScanBinding
import hidden.camera.detector.spyware.spy.scanner.settings.SettingsActivity
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerBluetooth
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerHistory
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerWifi
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScanFragment : Fragment() {

    private var _binding: FragmentScanBinding? = null
    /**
     * Usable only between onCreateView and onDestroyView, because _binding is null outside that
     * window and the !! would throw.
     */
    private val binding get() = _binding!!

    private var dialogAlert: Dialog? = null
    /**
     * Public and nullable: createTimer sets it, and both its own callbacks and the stop paths
     * reset or cancel it, so every use goes through ?.
     */
    var countDownTimer: CountDownTimer? = null
    /**
     * Length in seconds of a Bluetooth scan; createTimer multiplies it by 1000, giving 60000 ms
     * with one tick per second.
     */
    private val counterTime: Long = 60

    private var getConnectedDevicesTask: GetConnectedDevicesTask? = null
    /**
     * True only while a Wi-Fi scan runs; scanTogle reads it to decide between start and stop.
     */
    private var startScanWifi = false
    /**
     * Replaced by a new instance each time getConnectedDevices starts a scan, so the timer and the
     * Stop button always reach the helper of the current scan.
     */
    var bluetoothHelper: BluetoothHelper? = null

    // Флаг для остановки сканирования
    @Volatile
    private var isCancelled = false

    /**
     * Kept on the fragment rather than the view, so a view rebuilt by onCreateView shows the last
     * chosen scan type.
     */
    private var itemSelect: TipSelect = TipSelect.WIFI

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentScanBinding.inflate(inflater, container, false)
        val root: View = binding.root
        setBottomMarginToNavigationBarHeight(binding.layoutBottom)
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)


        // Initialize animation
        binding.lottiPress.pauseAnimation()
        // 0.21f is the resting progress that every stop path restores, so the idle button always
        // shows the same frame.
        binding.lottiPress.progress = 0.21f

        // Initialize the Bluetooth helper
        bluetoothHelper = BluetoothHelper(requireContext())


        // Show the currently selected scan type
        if (itemSelect == TipSelect.WIFI) {
            binding.imageWifi.setImageResource(R.drawable.ic_wifi_active)
            binding.imageWifi.setBackgroundResource(R.drawable.bg_wifi_select)
            binding.imageBluetooth.setImageResource(R.drawable.ic_bluetooth_no_active)
            binding.imageBluetooth.setBackgroundColor(Color.TRANSPARENT)
            binding.textView.text = getString(R.string.wifi_scan)
            binding.textNameWifi.visibility = View.VISIBLE
        } else {
            binding.imageWifi.setImageResource(R.drawable.ic_wifi_no_active)
            binding.imageWifi.setBackgroundColor(Color.TRANSPARENT)
            binding.imageBluetooth.setImageResource(R.drawable.ic_bluetooth_active)
            binding.imageBluetooth.setBackgroundResource(R.drawable.bg_wifi_select)
            binding.textView.text = getString(R.string.bluetooth_scan)
            binding.textNameWifi.visibility = View.INVISIBLE
        }

        // Set up click listeners
        binding.imageWifi.setOnClickListener {
            // A tap on the already active type does nothing. Switching types first stops any
            // running scan of either kind and resets the button, so a result cannot arrive for a
            // type no longer shown.
            if (itemSelect != TipSelect.WIFI) {
                binding.imageWifi.setImageResource(R.drawable.ic_wifi_active)
                binding.imageWifi.setBackgroundResource(R.drawable.bg_wifi_select)
                binding.textView.text = getString(R.string.wifi_scan)
                binding.textNameWifi.visibility = View.VISIBLE
                binding.imageBluetooth.setImageResource(R.drawable.ic_bluetooth_no_active)
                binding.imageBluetooth.setBackgroundColor(Color.TRANSPARENT)
                itemSelect = TipSelect.WIFI
                countDownTimer?.cancel()
                bluetoothHelper?.stopScanningAndExit()
                // Setting isCancelled makes onResultWiFiScan skip saving and navigation if the
                // cancelled Wi-Fi task still reports.
                isCancelled = true
                startScanWifi = false
                binding.lottiPress.pauseAnimation()
                binding.textScan.text = getString(R.string.scan)
                binding.lottiPress.progress = 0.21f
                getConnectedDevicesTask?.cancel(true)
            }
        }

        binding.imageBluetooth.setOnClickListener {
            if (itemSelect != TipSelect.BLUETOOTH) {
                binding.imageWifi.setImageResource(R.drawable.ic_wifi_no_active)
                binding.imageWifi.setBackgroundColor(Color.TRANSPARENT)
                binding.imageBluetooth.setImageResource(R.drawable.ic_bluetooth_active)
                binding.imageBluetooth.setBackgroundResource(R.drawable.bg_wifi_select)
                binding.textView.text = getString(R.string.bluetooth_scan)
                binding.textNameWifi.visibility = View.INVISIBLE
                itemSelect = TipSelect.BLUETOOTH
                countDownTimer?.cancel()
                bluetoothHelper?.stopScanningAndExit()
                isCancelled = true
                startScanWifi = false
                binding.lottiPress.pauseAnimation()
                binding.textScan.text = getString(R.string.scan)
                binding.lottiPress.progress = 0.21f
                getConnectedDevicesTask?.cancel(true)
            }
        }

        binding.textScan.setOnClickListener { scanTogle() }

        // checkAndRequestPermissions asks only for missing permissions and returns false while
        // asking. The name then arrives later through onRequestPermissionsResult with
        // PERMISSIONS_REQUEST_CODE.
        if (checkAndRequestPermissions()) {
            binding.textNameWifi.text = getWifiConnect()
        } else {
            binding.textNameWifi.text = ""
        }


        binding.imageSettings.setOnClickListener {
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }

        return root
    }


    /**
     * One button both starts and stops a scan. What happens depends on itemSelect and on whether a
     * scan of that type is already running.
     */
    @SuppressLint("MissingPermission")
    fun scanTogle() {
        if (itemSelect == TipSelect.WIFI) {

            // When permissions are missing, the first tap only shows the permission request. The
            // user must tap again after granting.
            if (checkAndRequestPermissions()) {

                val connManager =
                    requireContext().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
                val mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)!!
                // Checks that Wi-Fi is connected, not only switched on, before the task is
                // started.
                if (!mWifi.isConnected) {
                    showDialogAlert(
                        requireContext(),
                        "Wi-Fi is not enabled. Please turn on Wi-Fi to continue."
                    )
                    return
                }

                // Start branch: it clears isCancelled so that the coming result is handled, and it
                // keeps the task so Stop, a type switch or onPause can cancel it.
                if (!startScanWifi) {
                    startScanWifi = true
                    isCancelled = false

                    binding.textScan.text = getString(R.string.stop)
                    binding.lottiPress.playAnimation()
                    binding.lottiPress.progress = 0.21f

                    getConnectedDevicesTask = GetConnectedDevicesTask(this, requireContext())
                    getConnectedDevicesTask?.execute()

                } else {
                    // Stop branch: isCancelled is set before the cancel call, so a result that
                    // still arrives is ignored apart from resetting the button.
                    isCancelled = true
                    startScanWifi = false
                    binding.lottiPress.pauseAnimation()
                    binding.textScan.text = getString(R.string.scan)
                    binding.lottiPress.progress = 0.21f

                    getConnectedDevicesTask?.cancel(true)
                }
            }
        } else {

            if (isBluetoothEnabled()) {
                val bl = bluetoothHelper
                if (bl != null) {

                    // Stopping here does not reset the button. The helper's callback in
                    // getConnectedDevices does that when the scan stops.
                    if (bl.startScanBluetooth) {
                        // If scanning is active, stop it when the button is clicked again

                        countDownTimer?.cancel()
                        bl.stopScanningBluetoothDevices()


                    } else {
                        // A new Bluetooth scan starts only after checkPermissions confirms
                        // permissions, or directly below Android 12.
                        checkPermissions()
                    }
                }
            } else {
                showDialogAlert(
                    requireContext(),
                    "Bluetooth is not enabled. Please turn on Bluetooth to continue."
                )
            }

        }
    }

    /**
     * Watchdog for a Bluetooth scan. Each tick cancels the timer once the helper reports it is no
     * longer scanning. At 60 s, onFinish stops a scan still running, which sends the scan through
     * the normal result callback.
     */
    private fun createTimer() {
        countDownTimer =
            object : CountDownTimer(counterTime * 1000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Reads the field at tick time, which is the helper created for this scan,
                    // since getConnectedDevices replaces it just before calling createTimer.
                    if (!bluetoothHelper!!.startScanBluetooth) {
                        cancel()
                        countDownTimer = null
                    }
                }

                override fun onFinish() {
                    if (bluetoothHelper!!.startScanBluetooth) {
                        bluetoothHelper!!.stopScanningBluetoothDevices()
                        countDownTimer = null
                    }
                }
            }
        countDownTimer?.start()
    }

    /**
     * Each call builds a new Dialog and overwrites dialogAlert. The cancel handler dismisses
     * whatever dialogAlert holds when tapped, the most recent dialog.
     */
    fun showDialogAlert(context: Context, title: String) {

        dialogAlert = Dialog(context)
        dialogAlert?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogAlert?.let { dialog ->
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.dialog_no_magnetic_field_sensor)

            val textCancel = dialog.findViewById<TextView>(R.id.textCancel)
            val textTitleDialog = dialog.findViewById<TextView>(R.id.textTitleDialog)

            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen width
            // at its content height, over the transparent background set above.
            dialog.window!!.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            textTitleDialog.text = title

            textCancel.setOnClickListener {
                // The alpha fade from 0.2 back to 1 runs over 200 ms after a 200 ms delay. The
                // dismiss below is called at once, without waiting for it.
                it.setAlpha(.2f)
                val anim = it.animate()
                anim.setInterpolator(LinearInterpolator())
                anim.setDuration(200)
                anim.alpha(1f)
                anim.startDelay = 200
                anim.start()
                dialogAlert!!.dismiss()
            }


            dialog.show()
        }
    }

    fun isBluetoothEnabled(): Boolean {
        val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        // A device without Bluetooth hardware has no default adapter, so null counts as disabled.
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled
    }

    /**
     * Handles the end of a Wi-Fi scan. The button text always returns to Scan. The rest runs only
     * if no stop, type switch or pause set isCancelled, and saving and navigation need a non-null
     * result. An empty list is still saved and shown.
     */
    fun onResultWiFiScan(result: List<GetConnectedDevicesTask.MyDevice>?) {
        startScanWifi = false
        binding.textScan.text = getString(R.string.scan)

        if (!isCancelled) {
            binding.lottiPress.pauseAnimation()
            binding.lottiPress.progress = 0.21f
            println("WIFI Result Scan size ${result?.size} Device $result ")

            if (result != null) {
                // The history entry's date and time and the file name suffix come from separate
                // Date() calls, so near a minute boundary they can differ by a moment.
                val (date, time) = getCurrentDateTime()
                val name = "WiFiList" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.getDefault()
                ).format(Date())
                // The pair comes back as (unknown, known), but HistoryItem takes known first. For
                // 5 devices with 2 named "Unknown" the pair is (2, 3), and the entry gets 3 then
                // 2.
                val res = separateWifiNetworks(result)
                val unknownCount = res.first
                val knownCount = res.second

                SaveItemManagerHistory(requireContext()).addSaveItem(
                    SaveItemManagerHistory.HistoryItem(
                        "wifi",
                        date,
                        time,
                        knownCount,
                        unknownCount,
                        name
                    )
                )
                // The same name ties the history entry to the saved list file.
                SaveItemManagerWifi(requireContext()).saveItemsToFile(name, result)

                val intent = Intent(
                    requireContext(),
                    ActivityWiFiScanResults::class.java
                ).apply {
                    putParcelableArrayListExtra("wifi_devices", ArrayList(result))
                }

                startActivity(intent)
            }
        }
    }

    /**
     * Counts by exact, case-sensitive match on the name "Unknown", so "unknown" counts as known.
     * The two counts always add up to the list size.
     */
    fun separateWifiNetworks(wifiNetworks: List<GetConnectedDevicesTask.MyDevice>): Pair<Int, Int> {

        // Фильтруем устройства с deviceName = "Unknown"
        val unknownDevices = wifiNetworks.filter { it.deviceName == "Unknown" }
        // Устройства с известным именем (без "Unknown")
        val knownDevices = wifiNetworks.filter { it.deviceName != "Unknown" }

        return Pair(unknownDevices.size, knownDevices.size)
    }

    /**
     * Both strings are formatted from one Date, so date and time always describe the same instant,
     * for example dd.MM.yyyy and HH:mm.
     */
    fun getCurrentDateTime(): Pair<String, String> {
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val now = Date()
        return Pair(dateFormat.format(now), timeFormat.format(now))
    }

    /**
     * On Android 12 and later, all five permissions must be granted before a scan starts. If any
     * is missing, all five are requested under REQUEST_BLUETOOTH_PERMISSIONS, and the scan does
     * not start on grant: the user taps again. Below Android 12 the scan starts without checks
     * here.
     */
    private fun checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_ADMIN
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_CONNECT
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                getConnectedDevices()
            } else {
                // Запросите разрешения, если они не предоставлены
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                        Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN,
                        Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.BLUETOOTH_SCAN
                    ),
                    REQUEST_BLUETOOTH_PERMISSIONS
                )
            }
        } else {
            getConnectedDevices()
        }
    }

    @SuppressLint("MissingPermission")
    private fun getConnectedDevices() {

        // A fresh helper per scan, so state from an earlier scan does not carry over. The button,
        // the animation and the timer are set up before discovery is started.
        bluetoothHelper = BluetoothHelper(requireContext())
        binding.textScan.text = getString(R.string.stop)
        binding.lottiPress.playAnimation()
        binding.lottiPress.progress = 0.21f
        createTimer()
        // Every end of the scan (discovery finished, Stop, the timer, leaving) comes through this
        // callback, so it alone puts the button and animation back.
        bluetoothHelper?.getAllBluetoothDevices { deviceList ->
            System.out.println("DKDKKWKEOPDLKSKDKDKDOSPSKWLKW 1111")
            // Cancelling the timer here covers the case where the scan ends before the 60 s run
            // out.
            countDownTimer?.cancel()
            binding.lottiPress.pauseAnimation()
            binding.textScan.text = getString(R.string.scan)
            binding.lottiPress.progress = 0.21f
            deviceList.forEach {
                System.out.println("Sam Device $it")
            }
            // An empty device list resets the button but saves nothing and opens no results
            // screen.
            if (deviceList.isNotEmpty()) {
                // Save the scan to history and to a file, then show the results
                val (date, time) = getCurrentDateTime()
                val name = "BluetoothList" + SimpleDateFormat(
                    "yyyyMMdd_HHmmss",
                    Locale.getDefault()
                ).format(Date())
                // Groups come back as (keyword matches, others). keywordCount and otherCount go to
                // the history entry in that order.
                val result = separateDevicesByKeywords(deviceList, bluetoothHelper!!.keywords)
                val keywordCount = result.first.size
                val otherCount = result.second.size

                SaveItemManagerHistory(requireContext()).addSaveItem(
                    SaveItemManagerHistory.HistoryItem(
                        "bluetooth",
                        date,
                        time,
                        keywordCount,
                        otherCount,
                        name
                    )
                )
                SaveItemManagerBluetooth(requireContext()).saveItemsToFile(name, deviceList)


                val intent = Intent(
                    requireContext(),
                    ActivityBluetoothScanResults::class.java
                ).apply {
                    putParcelableArrayListExtra("bluetooth_devices", ArrayList(deviceList))
                }
                startActivity(intent)
                // The platform fade animations replace the default transition into the results
                // activity.
                requireActivity().overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }
        }
    }

    /**
     * A device flagged suspicious always goes to the second group, whatever its name. Any other
     * device goes to the first group if its name contains a keyword, ignoring case. With keywords
     * ["cam"], a non-suspicious "IPCam-01" goes first, a suspicious "IPCam-01" second, and
     * "Speaker" second. With no keywords, every device lands in the second group.
     */
    fun separateDevicesByKeywords(
        devices: List<BluetoothHelper.BluetoothDeviceInfo>,
        keywords: List<String>
    ): Pair<List<BluetoothHelper.BluetoothDeviceInfo>, List<BluetoothHelper.BluetoothDeviceInfo>> {
        val firstGroup = mutableListOf<BluetoothHelper.BluetoothDeviceInfo>()
        val secondGroup = mutableListOf<BluetoothHelper.BluetoothDeviceInfo>()

        for (device in devices) {

            if (device.suspicious) {
                secondGroup.add(device)
                continue
            }
            var containsKeyword = false
            for (keyword in keywords) {
                if (device.deviceName.contains(keyword, ignoreCase = true)) {
                    containsKeyword = true
                    break
                }
            }

            if (containsKeyword) {
                firstGroup.add(device)
            } else {
                secondGroup.add(device)
            }
        }

        return Pair(firstGroup, secondGroup)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked for the Bluetooth request. A denial is just
        // logged, and a grant does not start the scan.
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                System.out.println("KDJFJEIJIDIJWKWKDK 322134")
            }
        }
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Разрешения предоставлены, показываем имя подключённой сети Wi-Fi
                if (arePermissionsGranted()) {
                    binding.textNameWifi.text = getWifiConnect()
                } else {
                    binding.textNameWifi.text = ""
                }
            }
        }
    }

    /**
     * Which scan the button runs. WIFI is the default for a new fragment.
     */
    enum class TipSelect {
        WIFI, BLUETOOTH
    }


    // Функция для проверки разрешений и запроса недостающих
    fun checkAndRequestPermissions(): Boolean {
        // Permissions needed before the connected SSID can be read. The same three are checked
        // again in arePermissionsGranted.
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val permissionsToRequest = mutableListOf<String>()

        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                permissionsToRequest.add(permission)
            }
        }

        // Only the missing permissions are requested. Returning false tells callers to wait for
        // onRequestPermissionsResult instead of going on.
        if (permissionsToRequest.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                permissionsToRequest.toTypedArray(),
                PERMISSIONS_REQUEST_CODE
            )
            return false
        }
        return true
    }

    companion object {
        /**
         * Two codes let onRequestPermissionsResult tell the Wi-Fi request (11) from the Bluetooth
         * request (103).
         */
        const val PERMISSIONS_REQUEST_CODE = 11
        const val REQUEST_BLUETOOTH_PERMISSIONS = 103
    }


    /**
     * Leaving the screen stops both kinds of scan. isCancelled keeps a late Wi-Fi result from
     * saving or opening results. The Bluetooth stop still goes through the helper's callback.
     */
    override fun onPause() {
        super.onPause()
        binding.lottiPress.pauseAnimation()
        binding.lottiPress.progress = 0.21f
        isCancelled = true
        getConnectedDevicesTask?.cancel(true)
        countDownTimer?.cancel()
        bluetoothHelper?.stopScanningAndExit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not held. The binding getter throws
        // after this point.
        _binding = null
    }

    /**
     * Resets the button and refreshes the SSID without requesting permissions. It clears both
     * flags so the next tap starts a new scan.
     */
    override fun onResume() {
        super.onResume()

        binding.textScan.text = getString(R.string.scan)
        binding.lottiPress.pauseAnimation()
        binding.lottiPress.progress = 0.21f
        if (arePermissionsGranted()) {
            binding.textNameWifi.text = getWifiConnect()
        } else {
            binding.textNameWifi.text = ""
        }

        isCancelled = false
        startScanWifi = false
    }

    // Проверка всех разрешений
    fun arePermissionsGranted(): Boolean {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(
                    requireContext(),
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return false
            }
        }
        return true
    }

    fun getWifiConnect(): String {
        val wifiManager =
            requireContext().applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        val wifiInfo = wifiManager.connectionInfo
        // The platform reports "<unknown ssid>" when the SSID cannot be read, for example without
        // location permission. That case is shown as empty text.
        if (wifiInfo.ssid == "<unknown ssid>") {
            return ""
        }
        // The platform wraps a readable SSID in quotes, so "\"MyNet\"" becomes MyNet.
        return wifiInfo.ssid.removeSurrounding("\"")
    }

    /**
     * The view's layout params must be MarginLayoutParams, or the cast throws. No change is made
     * when the system reports no navigation bar.
     */
    fun setBottomMarginToNavigationBarHeight(view: View) {
        if (navigationBarExists()) {
            val navigationBarHeight = getNavigationBarHeight()
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

            // Устанавливаем нижний отступ
            layoutParams.bottomMargin = navigationBarHeight
            view.layoutParams = layoutParams
        }
    }


    fun setStatusBarHeightAsTopMargin(view: View) {
        val resources = view.context.resources
        // getIdentifier returns 0 when the system has no such dimension, so the margin is left
        // unchanged in that case.
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")

        if (statusBarHeightId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams

            // Устанавливаем верхний отступ
            layoutParams.topMargin = statusBarHeight
            view.layoutParams = layoutParams
        }
    }


    private fun navigationBarExists(): Boolean {
        val resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        // Reads the platform's own config_showNavigationBar flag. A missing resource counts as no
        // navigation bar.
        return resourceId > 0 && resources.getBoolean(resourceId)
    }

    private fun getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // Returns 0 when the platform defines no navigation bar height.
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }


}
