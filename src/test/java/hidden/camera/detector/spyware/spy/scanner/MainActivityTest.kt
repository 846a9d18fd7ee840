package hidden.camera.detector.spyware.spy.scanner

import hidden.camera.detector.spyware.spy.scanner.ui.history.HistoryFragment
import hidden.camera.detector.spyware.spy.scanner.ui.infrared.InfraredFragment
import hidden.camera.detector.spyware.spy.scanner.ui.magnetic.MagneticFragment
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ScanFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Checks that the main screen opens on the scan tab and that each navigation id shows its own
 * fragment, including going back to scan after visiting the other three.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun startsOnScanAndEachTabShowsItsFragment() {
        val main = startApp()
        // The start fragment is read straight from the nav host container, because no tab has been
        // opened yet.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main) is ScanFragment)
        assertTrue(main.openTab(R.id.navigation_infrared) is InfraredFragment)
        assertTrue(main.openTab(R.id.navigation_magnetic) is MagneticFragment)
        assertTrue(main.openTab(R.id.navigation_history) is HistoryFragment)
        assertTrue(main.openTab(R.id.navigation_scan) is ScanFragment)
    }
}
