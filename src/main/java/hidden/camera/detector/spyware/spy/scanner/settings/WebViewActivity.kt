/*
 * Shows one web page full screen, with JavaScript and DOM storage enabled. The address comes from
 * the "url" extra that SettingsActivity sets, and a fixed page is used when the extra is missing.
 * The progress bar hides once a page finishes loading.
 */
package hidden.camera.detector.spyware.spy.scanner.settings

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import hidden.camera.detector.spyware.spy.scanner.R

class WebViewActivity : AppCompatActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_web_view)

        // FLAG_FULLSCREEN hides the status bar, and the next line hides the navigation bar until
        // the user touches the screen.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION

        val webView: WebView = findViewById(R.id.webView)
        val progressBar: ProgressBar = findViewById(R.id.progressBar)
        webView.setBackgroundColor(Color.WHITE)
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // onPageFinished can fire again for later pages or redirects. INVISIBLE keeps the
                // bar's space in the layout.
                progressBar.visibility = View.INVISIBLE
            }
        }

        val url = intent.getStringExtra("url")
        webView.loadUrl(url?:"https://google.com")

    }
}
