/*
 * Shows the saved verses and a form for a new verse text and its place. Views are looked up
 * lazily, so they are first touched after setContentView. Text listeners enable the save button
 * only while both fields hold text. Each versesState value refills the list, the count and both
 * fields, and any event from eventHolder shows a snackbar.
 */
package game.frst.me.bibleversenew.presentation.feature.verseLibrary

import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import base.BaseActivity

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

import game.frst.me.bibleversenew.R

import kotlinx.coroutines.launch

import verses.VerseListAdapter

class VerseLibraryActivity : BaseActivity(1) {
    companion object {
        const val NO_VALUE = 0
    }

    private lateinit var scaleAnimation: Animation
    private val viewModel by viewModels<VerseLibraryViewModel>()

    private val adapter by lazy { VerseListAdapter() }
    /**
     * Each lookup runs on first use, which must come after setContentView or findViewById finds no
     * view.
     */
    private val inputVerseField by lazy { findViewById<TextInputEditText>(R.id.tied_verse) }
    private val inputPlaceField by lazy { findViewById<TextInputEditText>(R.id.tied_place) }
    private val fab by lazy { findViewById<FloatingActionButton>(R.id.fab_save) }
    private val recycler by lazy { findViewById<RecyclerView>(R.id.rv_verses) }
    private val verseCount by lazy { findViewById<TextView>(R.id.tv_favorite_verses) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verse_library)
        // getInt returns 0 when the key is absent, so this line throws only when the launching
        // intent has no extras bundle at all.
        intent?.extras?.getInt("widgetIdBundleKey")?.let {}
            ?: throw IllegalStateException("use getIntent() method!")
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_scale)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeButtonEnabled(true)
        }
        inputVerseField.addTextChangedListener {
            // Both fields use the same rule, so a change in either one recomputes the button
            // state.
            fab.isEnabled = isFabEnabled()
        }
        inputPlaceField.addTextChangedListener {
            fab.isEnabled = isFabEnabled()
        }
        fab.setOnClickListener {
            // Clearing the fields fires both text listeners, which disable the button again.
            inputVerseField.text = null
            inputPlaceField.text = null
        }
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        viewModel.run {
            // The load runs in viewModelScope, so it belongs to the ViewModel's lifetime and
            // starts again on every onCreate.
            viewModelScope.launch { verseRepository.loadVerses() }
        }
        viewModel.versesState.observe(this@VerseLibraryActivity) {
            adapter.submitList(it.verses)
            // Counted from the new list: submitList diffs asynchronously, so adapter.itemCount may
            // still be the previous list's.
            verseCount.text = "Всего стихов в избранном: ${it.verses.size}"
            // setText replaces whatever the user has typed with the state's verse text and place.
            inputVerseField.setText(it.verseText)
            inputPlaceField.setText(it.place)
            fab.isEnabled = isFabEnabled()
        }
        viewModel.eventHolder.observe(this@VerseLibraryActivity) {
            // Every event shows the same message, and the event's content is not read.
            Snackbar.make(findViewById(R.id.main_coordinator), "Стих не может быть таким большим(", Snackbar.LENGTH_LONG).show()
        }
    }

    private fun isFabEnabled(): Boolean {
        val verseText = inputVerseField.text.toString()
        val place = inputPlaceField.text.toString()
        // Whitespace counts as text; only a completely empty field disables the button.
        return verseText.isNotEmpty() && place.isNotEmpty()
    }
}
