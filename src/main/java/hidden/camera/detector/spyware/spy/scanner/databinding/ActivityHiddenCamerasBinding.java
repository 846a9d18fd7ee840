/*
 * Inflates the hidden-camera hiding places layout and exposes its back button, header row and
 * RecyclerView. Callers get an instance through inflate, then use getRoot as the content view. The
 * private constructor fills every field once from the inflated root.
 */
package hidden.camera.detector.spyware.spy.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import hidden.camera.detector.spyware.spy.scanner.R;

/** View binding for R.layout.activity_hidden_cameras, written by hand as the binding generator would write it. */
public final class ActivityHiddenCamerasBinding {
  private final LinearLayout rootView;
  public final RelativeLayout relativeLayoutTop;
  public final RecyclerView recyclerViewHiddenCameras;
  public final ImageView imageBack;

  /**
   * The root passed in is the inflated layout root, cast to LinearLayout by inflate. A lookup that
   * misses leaves its field null.
   */
  private ActivityHiddenCamerasBinding(LinearLayout rootView) {
    this.rootView = rootView;
    relativeLayoutTop = rootView.findViewById(R.id.relativeLayoutTop);
    recyclerViewHiddenCameras = rootView.findViewById(R.id.recyclerViewHiddenCameras);
    imageBack = rootView.findViewById(R.id.imageBack);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityHiddenCamerasBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHiddenCamerasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself, which is what the
    // constructor needs. Attaching is then done by hand when asked.
    View root = inflater.inflate(R.layout.activity_hidden_cameras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityHiddenCamerasBinding((LinearLayout) root);
  }
}
