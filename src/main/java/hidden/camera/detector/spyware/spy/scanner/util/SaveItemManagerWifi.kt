/*
 * Stores the devices of one Wi-Fi scan as a JSON array in a named file in the app's files
 * directory, and reads them back as MyDevice values in list order. Saving under a name already
 * used replaces that file.
 */
package hidden.camera.detector.spyware.spy.scanner.util

import android.content.Context
import hidden.camera.detector.spyware.spy.scanner.ui.scan.GetConnectedDevicesTask
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** One Wi-Fi scan's devices per file, as a JSON array in the app's private files. */
class SaveItemManagerWifi(private val context: Context) {

    /**
     * The four keys written here are the ones readItemsFromFile asks for; leaving one out on
     * either side makes reading throw JSONException.
     */
    fun saveItemsToFile(name: String, items: List<GetConnectedDevicesTask.MyDevice>) {
        val array = JSONArray()
        for (item in items) {
            array.put(
                JSONObject()
                    .put("deviceName", item.deviceName)
                    .put("ipAddress", item.ipAddress)
                    .put("macAddress", item.macAddress)
                    .put("isConnected", item.isConnected)
            )
        }
        File(context.filesDir, name).writeText(array.toString())
    }

    /** A file that is missing gives an empty list. */
    fun readItemsFromFile(name: String): List<GetConnectedDevicesTask.MyDevice> {
        val file = File(context.filesDir, name)
        // Only a missing file gives the empty list; a file that cannot be read or parsed throws
        // from readText or the JSON parser.
        if (!file.exists()) return emptyList()
        val array = JSONArray(file.readText())
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            GetConnectedDevicesTask.MyDevice(
                item.getString("deviceName"),
                item.getString("ipAddress"),
                item.getString("macAddress"),
                item.getBoolean("isConnected")
            )
        }
    }
}
