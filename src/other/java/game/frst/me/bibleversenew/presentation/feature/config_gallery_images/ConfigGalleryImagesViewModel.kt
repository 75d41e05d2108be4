/*
 * Holds the gallery image configuration screen's state: a LiveData of screen state and an event
 * holder. It also keeps a selection count and a list of selected images next to the image,
 * resource and file repositories.
 */
package game.frst.me.bibleversenew.presentation.feature.config_gallery_images

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import events.EventHolder

import images.ImageRepository

import repository.FileRepository

import resources.ResourceManager

class ConfigGalleryImagesViewModel(
    private val imageRepository: ImageRepository,
    private val resourceManager: ResourceManager,
    private val fileRepository: FileRepository
) : ViewModel() {
    val imagesState = MutableLiveData<ConfigGalleryImagesState>()
    val eventHolder = EventHolder()

    private var selectedCount = 0
    private val selectedImages = ArrayList<ConfigGalleryRemoteImage>()
}
