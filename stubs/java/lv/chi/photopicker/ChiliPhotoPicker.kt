// Stand-in for the ChiliPhotoPicker library's entry point (the library is not served): keeps the image loader
// that PhotoPickerFragment shows the gallery through.
package lv.chi.photopicker

import lv.chi.photopicker.loader.ImageLoader

object ChiliPhotoPicker {
    internal lateinit var loader: ImageLoader

    fun init(loader: ImageLoader, authority: String) {
        this.loader = loader
    }
}
