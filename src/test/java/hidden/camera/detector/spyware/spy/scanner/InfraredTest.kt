package hidden.camera.detector.spyware.spy.scanner

import android.Manifest
import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.view.TextureView
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.ui.infrared.InfraredFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.util.ReflectionHelpers

/**
 * Exercises the infrared tab's camera preview under Robolectric, with one back camera that has a
 * flash added to the shadow CameraManager before each test. The preview starts only after the test
 * hands the TextureView a surface. The tests then read the fragment's private fields by
 * reflection, so renaming captureSession, cameraDevice or previewRequestBuilder breaks them. They
 * cover opening and releasing the camera, the permission request, the colour filter and the torch.
 */
@RunWith(RobolectricTestRunner::class)
class InfraredTest {

    @Before
    fun backCameraWithAFlashUnit() {
        // Only lens facing and flash availability are set on camera 0.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
    }

    @Test
    fun previewRunsOnTheTextureViewAndLeavingReleasesTheCamera() {
        grant(Manifest.permission.CAMERA)
        val main = startApp()
        val fragment = openInfrared(main)
        // The open session must be built on the same CameraDevice that the fragment holds.
        // Switching to the scan tab must then set that field back to null.
        val session = fragment.field<CameraCaptureSession>("captureSession")
        assertNotNull(session)
        assertEquals(session!!.device, fragment.field<CameraDevice>("cameraDevice"))

        main.openTab(R.id.navigation_scan)
        assertNull(fragment.field<CameraDevice>("cameraDevice"))
    }

    @Test
    fun withoutThePermissionTheTabAsksAndOpensNoCamera() {
        val main = startApp()
        val fragment = openInfrared(main)
        // Without the camera permission, the tab must request exactly that one permission and
        // leave cameraDevice unset.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertNull(fragment.field<CameraDevice>("cameraDevice"))
    }

    @Test
    fun tappingAColourMovesTheCheckAndFiltersThePreview() {
        val main = startApp()
        openInfrared(main)
        val colors = main.findViewById<RecyclerView>(R.id.recyclerViewColor)
        assertEquals(5, colors.adapter!!.itemCount)
        // Five colours are offered, and before any tap the preview carries red with MULTIPLY. In
        // Kotlin 0xFFFF0000 is a Long literal, hence toInt to get the ARGB int.
        assertEquals(filterOf(main), PorterDuffColorFilter(0xFFFF0000.toInt(), PorterDuff.Mode.MULTIPLY))

        // Tapping the third colour must move the single check mark to it and switch the filter to
        // opaque blue, still with MULTIPLY.
        colors.row(2).findViewById<View>(R.id.frameLayout).performClick()
        assertEquals(
            listOf(View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE, View.INVISIBLE),
            (0..4).map { colors.row(it).findViewById<View>(R.id.imageCheck).visibility }
        )
        assertEquals(filterOf(main), PorterDuffColorFilter(0xFF0000FF.toInt(), PorterDuff.Mode.MULTIPLY))
    }

    @Test
    fun flashButtonTurnsTheTorchOnAndOff() {
        grant(Manifest.permission.CAMERA)
        val main = startApp()
        val fragment = openInfrared(main)
        val imageFlash = main.findViewById<ImageView>(R.id.imageFlash)

        // Each tap flips both the icon and the FLASH_MODE in the preview request: first TORCH,
        // then OFF.
        main.click(R.id.imageFlash)
        assertEquals(R.drawable.ic_flash_on, shadowOf(imageFlash.drawable).createdFromResId)
        assertEquals(CaptureRequest.FLASH_MODE_TORCH, flashMode(fragment))

        main.click(R.id.imageFlash)
        assertEquals(R.drawable.ic_flash_of, shadowOf(imageFlash.drawable).createdFromResId)
        assertEquals(CaptureRequest.FLASH_MODE_OFF, flashMode(fragment))
    }

    /** Opens the tab and hands the preview surface in, as the platform does once the view is laid out. */
    private fun openInfrared(main: MainActivity): InfraredFragment {
        val fragment = main.openTab(R.id.navigation_infrared) as InfraredFragment
        val textureView = main.findViewById<TextureView>(R.id.textureView)
        // The listener is the one the fragment installed, so calling it runs the fragment's own
        // surface-ready path. idle then lets the camera callbacks posted to the looper run.
        textureView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 1080, 1920)
        idle()
        return fragment
    }

    private fun filterOf(main: MainActivity) =
        ReflectionHelpers.getField<Paint>(main.findViewById<TextureView>(R.id.textureView), "mLayerPaint").colorFilter

    private fun flashMode(fragment: InfraredFragment) =
        fragment.field<CaptureRequest.Builder>("previewRequestBuilder")!!.get(CaptureRequest.FLASH_MODE)

    /**
     * The value is cast to T without a check, so a wrong type only fails where the result is used.
     */
    private fun <T> InfraredFragment.field(name: String): T? = ReflectionHelpers.getField(this, name)
}
