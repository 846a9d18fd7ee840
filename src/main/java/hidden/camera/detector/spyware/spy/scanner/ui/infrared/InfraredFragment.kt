/*
 * Shows the back camera's live preview through a colour filter and lets the user toggle the torch.
 * The filter is a multiply on the TextureView's layer paint, and updateColor changes it when
 * AdapterColor reports a pick. Opening the camera needs both the CAMERA permission and the surface
 * texture, which can arrive in any order: through the surface callback, onResume, or the
 * permission result. Each of these calls openCamera, which returns early until both are present
 * and no device is open. onPause closes everything, but flashOn survives and goes into the next
 * preview request.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.infrared

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.R

/**
 * The back camera's preview on a TextureView, seen through the filter of the chosen colour, with
 * the torch on the flash button. The camera is open only while the tab is resumed.
 */
class InfraredFragment : Fragment() {

    /**
     * Pairs a colour name with the drawable shown for it in the picker row. The name is also the
     * key used in filterColors.
     */
    data class Color(val colorName: String, val colorIcon: Int)

    /** The chosen colour's name; AdapterColor marks its row. */
    var itemSelect = "Red"

    /**
     * Every name here must also be a key of filterColors, because updateColor uses getValue, which
     * throws for an absent key.
     */
    private val listColor = mutableListOf(
        Color("Red", R.drawable.ic_color_1),
        Color("Green", R.drawable.ic_color_2),
        Color("Blue", R.drawable.ic_color_3),
        Color("Yellow", R.drawable.ic_color_4),
        Color("Purple", R.drawable.ic_color_5)
    )

    /** The filter colour of each name: the preview keeps only these channels. */
    private val filterColors = mapOf(
        "Red" to 0xFFFF0000.toInt(),
        "Green" to 0xFF00FF00.toInt(),
        "Blue" to 0xFF0000FF.toInt(),
        "Yellow" to 0xFFFFFF00.toInt(),
        "Purple" to 0xFFFF00FF.toInt()
    )

    /**
     * Set in onCreateView. onResume reads it, which is safe only because the view is created
     * before the fragment resumes.
     */
    private lateinit var textureView: TextureView
    private lateinit var imageFlash: ImageView
    /**
     * The texture the preview draws into. It is null until the surface is available and again
     * after it is destroyed, and openCamera refuses to run while it is null.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    /**
     * Kept after startPreview so the flash toggle can change one key and resend the request
     * without rebuilding it. closeCamera clears it.
     */
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    /**
     * Not reset by closeCamera, so the button state carries across pause and resume and is applied
     * in startPreview.
     */
    private var flashOn = false
    /**
     * Camera callbacks and repeating requests are all delivered on the main looper, so these
     * fields are touched from one thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_infrared, container, false)
        // Pushes the header below the status bar and lifts the bottom row above the navigation
        // bar, since the activity draws edge to edge.
        setStatusBarHeightAsTopMargin(root.findViewById(R.id.relativeLayoutTop))
        setBottomMarginToNavigationBarHeight(root.findViewById(R.id.layoutBottom))
        textureView = root.findViewById(R.id.textureView)
        imageFlash = root.findViewById(R.id.imageFlash)

        val adapterColor = AdapterColor(requireContext(), listColor)
        adapterColor.setClickerFragment(this)
        val recyclerViewColor: RecyclerView = root.findViewById(R.id.recyclerViewColor)
        recyclerViewColor.adapter = adapterColor
        recyclerViewColor.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // Applies the starting colour, Red, before the first frame, so the preview is filtered
        // from the start.
        updateColor(itemSelect)

        imageFlash.setOnClickListener {
            // When no session exists yet, the safe call skips the set and updatePreview returns
            // early. The new flashOn value is then picked up when startPreview builds the request.
            flashOn = !flashOn
            imageFlash.setImageResource(if (flashOn) R.drawable.ic_flash_on else R.drawable.ic_flash_of)
            previewRequestBuilder?.set(CaptureRequest.FLASH_MODE, flashMode())
            updatePreview()
        }

        textureView.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                surfaceTexture = surface
                openCamera()
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
            }

            // Returning true lets the TextureView release the SurfaceTexture itself. The camera is
            // not closed here; onPause does that.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                surfaceTexture = null
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            }
        }

        // This only asks for the permission. The answer comes back through MainActivity, which
        // forwards it to onRequestPermissionsResult below.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.CAMERA),
                REQUEST_CAMERA_PERMISSION
            )
        }
        return root
    }

    fun updateColor(colorName: String) {
        val paint = Paint()
        // MULTIPLY scales each channel by the filter's channel over 255. With Yellow, 0xFFFFFF00,
        // a pixel (200, 120, 90) becomes (200, 120, 0). With Red, only the red channel survives.
        paint.colorFilter =
            PorterDuffColorFilter(filterColors.getValue(colorName), PorterDuff.Mode.MULTIPLY)
        textureView.setLayerPaint(paint)
    }

    override fun onResume() {
        super.onResume()
        // If the surface outlived the pause, the available callback will not fire again, so the
        // texture is picked up here. Otherwise openCamera returns early and the listener opens the
        // camera later.
        if (textureView.isAvailable) {
            surfaceTexture = textureView.surfaceTexture
        }
        openCamera()
    }

    override fun onPause() {
        super.onPause()
        // Closing on every pause means the camera is held only while this tab is resumed.
        closeCamera()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Before resume, onResume opens the camera anyway. After a pause, the camera must stay
        // closed, hence the isResumed check.
        if (requestCode == REQUEST_CAMERA_PERMISSION && isResumed) {
            openCamera()
        }
    }

    private fun hasCameraPermission(): Boolean {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    /** Opens the back camera once both the permission and the preview surface are there. */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        // Returns early if a device is already open, which prevents a second open when several
        // triggers fire. It also returns if the surface or the permission is still missing.
        if (cameraDevice != null || surfaceTexture == null || !hasCameraPermission()) return
        val cameraManager = requireContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // Takes the first camera whose lens faces back. On a device with none, nothing opens and
        // the preview stays blank.
        val backCameraId = cameraManager.cameraIdList.firstOrNull {
            cameraManager.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
        } ?: return
        // Opening is asynchronous. onOpened arrives later on the main handler, and only then is
        // cameraDevice set.
        cameraManager.openCamera(backCameraId, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                startPreview(camera)
            }

