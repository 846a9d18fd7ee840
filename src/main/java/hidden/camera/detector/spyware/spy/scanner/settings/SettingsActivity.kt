/*
 * Builds the settings screen, where each row briefly fades through animButton and then acts. The
 * back row finishes the activity, and the hidden-cameras row opens HiddenCamerasActivity. Three
 * rows open WebViewActivity with a page address in the "url" extra, and share sends a plain-text
 * ACTION_SEND carrying the store link. The rate row opens a dialog whose submit button reads the
 * ScaleRatingBar, stores a flag in "myPrefs", and for high ratings opens the store through
 * launchMarket. The window draws edge to edge with no layout limits, so the top bar gets the
 * status-bar height as its top margin.
 */
package hidden.camera.detector.spyware.spy.scanner.settings

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.databinding.ActivitySettingsBinding
import hidden.camera.detector.spyware.spy.scanner.settings.ratingbar.ScaleRatingBar

class SettingsActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any listener can run; a lateinit read before that throws.
     */
    private lateinit var binding: ActivitySettingsBinding
    private lateinit var cameraManager: CameraManager




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // FLAG_LAYOUT_NO_LIMITS lets content extend under the system bars, which is why the top
        // bar gets an explicit status-bar margin below.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)


        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run after setContentView so that relativeLayoutTop exists and already has layout
        // params to adjust.
        setStatusBarHeightAsTopMargin(binding.relativeLayoutTop)


        binding.imageBack.setOnClickListener {
            // animButton only starts an animation and returns, so finish() runs at once and the
            // fade may not be visible.
            animButton(binding.imageBack)
            finish()
        }

        binding.linearHiddenCameras.setOnClickListener {
            animButton(binding.linearHiddenCameras)
            startActivity(Intent(this@SettingsActivity, HiddenCamerasActivity::class.java))
        }

        binding.textVersion.text = resources.getString(R.string.version) + " 1.3"

        binding.linearLayoutPrivacyPolicy.setOnClickListener {
            animButton(binding.linearLayoutPrivacyPolicy)
            Log.v("web", "view")
            // WebViewActivity reads this address under the key "url", so the key here must match
            // that one.
            val intent = Intent(this@SettingsActivity, WebViewActivity::class.java)
            intent.putExtra("url", "https://publisher.example/privacy-policy/")
            startActivity(intent)
        }
        binding.linearLayoutTermsConditions.setOnClickListener {
            animButton(binding.linearLayoutTermsConditions)
            Log.v("web", "view")
            val intent = Intent(this@SettingsActivity, WebViewActivity::class.java)
            intent.putExtra("url", "https://publisher.example/terms/")
            startActivity(intent)
        }

        binding.linearLayoutSupport.setOnClickListener {
            animButton(binding.linearLayoutSupport)
            Log.v("web", "view")
            val intent = Intent(this@SettingsActivity, WebViewActivity::class.java)
            intent.putExtra("url", "https://publisher.example/contact-us/")
            startActivity(intent)
        }

        binding.linearLayoutRateUs.setOnClickListener {
            animButton(binding.linearLayoutRateUs)
            showDialog(this@SettingsActivity)
        }

        binding.linearLayoutShare.setOnClickListener {
            animButton(binding.linearLayoutShare)
            val msg = "Check out the App at: https://play.google.com/store/apps/details?id=$packageName"
            // The intent has no explicit target, so the system picks an app that accepts
            // ACTION_SEND with plain text.
            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_TEXT, msg)
            intent.type = "text/plain"
            startActivity(intent)
        }

        cameraManager = getSystemService(CAMERA_SERVICE) as CameraManager

    }
    /**
     * The alpha drops to 0.2 at once, then after a 200 ms delay climbs linearly back to 1 over 200
     * ms, reaching full opacity about 400 ms after the tap. The call does not block the caller.
     */
    private fun animButton(button: View) {
        button.alpha = 0.2F
        button.animate().run {
            interpolator = LinearInterpolator()
            duration = 200
            alpha(1F)
            startDelay = 200
            start()
        }
    }

    /**
     * Each showDialog call replaces this with a new Dialog. The listeners read the field rather
     * than a local, so they act on the most recently created dialog.
     */
    private var dialogRateUs: Dialog? = null
    fun showDialog(context: Context) {
        dialogRateUs = Dialog(context)
        dialogRateUs!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialogRateUs!!.setCancelable(true)
        // The content view must be set before the findViewById calls below, or they find nothing.
        dialogRateUs!!.setContentView(R.layout.dialog_rate_us)

        val layout = dialogRateUs!!.findViewById<LinearLayout>(R.id.Submit)
        val imageCloseRate = dialogRateUs!!.findViewById<ImageView>(R.id.imageCloseRate)

        val scaleRatingBar: ScaleRatingBar = dialogRateUs!!.findViewById(R.id.scaleRatingBar)

        // A transparent window background lets the layout's own shape show, and setLayout
        // stretches the dialog to full width with wrapped height.
        dialogRateUs!!.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogRateUs!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        val sharedPreferences = context.getSharedPreferences("myPrefs", MODE_PRIVATE)
        imageCloseRate.setOnClickListener {
            imageCloseRate.alpha = 0.2F
            imageCloseRate.animate().run {
                interpolator = LinearInterpolator()
                duration = 200
                alpha(1F)
                startDelay = 200
                start()
            }


            dialogRateUs!!.dismiss()
        }

        layout.setOnClickListener {

            layout.alpha = 0.2F
            layout.animate().run {
                interpolator = LinearInterpolator()
                duration = 200
                alpha(1F)
                startDelay = 200
                start()
            }
            // A rating of 4.5 opens the store and dismisses the dialog, while 3.5 only dismisses
            // it. Both branches store true, so the flag records a submission whatever the rating.
            if (scaleRatingBar.rating >= 4) {
                sharedPreferences.edit().putBoolean("RateUsBoolean", true).apply()
                launchMarket()
                dialogRateUs!!.dismiss()
            } else {
                sharedPreferences.edit().putBoolean("RateUsBoolean", true).apply()
                dialogRateUs!!.dismiss()
            }
        }
        dialogRateUs!!.show()
    }

    private fun launchMarket() {
        // If no app handles the market scheme, the ActivityNotFoundException is caught and only
        // logged, so nothing visible happens.
        val uri: Uri = Uri.parse("market://details?id=$packageName")
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        try {
            startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("InternalInsetResource")
    fun setStatusBarHeightAsTopMargin(view: View) {
        val context = view.context
        val resources = context.resources

        // getIdentifier returns 0 when the platform dimension is not found, and in that case the
        // view keeps its existing margin.
        val statusBarHeightId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (statusBarHeightId > 0) {
            val statusBarHeight = resources.getDimensionPixelSize(statusBarHeightId)

            // The cast holds only if the parent supplies margin-capable params; otherwise it
            // throws ClassCastException.
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = statusBarHeight

            // Assigning the params back makes the view request a new layout, so the margin takes
            // effect.
            view.layoutParams = layoutParams
        }
    }

}
