/*
 * Keeps scan summaries as one JSON array string under a single key in the preferences file named
 * history. addSaveItem reads the whole array, appends one object and writes the string back.
 * getSaveItems parses the same string into HistoryItem values in the order they were added. Every
 * add rewrites the full list, so its cost grows with the history.
 */
package hidden.camera.detector.spyware.spy.scanner.util

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * The saved scans, oldest first, kept as one JSON array in the app's private preferences. Each
 * entry names the file that SaveItemManagerWifi or SaveItemManagerBluetooth wrote its devices to.
 */
class SaveItemManagerHistory(context: Context) {

    private val prefs = context.getSharedPreferences("history", Context.MODE_PRIVATE)

    data class HistoryItem(
        val tipCategory: String,
        val data: String,
        val hours: String,
        val sizeFav: Int,
        val sizeSuspicious: Int,
        val fileWifi: String
    )

    fun addSaveItem(item: HistoryItem) {
        // A missing key parses as the empty array, so the first add starts a fresh list.
        val items = JSONArray(prefs.getString(KEY_ITEMS, "[]"))
        items.put(
            JSONObject()
                .put("tipCategory", item.tipCategory)
                .put("data", item.data)
                .put("hours", item.hours)
                .put("sizeFav", item.sizeFav)
                .put("sizeSuspicious", item.sizeSuspicious)
                .put("fileWifi", item.fileWifi)
        )
        // apply writes to disk in the background, but a getSaveItems call made afterwards in the
        // same process already sees the new string in memory.
        prefs.edit().putString(KEY_ITEMS, items.toString()).apply()
    }

    fun getSaveItems(): List<HistoryItem> {
        val items = JSONArray(prefs.getString(KEY_ITEMS, "[]"))
        return (0 until items.length()).map {
            val item = items.getJSONObject(it)
            HistoryItem(
                item.getString("tipCategory"),
                item.getString("data"),
                item.getString("hours"),
                item.getInt("sizeFav"),
                item.getInt("sizeSuspicious"),
                item.getString("fileWifi")
            )
        }
    }

    companion object {
        private const val KEY_ITEMS = "items"
    }
}
