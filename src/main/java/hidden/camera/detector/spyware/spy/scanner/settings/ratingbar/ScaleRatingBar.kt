package hidden.camera.detector.spyware.spy.scanner.settings.ratingbar

import android.content.Context
import android.util.AttributeSet
import android.widget.RatingBar

/**
 * The star bar of the rate-us dialog, whose rating the dialogs read: a plain RatingBar stands in
 * for the star library that no registry here serves.
 */
class ScaleRatingBar(context: Context, attrs: AttributeSet?) : RatingBar(context, attrs)
