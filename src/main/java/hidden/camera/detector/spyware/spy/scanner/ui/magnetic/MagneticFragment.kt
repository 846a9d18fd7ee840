/*
 * Shows a live magnetic field strength gauge. Tapping the scan label turns a listener on or off
 * for the device's default magnetometer. Each reading's vector length is scaled onto the 0–200
 * arc. startSensor holds the on/off state and decides whether the next tap registers or
 * unregisters the listener, and onPause unregisters and resets that same state. Devices without
 * the sensor get a dismissible dialog instead of a scan. Margins for the status and navigation
 * bars come from platform dimension resources when the view is created.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.magnetic

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.databinding.FragmentMagneticBinding
import hidden.camera.detector.spyware.spy.scanner.settings.SettingsActivity
import kotlin.math.sqrt

class MagneticFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws.
     */
    private var _binding: FragmentMagneticBinding? = null
    private val binding get() = _binding!!
    private var sensorEventListener: SensorEventListener? = null
    private var startSensor = false
    private var dialogNoMagneticFieldSensor: Dialog? = null
    var detectMagnetDevice = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMagneticBinding.inflate(inflater, container, false)
        setBottomMarginToNavigationBarHeight(binding.layoutBottom)
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)
        // Matches the upper bound used by mapMagnitudeToRange, so a full-scale reading fills the
        // arc.
        binding.arcProgress.max = 200
        // The fade from 0.2 back to full alpha is only tap feedback; the scan logic below runs at
        // once, not after the animation.
        binding.textScan.setOnClickListener{
            it.alpha = 0.2f
            it.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(200L)
                .alpha(1f)
                .setStartDelay(200L)
                .start()

                if (hasMagneticFieldSensor()) {
                    // True means a listener is registered, so this tap stops it and clears the
                    // gauge; false means a new one is registered.
                    if (startSensor) {
                        startSensor = false
                        stopSensor()
                        binding.arcProgress.progress = 0
                        binding.textScan.setText(getString(R.string.scan))
                    } else {
                        startSensor = true
                        initSensor()
                        binding.textScan.setText(getString(R.string.stop))
                    }
                }else{
                    showDialogNoMagneticFieldSensor(requireContext())
                }
        }
        binding.imageSettings.setOnClickListener{
            startActivity(Intent(requireContext(), SettingsActivity::class.java))
        }
        return binding.root
    }

    /**
     * A null default sensor means the device has no magnetometer, which sends the tap to the
     * dialog instead.
     */
    private fun hasMagneticFieldSensor(): Boolean {
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        return sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null
    }

    /**
     * Builds a new Dialog on each call and stores it in dialogNoMagneticFieldSensor, replacing the
     * previous reference; the cancel label dismisses whichever dialog is stored at tap time.
     */
    fun showDialogNoMagneticFieldSensor(context: Context) {
        dialogNoMagneticFieldSensor = Dialog(context)
        dialogNoMagneticFieldSensor!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogNoMagneticFieldSensor!!.setCancelable(true)
        dialogNoMagneticFieldSensor!!.setContentView(R.layout.dialog_no_magnetic_field_sensor)

        val textCancel = dialogNoMagneticFieldSensor!!.findViewById<TextView>(R.id.textCancel)

        // Replaces the window background with a fully transparent color, so only the layout's own
        // content is visible.
        if (dialogNoMagneticFieldSensor!!.window != null) {
            dialogNoMagneticFieldSensor!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        }
        dialogNoMagneticFieldSensor!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )

        textCancel.setOnClickListener {
            it.alpha = 0.2f
            it.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(200L)
                .alpha(1f)
                .setStartDelay(200L)
                .start()

            dialogNoMagneticFieldSensor!!.dismiss()
        }
        dialogNoMagneticFieldSensor!!.show()
    }

    override fun onPause() {
        super.onPause()
        // Unregisters while the fragment is not resumed, so readings stop arriving. Clearing the
        // flag makes the next tap start a fresh listener, as the reset label says.
        stopSensor()
        startSensor = false
        binding.arcProgress.progress = 0
        binding.textScan.setText(getString(R.string.scan))
    }

    /**
     * Removes the stored listener from every sensor it was registered with; the field itself keeps
     * the object.
     */
    private fun stopSensor() {
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensorManager.unregisterListener(sensorEventListener)
    }

    /**
     * Each call creates a fresh listener and overwrites sensorEventListener, so stopSensor reaches
     * only the latest one; the toggle in onCreateView puts a stop between starts.
     */
    private fun initSensor() {
        val sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        val magneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)

        sensorEventListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Components of the field along the device axes, in microtesla.
                val x = event.values[0]
                val y = event.values[1]
                val z = event.values[2]


                // Euclidean length of the field vector, independent of how the phone is held;
                // components (30, 40, 0) give 50.
                val magnitude = sqrt((x * x + y * y + z * z).toDouble()).toFloat()
                Log.d("MagneticField", "Magnitude: $magnitude")


                val mappedValue = mapMagnitudeToRange(magnitude, 0f, 200f)


                onSensorData(mappedValue)
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }
        }
        sensorManager.registerListener(sensorEventListener, magneticField, SensorManager.SENSOR_DELAY_NORMAL)
    }

    /**
     * Scales linearly from a fixed 0–1200 µT input span onto 0..maxRange, then clamps; minRange
     * only takes part in the clamp. Example: 60 µT gives 60 / 1200 * 200 = 10, and anything at or
     * above 1200 µT pins to 200.
     */
    private fun mapMagnitudeToRange(magnitude: Float, minRange: Float, maxRange: Float): Float {
        val originalRange = 1200f - 0f

        val mappedValue = (magnitude / originalRange) * maxRange
        return mappedValue.coerceIn(minRange, maxRange)
    }

    private fun onSensorData(mappedValue: Float) {
        Log.d("SensorData", "Mapped Value: $mappedValue")
        // toInt truncates, so 10.9 shows as 10.
        binding.arcProgress.progress = mappedValue.toInt()
    }


    /**
     * Drops the binding so the fragment does not keep the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Adds a margin only when the platform config reports an on-screen navigation bar; otherwise
     * the layout's own margin stays. The view's layout params must be MarginLayoutParams or the
     * cast throws.
     */
    fun setBottomMarginToNavigationBarHeight(view: View) {
        if (navigationBarExists()) {
            val navigationBarHeight = getNavigationBarHeight()
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = navigationBarHeight
            view.layoutParams = layoutParams
        }
    }

    fun setStatusBarHeightAsTopMargin(view: View) {
        val resourceId =
            view.context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the resource is not found, and the margin is then left
        // unchanged.
        if (resourceId > 0) {
            val statusBarHeight = view.context.resources.getDimensionPixelSize(resourceId)
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight
            view.layoutParams = layoutParams
        }
    }

    /**
     * The resource must exist and also hold true; a missing identifier counts as no navigation
     * bar.
     */
    private fun navigationBarExists(): Boolean {
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && resources.getBoolean(id)
    }

    private fun getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }
}
