/*
 * Builds the history tab by reading the saved scans from SaveItemManagerHistory each time the view
 * is created. The scans go to AdapterItemHistory, which also receives this fragment through
 * setClickerFragment. Items saved while this view exists appear only after the view is rebuilt.
 */
package hidden.camera.detector.spyware.spy.scanner.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hidden.camera.detector.spyware.spy.scanner.R
import hidden.camera.detector.spyware.spy.scanner.util.SaveItemManagerHistory

/** Lists the saved scans; a tap on one reopens its results (AdapterItemHistory). */
class HistoryFragment : Fragment() {

    var adapterItemHistory: AdapterItemHistory? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_history, container, false)
        val recyclerViewItemHistory: RecyclerView = root.findViewById(R.id.recyclerViewItemHistory)

        // A new adapter and a fresh read of storage happen on every onCreateView, so the list
        // shows storage as it was at that moment.
        adapterItemHistory = AdapterItemHistory(
            requireContext(),
            SaveItemManagerHistory(requireContext()).getSaveItems()
        )
        // The field was assigned on the line above, so the non-null assertion holds here.
        adapterItemHistory!!.setClickerFragment(this)
        recyclerViewItemHistory.adapter = adapterItemHistory
        recyclerViewItemHistory.layoutManager = LinearLayoutManager(requireContext())
        return root
    }
}
