/*
 * Hosts the app's four tabs in one container and swaps fragments as bottom navigation items are
 * picked. onCreate wires the listener and shows the Scan tab on a fresh start only. Every switch
 * goes through showFragment, which replaces whatever sits in the container, so one tab's fragment
 * lives there at a time. Permission answers that reach the activity are handed to every fragment
 * the manager holds.
 */
package hidden.camera.detector.spyware.spy.scanner

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import hidden.camera.detector.spyware.spy.scanner.ui.history.HistoryFragment
import hidden.camera.detector.spyware.spy.scanner.ui.infrared.InfraredFragment
import hidden.camera.detector.spyware.spy.scanner.ui.magnetic.MagneticFragment
import hidden.camera.detector.spyware.spy.scanner.ui.scan.ScanFragment

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_main)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)
        // Each pick builds a new fragment instance, so a tab's on-screen state is not kept when
        // switching away and back. Returning true marks the item as selected; returning false for
        // an unknown id leaves the selection unchanged.
        navView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.navigation_scan -> showFragment(ScanFragment())
                R.id.navigation_infrared -> showFragment(InfraredFragment())
                R.id.navigation_magnetic -> showFragment(MagneticFragment())
                R.id.navigation_history -> showFragment(HistoryFragment())
                else -> return@setOnItemSelectedListener false
            }
            true
        }
        // The Scan tab comes first; after a restart the fragment manager restores the shown tab.
        if (savedInstanceState == null) {
            showFragment(ScanFragment())
        }
    }

    /**
     * replace removes any fragment already in the container before adding this one. commit is
     * asynchronous, so the swap happens on a later main-thread pass.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment_activity_main, fragment)
            .commit()
    }

    /**
     * The fragments ask for permissions through this activity, so the answers are handed on to
     * them here.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every attached fragment receives every result, so each one must filter by its own
        // request code, as InfraredFragment does with REQUEST_CAMERA_PERMISSION.
        for (fragment in supportFragmentManager.fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }
}