            override fun onDisconnected(camera: CameraDevice) {
                closeCamera()
            }

            override fun onError(camera: CameraDevice, error: Int) {
                closeCamera()
            }
        }, mainHandler)
    }

    @Suppress("DEPRECATION")
    private fun startPreview(camera: CameraDevice) {
        // The Surface wraps the texture. If the texture is gone by the time the device opens, no
        // request or session is made.
        val surface = Surface(surfaceTexture ?: return)
        val builder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        builder.addTarget(surface)
        builder.set(CaptureRequest.FLASH_MODE, flashMode())
        previewRequestBuilder = builder
        // Uses the list-of-surfaces overload, which is deprecated, hence the suppression on this
        // method.
        camera.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(session: CameraCaptureSession) {
                // If closeCamera ran while the session was being configured, cameraDevice is null,
                // so the session is neither stored nor started.
                if (cameraDevice == null) return
                captureSession = session
                updatePreview()
            }

            override fun onConfigureFailed(session: CameraCaptureSession) {
            }
        }, mainHandler)
    }

    private fun updatePreview() {
        val builder = previewRequestBuilder ?: return
        // Each call replaces the previous repeating request, which is how a torch change takes
        // effect without restarting the session.
        captureSession?.setRepeatingRequest(builder.build(), null, mainHandler)
    }

    private fun flashMode(): Int {
        return if (flashOn) CaptureRequest.FLASH_MODE_TORCH else CaptureRequest.FLASH_MODE_OFF
    }

    /**
     * Closes the session before the device. Nulling all three fields lets openCamera's guard pass
     * again and makes updatePreview a no-op until a new session exists.
     */
    private fun closeCamera() {
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
        previewRequestBuilder = null
    }

    fun setBottomMarginToNavigationBarHeight(view: View) {
        if (navigationBarExists()) {
            // Only runs when the framework reports a navigation bar. Otherwise the margin set in
            // the layout stays as it is.
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = getNavigationBarHeight()
            view.layoutParams = layoutParams
        }
    }

    fun setStatusBarHeightAsTopMargin(view: View) {
        // getIdentifier returns 0 when the framework has no such dimension, and in that case the
        // margin is left unchanged.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = resources.getDimensionPixelSize(resourceId)
            view.layoutParams = layoutParams
        }
    }

    private fun navigationBarExists(): Boolean {
        val id = resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && resources.getBoolean(id)
    }

    private fun getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // Yields 0 when the dimension cannot be found. The caller only reaches this after
        // navigationBarExists returns true.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    companion object {
        /**
         * MainActivity forwards every permission result to every fragment, so only this code opens
         * the camera.
         */
        const val REQUEST_CAMERA_PERMISSION = 12
    }
}
