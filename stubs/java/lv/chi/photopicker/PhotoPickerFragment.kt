// Stand-in for the ChiliPhotoPicker library's PhotoPickerFragment (the library is not served): a dialog that lists
// the device's MediaStore images newest first, lets the user pick up to maxSelection and hands them to the Callback.
package lv.chi.photopicker

import android.content.ContentUris
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore.Images.Media
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PhotoPickerFragment : DialogFragment() {
    interface Callback {
        fun onImagesPicked(photos: ArrayList<Uri>)
    }

    private val picked = ArrayList<Uri>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, requireArguments().getInt(KEY_THEME))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.picker_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = requireArguments()
        val max = if (args.getBoolean(KEY_MULTIPLE)) args.getInt(KEY_MAX) else 1
        val photos = ArrayList<Uri>()
        requireContext().contentResolver.query(
            Media.EXTERNAL_CONTENT_URI, arrayOf(Media._ID), null, null, "${Media.DATE_ADDED} DESC"
        )?.use { while (it.moveToNext()) photos.add(ContentUris.withAppendedId(Media.EXTERNAL_CONTENT_URI, it.getLong(0))) }
        view.findViewById<View>(R.id.picker_empty)!!.visibility = if (photos.isEmpty()) View.VISIBLE else View.GONE
        val confirm = view.findViewById<View>(R.id.picker_confirm)!!
        confirm.isEnabled = false
        confirm.setOnClickListener {
            ((parentFragment as? Callback) ?: activity as Callback).onImagesPicked(ArrayList(picked))
            dismiss()
        }
        val grid = view.findViewById<RecyclerView>(R.id.picker_grid)!!
        grid.layoutManager = GridLayoutManager(context, 3)
        grid.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = photos.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.picker_item, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val uri = photos[position]
                val item = holder.itemView
                ChiliPhotoPicker.loader.loadImage(item.context, item.findViewById<ImageView>(R.id.picker_image)!!, uri)
                item.findViewById<View>(R.id.picker_check)!!.visibility = if (uri in picked) View.VISIBLE else View.GONE
                item.setOnClickListener {
                    if (uri in picked) picked.remove(uri) else if (picked.size < max) picked.add(uri)
                    confirm.isEnabled = picked.isNotEmpty()
                    notifyItemChanged(holder.adapterPosition)
                }
            }
        }
    }

    companion object {
        private const val KEY_MULTIPLE = "multiple"
        private const val KEY_MAX = "max"
        private const val KEY_THEME = "theme"

        /**
         * allowCamera is never stored, so this picker offers only existing gallery images, while
         * the library's picker uses the flag to offer taking a new photo.
         */
        fun newInstance(multiple: Boolean, allowCamera: Boolean, maxSelection: Int, theme: Int) =
            PhotoPickerFragment().apply {
                arguments = bundleOf(KEY_MULTIPLE to multiple, KEY_MAX to maxSelection, KEY_THEME to theme)
            }
    }
}
