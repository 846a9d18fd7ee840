/*
 * Inflates the Wi-Fi device detail layout and exposes the text views for name, IP address, MAC
 * address and connection state, along with the back button and header. An instance comes from
 * inflate. The private constructor resolves each view once from the LinearLayout root, and getRoot
 * returns that root.
 */
package hidden.camera.detector.spyware.spy.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import hidden.camera.detector.spyware.spy.scanner.R;

/** View binding for R.layout.activity_wi_fi_device_info, written by hand as the binding generator would write it. */
public final class ActivityWiFiDeviceInfoBinding {
  private final LinearLayout rootView;
  public final RelativeLayout relativeLayoutTop;
  public final ImageView imageBack;
  public final TextView deviceName;
  public final TextView ipAddress;
  public final TextView macAddress;
  public final TextView connectionWiFi;

  /**
   * inflate casts the inflated root to LinearLayout before it reaches here. Every field is then
   * set once, and the fields stay fixed for the life of the binding.
   */
  private ActivityWiFiDeviceInfoBinding(LinearLayout rootView) {
    this.rootView = rootView;
    relativeLayoutTop = rootView.findViewById(R.id.relativeLayoutTop);
    imageBack = rootView.findViewById(R.id.imageBack);
    deviceName = rootView.findViewById(R.id.deviceName);
    ipAddress = rootView.findViewById(R.id.ipAddress);
    macAddress = rootView.findViewById(R.id.macAddress);
    connectionWiFi = rootView.findViewById(R.id.connectionWiFi);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWiFiDeviceInfoBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which is the form used for an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  public static ActivityWiFiDeviceInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root instead of the parent. The
    // optional addView then attaches that same root.
    View root = inflater.inflate(R.layout.activity_wi_fi_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityWiFiDeviceInfoBinding((LinearLayout) root);
  }
}
