/*
 * Shows either an edit screen or a settings list, chosen by a Type carried in the fragment
 * arguments. newInstance picks the layout and stores the type. onCreate restores the type from the
 * arguments, and onCreateView inflates the stored layout id. onViewCreated then wires either the
 * edit buttons or a RecyclerView whose adapter is built by WidgetFactory. updateFragment later
 * pushes a new list into that adapter.
 */
package com.example.locationcamera.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.locationcamera.R
import com.example.locationcamera.adapter.RecyclerAdapter
import com.example.locationcamera.base.SettingController
import com.example.locationcamera.constant.Type
import com.example.locationcamera.constant.WidgetFactory
import com.example.locationcamera.ui.activity.MainActivity

class PlaceholderFragment : Fragment() {

    /**
     * Set by newInstance and stored in the arguments, so a fragment the system recreates gets it
     * back in onCreate; an instance built any other way keeps Type.PROPERTIES.
     */
    var type = Type.PROPERTIES
    private var recyclerView: RecyclerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, fall back to the settings layout so that onCreateView has an id to
        // inflate; no TYPE is stored, so type keeps its current value.
        if (arguments == null) {
            val bundle = Bundle()
            bundle.putInt(LAYOUT_ID, R.layout.fragment_root_setting)
            arguments = bundle
        }
        arguments?.getString(TYPE)?.let { type = Type.valueOf(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onCreate fills the arguments beforehand, so a layout id is normally present here.
        val args = arguments ?: return null
        val rootViewId = args.getInt(LAYOUT_ID)
        return inflater.inflate(rootViewId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // In the edit layout, btn_edit and logo share one listener that logs a click event and
        // then leaves edit mode; the host must be MainActivity for the cast to hold.
        if (type === Type.EDIT) {
            val listener = View.OnClickListener {
                val activity : MainActivity = context as MainActivity
                val bundle = Bundle()
                bundle.putString("event_type", "click_edit")
                activity.logEvent("prox_widget_position_layout", bundle)
                activity.editMode(false)
            }
            val buttonEdit = view.findViewById<View>(R.id.btn_edit)
            buttonEdit.setOnClickListener(listener)
            val logo = view.findViewById<View>(R.id.logo)
            logo.setOnClickListener(listener)
        } else {
            // The settings layout must contain R.id.recycler; the list shown depends on both this
            // type and the current SettingController.viewSettings.resId.
            recyclerView = view.findViewById(R.id.recycler)
            recyclerView?.let {
                it.layoutManager = LinearLayoutManager(context)
            }
            val adapter = RecyclerAdapter(
                requireActivity(), type,
                WidgetFactory.getList(type, SettingController.viewSettings.resId)
            )
            recyclerView?.adapter = adapter
        }
    }

    /**
     * Call this only after onViewCreated has set up the list for a non-EDIT type, since the
     * adapter must then be a RecyclerAdapter.
     */
    fun updateFragment(list: List<String>) {
        (recyclerView?.adapter as RecyclerAdapter).updateList(list)
    }

    companion object {

        private const val LAYOUT_ID = "ID"
        private const val TYPE = "TYPE"

        /**
         * EDIT gets fragment_edit_view and every other type gets fragment_root_setting; the type
         * name is also saved so Type.valueOf in onCreate can restore it.
         */
        fun newInstance(type: Type): Fragment {
            val fragment = PlaceholderFragment()

            val bundle = Bundle()
            if (type !== Type.EDIT) {
                bundle.putInt(LAYOUT_ID, R.layout.fragment_root_setting)
            } else {
                bundle.putInt(LAYOUT_ID, R.layout.fragment_edit_view)
            }
            fragment.type = type
            bundle.putString(TYPE, type.name)
            fragment.arguments = bundle
            return fragment
        }
    }
}
