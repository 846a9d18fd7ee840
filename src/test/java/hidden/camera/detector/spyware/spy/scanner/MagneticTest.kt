package hidden.camera.detector.spyware.spy.scanner

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.widget.ProgressBar
import android.widget.TextView
import hidden.camera.detector.spyware.spy.scanner.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

/**
 * Tests the magnetic tab's scan with a shadow magnetometer. A reading must move the arc; Stop and
 * leaving the app must both unregister the sensor listener; and a device without the sensor must
 * get a dialog instead. The sensor is added to the shadow SensorManager before the activity
 * starts.
 */
@RunWith(RobolectricTestRunner::class)
class MagneticTest {

    private val sensorManager = app.getSystemService(Context.SENSOR_SERVICE) as SensorManager

    @Test
    fun scanShowsTheFieldOnTheArcAndStopEmptiesIt() {
        val magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD)
        shadowOf(sensorManager).addSensor(magnetometer)
        val main = startApp()
        main.openTab(R.id.navigation_magnetic)
        val arc = main.findViewById<ProgressBar>(R.id.arc_progress)
        val textScan = main.findViewById<TextView>(R.id.textScan)

        main.click(R.id.textScan)
        assertEquals("Stop", textScan.text)
        // One reading of (30, 40, 0) is sent to every registered listener. The arc is then
        // expected to have a max of 200 and a progress of 8.
        shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder(magnetometer, floatArrayOf(30f, 40f, 0f)).build()
        )
        assertEquals(200, arc.max)
        assertEquals(8, arc.progress)

        // Stop must reset the arc to zero and leave no listener registered with the sensor
        // manager.
        main.click(R.id.textScan)
        assertEquals("Scan", textScan.text)
        assertEquals(0, arc.progress)
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
    }

    @Test
    fun leavingTheAppEndsTheScanAndTheButtonSaysScanAgain() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.openTab(R.id.navigation_magnetic)
        main.click(R.id.textScan)
        // Pausing and stopping the activity, then bringing it back, must leave the scan ended: the
        // button reads Scan and no listener stays registered.
        controller.pause().stop().restart().start().resume()
        assertEquals("Scan", main.findViewById<TextView>(R.id.textScan).text)
        assertTrue(shadowOf(sensorManager).listeners.isEmpty())
    }

    @Test
    fun withoutAMagnetometerScanOpensTheNoSensorDialog() {
        // No magnetometer is added here, so Scan must open the dialog titled with the no-sensor
        // string, and its cancel text must dismiss it.
        val main = startApp()
        main.openTab(R.id.navigation_magnetic)
        main.click(R.id.textScan)
        val dialog = latestDialog!!
        assertEquals(
            main.getString(R.string.no_magnetic_field_sensor),
            dialog.findViewById<TextView>(R.id.textTitleDialog).text
        )
        dialog.findViewById<TextView>(R.id.textCancel).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun settingsIconOpensSettings() {
        val main = startApp()
        main.openTab(R.id.navigation_magnetic)
        main.click(R.id.imageSettings)
        // There is no assertion beyond following the started SettingsActivity.
        main.follow(SettingsActivity::class.java)
    }
}
