/*
 * Inflates the Bluetooth device detail layout and keeps direct references to its views, so callers
 * avoid repeated lookups. One of the two inflate methods is the only way to build an instance. The
 * private constructor resolves each field once from the root, and getRoot returns the LinearLayout
 * to pass to setContentView or to a parent.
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

/** View binding for R.layout.activity_bluetooth_device_info, written by hand as the binding generator would write it. */
public final class ActivityBluetoothDeviceInfoBinding {
  private final LinearLayout rootView;
  public final RelativeLayout relativeLayoutTop;
  public final ImageView imageBack;
  public final TextView deviceName;
  public final TextView UUIDAddress;
  public final TextView deviceAddress;
  public final TextView connectionBluetooth;
  public final TextView levelRSSI;

  /**
   * The cast in inflate requires the layout's root to be a LinearLayout. Each field is searched
   * for once under that root, so a view swapped in later is not seen here.
   */
  private ActivityBluetoothDeviceInfoBinding(LinearLayout rootView) {
    this.rootView = rootView;
    relativeLayoutTop = rootView.findViewById(R.id.relativeLayoutTop);
    imageBack = rootView.findViewById(R.id.imageBack);
    deviceName = rootView.findViewById(R.id.deviceName);
    UUIDAddress = rootView.findViewById(R.id.UUIDAddress);
    deviceAddress = rootView.findViewById(R.id.deviceAddress);
    connectionBluetooth = rootView.findViewById(R.id.connectionBluetooth);
    levelRSSI = rootView.findViewById(R.id.levelRSSI);
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBluetoothDeviceInfoBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityBluetoothDeviceInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false still lets the inflater build layout params from
    // it. The inflater then returns the layout root rather than the parent, and attaching is done
    // by hand.
    View root = inflater.inflate(R.layout.activity_bluetooth_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityBluetoothDeviceInfoBinding((LinearLayout) root);
  }
}
