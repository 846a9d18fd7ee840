/*
 * Shows a fixed list of places where hidden cameras are often concealed, each with an icon, a
 * short tip and a longer explanation, in a vertical RecyclerView driven by
 * AdapterItemHiddenCamera. The window draws edge to edge under the system bars. onCreate therefore
 * pushes the header down by the status bar height and pads the list's bottom by the navigation bar
 * height, reading both sizes from platform dimension resources. The binding must be inflated and
 * set as content before those helpers run, because they change the layout parameters and padding
 * of views inside it.
 */
package hidden.camera.detector.spyware.spy.scanner.settings

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.databinding.ActivityHiddenCamerasBinding

class HiddenCamerasActivity : AppCompatActivity() {



    /**
     * One list entry: icon is a drawable resource id, smaleDescriptions holds the one-line tip and
     * bigDescriptions the longer paragraph.
     */
    data class HiddenCameraItem(
        val name: String,
        val icon: Int,
        val smaleDescriptions: String,
        val bigDescriptions: String
    )

    /**
     * Built on first read, which happens when onCreate hands it to the adapter; later reads return
     * the same ten-item list rather than rebuilding it.
     */
    val listItemHiddenCamera: List<HiddenCameraItem> by lazy {

        listOf(
            HiddenCameraItem(
                "Stuffed Toys",
                R.drawable.ic_stuffed_toys,
                "Inspect for unusual holes or seams indicating camera placement.",
                "When inspecting stuffed toys for hidden cameras, pay close attention to any unusual holes or seams that don't seem to align with the overall design. These anomalies could potentially be places where cameras are concealed. Cameras require a minimal line of sight, so any small, out-of-place feature on a toy could be a lens."
            ),
            HiddenCameraItem(
                "Clocks",
                R.drawable.ic_clocks,
                "Look for out-of-place holes or unfamiliar electronic components.",
                "Clocks, especially digital ones, can be prime spots for hidden cameras. Look closely for holes that do not serve any apparent purpose or for any unfamiliar electronic components that seem out of place. Sometimes, the camera might be behind the clock face or within the numbers themselves."
            ),
            HiddenCameraItem(
                "Smoke Detectors",
                R.drawable.ic_smoke_detectors,
                "Check for odd placements or holes not typical of standard designs.",
                "Smoke detectors are often overlooked, making them ideal spots for hidden cameras. Check for any odd placements, such as smoke detectors in locations where they wouldn’t typically be necessary, or inspect them for holes that deviate from the standard design of a smoke detector. These could be avenues for a camera lens."
            ),
            HiddenCameraItem(
                "Picture Frames",
                R.drawable.ic_picture_frames,
                "Examine for tiny holes or unusual components behind the frame.",
                "Examine picture frames closely, looking for tiny holes in the frame or on the glass that could allow a camera to see through. Additionally, inspect the back of the frame for any unusual components or wiring that doesn’t belong to a standard picture frame, indicating modifications for a hidden camera."
            ),
            HiddenCameraItem(
                "Mirrors",
                R.drawable.ic_mirrors,
                "Perform the fingertip test; a gap indicates a real mirror, no gap may suggest a two-way mirror.",
                "To test if a mirror is two-way and potentially hiding a camera, perform the fingertip test. Place your fingertip against the mirror; if there’s a gap between your finger and its reflection, it’s a standard mirror. If your finger directly touches its reflection (no gap), the mirror may be two-way, suggesting a hidden camera behind it."
            ),
            HiddenCameraItem(
                "Pens",
                R.drawable.ic_pens,
                "Notice any unusual weight or design aspects that could hide a camera.",
                "Pens can easily be modified to house small cameras. Notice any pens that have unusual weight for their size, or design aspects that seem unnecessary. These features could be disguising a camera. Be wary of pens that are left in places where they don’t seem to have a purpose."
            ),
            HiddenCameraItem(
                "Clothes Hooks",
                R.drawable.ic_clothes_hooks,
                "Look for hooks placed in odd locations or with small holes at the top.",
                "Clothes hooks, especially those found in changing rooms or bathrooms, can conceal cameras. Inspect hooks that are placed in odd locations or have small holes at the top. If the hook seems to be positioned for an optimal view of the room rather than for utility, it may hide a camera."
            ),
            HiddenCameraItem(
                "Desk Plants",
                R.drawable.ic_desk_plants,
                "Inspect for any unnatural parts or electronics within the plant.",
                "Desk plants, both real and artificial, can be used to hide cameras within their foliage or pots. Look for any parts of the plant that seem unnatural or contain electronics. Cameras hidden in plants are typically small and well-disguised, so thorough inspection is necessary."
            ),
            HiddenCameraItem(
                "Books",
                R.drawable.ic_books,
                "Check for books that seem out of place or have modifications.",
                "Books on a shelf can easily be modified to hide a camera. Check for any books that seem out of place, have a hollowed-out section, or show signs of modification. A book that doesn’t quite fit with the rest, either by its cover or positioning, might be a decoy containing a camera."
            ),
            HiddenCameraItem(
                "Wall Decor",
                R.drawable.ic_wall_decor,
                "Examine for any unusual features or modifications that could conceal a camera.",
                "Wall decor, including paintings, posters, or other hangings, can be altered to conceal cameras. Examine these items for any unusual features, like small holes, or modifications that seem out of place. The idea is to hide cameras within items that blend into the room’s aesthetic, making them harder to spot."
            )
        )
    }

