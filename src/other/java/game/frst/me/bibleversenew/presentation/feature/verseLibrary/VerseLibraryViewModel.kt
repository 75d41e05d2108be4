/*
 * Holds the verse library's state for its activity: a LiveData of the list and form, an event
 * holder, and the repository the activity calls to load verses.
 */
package game.frst.me.bibleversenew.presentation.feature.verseLibrary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import events.EventHolder

import game.frst.me.bibleversenew.data.model.VerseUIObject

import repository.VerseRepository

class VerseLibraryViewModel(
    val verseRepository: VerseRepository
) : ViewModel() {
    val versesState = MutableLiveData<VerseLibraryState>()
    val eventHolder = EventHolder()

    private var currentVerse = VerseUIObject(System.currentTimeMillis(), "", "")
}
