/*
 * Saves one Bluetooth scan's device records to a named file in the app's files directory as a JSON
 * array, and reads such a file back into records in the same order. Both calls must use the same
 * file name. Saving under a name already in use replaces the whole file, because writeText
 * overwrites rather than appends.
 */
package hidden.camera.detector.spyware.spy.scanner.util

import android.content.Context
import hidden.camera.detector.spyware.spy.scanner.ui.scan.BluetoothHelper
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** One Bluetooth scan's devices per file, as a JSON array in the app's private files. */
class SaveItemManagerBluetooth(private val context: Context) {

    /**
     * Each record becomes an object with six keys, and readItemsFromFile asks for exactly these
     * keys. Renaming a key on one side only makes reading throw JSONException.
     */
    fun saveItemsToFile(name: String, items: List<BluetoothHelper.BluetoothDeviceInfo>) {
        val array = JSONArray()
        for (item in items) {
            array.put(
                JSONObject()
                    .put("deviceName", item.deviceName)
                    .put("uuid", item.uuid)
                    .put("distance", item.distance)
                    .put("deviceAddress", item.deviceAddress)
                    .put("connected", item.connected)
                    .put("suspicious", item.suspicious)
            )
        }
        File(context.filesDir, name).writeText(array.toString())
    }

    /** A file that is missing gives an empty list. */
    fun readItemsFromFile(name: String): List<BluetoothHelper.BluetoothDeviceInfo> {
        val file = File(context.filesDir, name)
        if (!file.exists()) return emptyList()
        // Only a missing file gives the empty list; content that is not an array of such objects
        // throws from the JSON parser, and nothing here catches it.
        val array = JSONArray(file.readText())
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            BluetoothHelper.BluetoothDeviceInfo(
                item.getString("deviceName"),
                item.getString("uuid"),
                item.getDouble("distance"),
                item.getString("deviceAddress"),
                item.getBoolean("connected"),
                item.getBoolean("suspicious")
            )
        }
    }
}