    /**
     * Stays null until onCreate assigns it, so any code that runs earlier must handle null.
     */
    var adapterItemHiddenCamera: AdapterItemHiddenCamera? = null

    /**
     * Assigned in onCreate before any view access; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityHiddenCamerasBinding



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Together with FLAG_LAYOUT_NO_LIMITS on the next line, this lets content extend under the
        // status and navigation bars, which is why the two inset helpers below are needed at all.
        enableEdgeToEdge()
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        binding = ActivityHiddenCamerasBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without this margin the header row would sit under the status bar.
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)
        // Keeps the last list rows from being hidden behind the navigation bar.
        setBottomMarginToNavigationBarHeight(binding.recyclerViewHiddenCameras)

        // The adapter gets the lazy list here, so this is the point where the list is first built.
        adapterItemHiddenCamera = AdapterItemHiddenCamera(this, listItemHiddenCamera)
        adapterItemHiddenCamera!!.setClickerFragment(this)
        binding.recyclerViewHiddenCameras.adapter = adapterItemHiddenCamera
        // LinearLayoutManager already defaults to vertical; the explicit orientation only makes
        // that visible.
        binding.recyclerViewHiddenCameras.layoutManager =
            LinearLayoutManager(this).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

        // Back closes the screen instead of navigating anywhere else.
        binding.imageBack.setOnClickListener {
            finish()
        }
    }

    // Method to set the status bar height as top margin
    fun setStatusBarHeightAsTopMargin(view: View) {
        val resources = view.context.resources
        // getIdentifier returns 0 when the platform has no such resource, so the check below
        // leaves the margin untouched in that case.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(resourceId)
            // This cast throws ClassCastException if the view's parent gives it layout params
            // without margins.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = statusBarHeight
            // Reassigning layoutParams makes the view request a new layout so the margin takes
            // effect; for example, a 24dp status bar at density 3 gives a 72px top margin.
            view.layoutParams = params
        }
    }

    // Method to set the bottom padding to the navigation bar height plus 18px
    fun setBottomMarginToNavigationBarHeight(view: View) {
        // This changes bottom padding, not margin, and keeps the other three paddings. If the
        // platform reports no navigation bar, the existing padding stays as it is.
        if (navigationBarExists()) {
            val navigationBarHeight = getNavigationBarHeight()
            // The 18 is raw pixels rather than dp, so its visual size varies with screen density;
            // a 144px navigation bar gives 162px of bottom padding.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBarHeight + 18)
        }
    }

    private fun navigationBarExists(): Boolean {
        // Returns false both when the platform flag is missing and when it is set to false.
        val resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return resourceId > 0 && resources.getBoolean(resourceId)
    }

    private fun getNavigationBarHeight(): Int {
        // Falls back to 0 when the resource is absent, which would leave just the 18px extra from
        // the caller.
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
    }

}
