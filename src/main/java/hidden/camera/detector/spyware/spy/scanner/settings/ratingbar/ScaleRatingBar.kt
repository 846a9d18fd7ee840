package hidden.camera.detector.spyware.spy.scanner.settings.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/** The star bar of the rate-us dialog; the dialogs read its rating. */
class ScaleRatingBar(context: Context, attrs: AttributeSet?) : RatingBar(context, attrs)
