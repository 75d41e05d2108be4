/*
 * Holds the observable state for the background-category list, which starts with loading set.
 * applyPayload is the only way to fill it. It reads the categories from the repository, stores the
 * selected, featured and hidden name sets, and rebuilds one item per category. Each category is
 * flagged by exact name match against those sets.
 */
package game.frst.me.bibleversenew.presentation.feature.background_category

import androidx.lifecycle.d0_2
import androidx.lifecycle.x0_2
import c9.ImageRepository
import cb.t_2
import game.frst.me.bibleversenew.data.model.RemoteBackgroundCategory
import n9.CategoryItem
import n9.NamesPayload
import n9.UiState
import z8.ResourceManager
import z9.EventHolder

class BackgroundCategoryViewModel(
    private val imageRepository: ImageRepository,
    private val resourceManager: ResourceManager
): x0_2() {
    val uiState = d0_2<UiState>().apply {
        g(UiState(items = t_2.v, loading = true))
    }
    val pendingEvents = EventHolder()

    private var categories = listOf<RemoteBackgroundCategory>()
    /**
     * The sets start empty, so items built before the first payload would be unflagged and all
     * visible.
     */
    private var selectedNames: Set<String> = mutableSetOf()
    private var featuredNames: Set<String> = mutableSetOf()
    private var hiddenNames: Set<String> = mutableSetOf()


    private fun buildCategoryItems(categories: List<RemoteBackgroundCategory>): ArrayList<CategoryItem> {
        val items = ArrayList<CategoryItem>()
        categories.forEach {
            // The match is exact string equality, so names that differ in case or spacing do not
            // match.
            val isFeatured = featuredNames.firstOrNull { str  -> str == it.name } != null
            val isSelected = selectedNames.firstOrNull { str  -> str == it.name } != null
            val isHidden = hiddenNames.firstOrNull { str  -> str == it.name } != null
            // The third flag is visibility. A category named both selected and hidden gives
            // CategoryItem(false, true, false, category).
            val item = CategoryItem(isFeatured, isSelected, !isHidden, it)
            items.add(item)
        }
        return items
    }

    /**
     * Replaces all three name sets at once; duplicates collapse when turned into sets. Items are
     * rebuilt from the repository's categories, so an empty category list gives an empty item list.
     */
    fun applyPayload(payload: NamesPayload) {
        categories = imageRepository.categories
        selectedNames = payload.selected.toSet()
        featuredNames = payload.featured.toSet()
        hiddenNames = payload.hidden.toSet()
        // Only items are replaced, and loading keeps whatever value the state already held.
        uiState.update {
            it.copy(
                items = buildCategoryItems(categories.toList())
            )
        }
    }
}
