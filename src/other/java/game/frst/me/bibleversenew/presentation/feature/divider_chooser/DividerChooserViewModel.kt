/*
 * Builds the divider picker's item list and publishes it through dividersState. The init block
 * sets a loading state, which publishDividerItems needs because it copies the current value. Each
 * item carries callbacks: a tap changes selectedDividers and publishes again, and a long tap sends
 * the new defaults to imageRepository.
 */
package game.frst.me.bibleversenew.presentation.feature.divider_chooser

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import divider.DividerItem
import divider.DividerState

import events.EventHolder

import game.frst.me.bibleversenew.data.model.RemoteImage

import imageloader.AppImageLoader

import images.ImageRepository

import java.io.File

import repository.FileRepository

import resources.ResourceManager

class DividerChooserViewModel(
    private val imageRepository: ImageRepository,
    private val appImageLoader: AppImageLoader,
    private val fileRepository: FileRepository,
    private val resourceManager: ResourceManager
) : ViewModel() {
    val dividersState = MutableLiveData<DividerState>()
    val eventHolder = EventHolder()

    private val selectedDividers = LinkedHashSet<RemoteImage>()
    private var dividers: List<RemoteImage> = emptyList()
    private var hiddenNames: List<String> = ArrayList()
    private var selectedDivider: String? = null

    /**
     * Gives dividersState a non-null value so the check in publishDividerItems passes on its first
     * call.
     */
    init {
        dividersState.value = DividerState(
            dividers = emptyList(),
            isLoading = true,
        )
    }

    private companion object {
        /**
         * Extensions declared in the private companion can read the ViewModel's private
         * repositories and fields. Files are listed from filesDir plus "/images/dividers".
         */
        fun DividerChooserViewModel.listDividerFiles(): List<File> {
            val dirPath = resourceManager.getContext().filesDir.toString() + "/images/dividers"
            // null when the directory is missing or cannot be listed
            return fileRepository.getFilesInDir(dirPath) ?: emptyList()
        }

        fun DividerChooserViewModel.publishDividerItems() {
            // Each item's flags come from the current fields. An item is selected when it is in
            // selectedDividers, default when its name equals selectedDivider, and coming soon when
            // its name is not in hiddenNames.
            dividers
                .map { dividerImage ->
                    DividerItem(
                        isSelected = selectedDividers.contains(dividerImage),
                        isDefault = selectedDivider == dividerImage.name,
                        isComingSoon = !hiddenNames.contains(dividerImage.name),
                        dividerImage = dividerImage,
                        onItemClick = {
                            if (selectedDividers.contains(it).not()) {
                                // Keeps at most one selection. Tapping B while A is selected
                                // leaves only B; tapping A again keeps A and just publishes again.
                                selectedDividers.clear()
                                selectedDividers.add(it)
                            }
                            publishDividerItems()
                        },
                        onLongItemClick = {
                            dividers
                                .map { image ->
                                    image.copy(isDefault = image.name == it.name)
                                }
                                .let {
                                    imageRepository.saveRemoteImages(it)
                                }
                        },
                    )
                }
                .let { items ->
                    check(dividersState.value != null) {
                        "old value == null. Before calling this function, set the value"
                    }
                    val oldState = requireNotNull(dividersState.value)
                    dividersState.value = oldState.copy(
                        dividers = items,
                        isLoading = false,
                    )
                }
        }
    }
}
