/*
 * Holds the editable settings of one home-screen widget while its configuration screen is open,
 * and writes them to that widget's preferences when the user saves. The screen reads and sets the
 * public fields directly; anything the screen must do (show a dialog, a toast, share text, close)
 * is posted as an event object to eventHolder, while uiState carries screen state. Saving starts
 * in onSaveClicked, may pass through a confirm dialog or a permission result, and ends in
 * saveSettings. saveSettings logs analytics, commits each field, decides whether the widget image
 * must be rebuilt, reschedules or cancels the widget's periodic WorkManager job, and finishes with
 * sendIntent. Several reads use runBlocking or Future.get and block the calling thread.
 */
package game.frst.me.bibleversenew.presentation.feature.config

import a9.ContentUri
import android.content.ClipboardManager
import android.os.Bundle
import androidx.core.content.edit
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import b9.CenterAlign
import b9.PermissionRequest
import b9.StartAlign
import b9.TextAlign
import c9.AppRepository
import c9.ImageRepository
import c9.WidgetConfigRepository
import com.google.firebase.analytics.FirebaseAnalytics
import d9.FileRepository
import d9.TranslateRepository
import d9.VerseRepository
import d9.WidgetPreferences
import g9.NotificationHelper
import game.frst.me.bibleversenew.R
import game.frst.me.bibleversenew.data.model.Period
import game.frst.me.bibleversenew.data.model.Translate
import game.frst.me.bibleversenew.data.model.UIBackgroundImage
import game.frst.me.bibleversenew.data.model.VerseUIObject
import game.frst.me.bibleversenew.data.model.ui.TranslateUI
import game.frst.me.bibleversenew.presentation.widget.WorkUpdateWidget
import h9.AppImageLoader
import j9.ColorDialogData
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import l9.ConfirmDialogData
import n5.PermissionRequests
import n9.CategoriesDialogData
import o9.ActionMessageEvent
import o9.DownloadTranslateEvent
import o9.FinishConfigEvent
import o9.OpenAppSettingsEvent
import o9.OpenSelfVersesEvent
import o9.SettingWidgetState
import o9.ShareVerseEvent
import o9.ShowCategoriesDialogEvent
import o9.ShowColorDialogEvent
import o9.ShowConfirmDialogEvent
import o9.ShowTranslatesDialogEvent
import o9.ToastEvent
import o9.UpdateWidgetEvent
import p7.NotificationRequests
import v9.TranslatesDialogData
import x1.WidgetHelper
import z8.PeriodManager
import z8.ResourceManager
import z9.EventHolder
import java.util.concurrent.TimeUnit

/**
 * ViewModel settings widget
 */

class SettingWidgetViewModel(
    val workManager: WorkManager,
    val widgetConfigRepository: WidgetConfigRepository,
    val resourceManager: ResourceManager,
    val clipboardManager: ClipboardManager,
    val notificationHelper: NotificationHelper,
    val verseRepository: VerseRepository,
    val appRepository: AppRepository,
    val firebaseAnalytics: FirebaseAnalytics,
    val widgetHelper: WidgetHelper?,
    val translateRepository: TranslateRepository,
    val periodManager: PeriodManager,
    val imageRepository: ImageRepository,
    val appImageLoader: AppImageLoader,
    val fileRepository: FileRepository
) : ViewModel() {

    /**
     * Screen state; onPermissionResult copies the current value, so it must be set before a
     * notification permission result arrives.
     */
    val uiState = MutableLiveData<SettingWidgetState>()
    /**
     * Carries one event at a time; every method here that needs the screen to act assigns a new
     * event object to value.
     */
    val eventHolder = EventHolder<Any>()

    /**
     * Keys everything per widget: the unique work name "WorkUpdateWidget<id>", the work tag, the
     * work input data, the translate preferences and the verse queries.
     */
    var widgetID = 0
    /**
     * Starts true, and while it is true saveSettings never takes its early return, so the
     * scheduler is always rerun on save.
     */
    var isRandomSelfVersesSet = true
    var requestedRoundCorners = false
    var colorBackground = 0
    /**
     * Gates image use in saveSettings: image analytics and widgetForceUpdate both require it, and
     * with hideBackground also false a colour background is logged.
     */
    var isChecked = false
    var useGalleryImage = false
    var useBackgroundImage = false
    /**
     * Persisted under the key "transparentCheckbox".
     */
    var hideBackground = false
    var colorText = 0
    var textSize = 0
    var verseTextAllCups = false
    /**
     * Alignments are persisted as their Int value.
     */
    var tempAlignHorizontal: TextAlign = CenterAlign
    var tempAlignVertical: TextAlign = CenterAlign
    var textMarginBottom = 0
    var hidePlace = false
    var scripturePlaceTextColor = 0
    var scripturePlaceTextSize = 0
    var scripturePlaceAlign: TextAlign = StartAlign
    var scripturePlaceUppercase = false
    var scripturePlaceMarginTop = 0
    var useScripturePlaceDivider = false
    var scripturePlaceDividerColor = 0
    /**
     * lateinit: saveSettings reads it, so it must be assigned before saving or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var tempSelectedDividerUri: ContentUri
    var isCheckedNotif = false
    var iconSharedHideOrShow = false
    var iconFavoriteHideOrShow = false
    var iconHideMenu = false
    var useSound = false
    var useAutoUpdate = false
    /**
     * lateinit: read by startPeriodicUpdate and compared with the saved period in saveSettings, so
     * it must be assigned before either runs.
     */
    lateinit var tempAutoUpdatePeriod: Period
    var useSelfVerses = false
    var isRandomSelfVerses = false
    /**
     * Compared with the saved categories to decide the preview image and the forced update;
     * checkedCategories is the same LinkedHashSet instance handed to the categories dialog.
     */
    var selectedCategories: Set<String> = LinkedHashSet()
    val checkedCategories = LinkedHashSet<String>()
    /**
     * The saved and current gallery lists are compared with equals; any difference counts as a
     * gallery change in backgroundUri and saveSettings.
     */
    var savedGalleryImages: List<UIBackgroundImage> = emptyList()
    var galleryImages: List<UIBackgroundImage> = emptyList()
    var savedBackgroundImageUri: ContentUri? = null
    var savedGalleryImageUri: ContentUri? = null
    var keyBackgroundImageMaskColor = 0
    var keyBackgroundImageMaskAlpha = 0f
    var imageChanged = false
    var settingsLoaded = false
    val clipChangedListener = ClipboardManager.OnPrimaryClipChangedListener { }

    /**
     * Returns the gallery label and a colour resource: an empty list gives the short empty text
     * with colorPrimaryDark, while 3 images give the count string formatted with 3 and
     * text_color_secondary.
     */
    fun fillGalleryCount(): Pair<String, Int> {
        val galleryFilter = if (galleryImages.isEmpty()) resourceManager.getString(
            R.string.gallery_image_empty_short
        ) else resourceManager.context.getString(R.string.gallery_image_count, galleryImages.size)
        val color = if (galleryImages.isEmpty()) R.color.colorPrimaryDark
        else R.color.text_color_secondary
        return Pair(galleryFilter, color)
    }

    /**
     * The selected categories are joined with ", " into the kit_categories format, so {A, B}
     * becomes "A, B" inside that string.
     */
    fun categoriesText(): String =
        resourceManager.context.getString(R.string.kit_categories, selectedCategories.joinToString(", "))

    /**
     * Picks the preview image. In background-image mode, unchanged categories reuse the saved uri;
     * otherwise the first image for the new categories is used, or null if there is none. In every
     * other case the gallery lists decide: unchanged gives the saved gallery uri, changed gives
     * the first current gallery image, or null if empty.
     */
    fun backgroundUri(): ContentUri? {
        var uri: ContentUri? = null
        if (useBackgroundImage) {
            if ((widgetConfigRepository as WidgetPreferences).categories == selectedCategories) {
                uri = savedBackgroundImageUri
            } else {
                val image = imageRepository.getImagesByCategories(selectedCategories).firstOrNull()
                if (image != null) uri = image.appImageUri
            }
        } else if (savedGalleryImages == galleryImages) {
            uri = savedGalleryImageUri
        } else {
            val image = galleryImages.firstOrNull()
            if (image != null) uri = image.appImageUri
        }
        return uri
    }

    /**
     * Blocks the calling thread until the repository returns; onSaveClicked treats an id of -1 as
     * no self verse existing.
     */
    fun loadSelfVerse(): VerseUIObject = runBlocking { verseRepository.getFirstSelfVerse() }

    fun loadVersePlace(): String = runBlocking { verseRepository.getVersePlace(widgetID) }

    /**
     * Start periodic widget update
     */

    fun startPeriodicUpdate() {
        // The same period is used as both the repeat interval and the initial delay, so with a
        // one-hour period the first run happens an hour after scheduling and then hourly.
        val time = tempAutoUpdatePeriod.periodInMs
        val workRequest = PeriodicWorkRequestBuilder<WorkUpdateWidget>(time, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf("WorkUpdateWidgetIdBundleKey" to widgetID))
            .setInitialDelay(tempAutoUpdatePeriod.periodInMs, TimeUnit.MILLISECONDS)
            .addTag(widgetID.toString())
            .build()
        // REPLACE cancels any job already queued under this widget's unique name, so each widget
        // keeps at most one periodic job and other widgets are not touched.
        workManager.enqueueUniquePeriodicWork(
            "WorkUpdateWidget$widgetID",
            ExistingPeriodicWorkPolicy.REPLACE,
            workRequest
        )
        // Toast text is the confirmation string, a space, then the period's name.
        val message = "${resourceManager.getString(R.string.periodic_ok_toast)} ${tempAutoUpdatePeriod.name}"
        eventHolder.value = ToastEvent(message)
    }

    /**
     * Confirming runs saveSettings; declining still posts the update and finish events, but no
     * field is written.
     */
    fun showSaveDialog() {
        eventHolder.value = ShowConfirmDialogEvent(
            ConfirmDialogData({ saveSettings() }, { sendIntent(widgetID, false) })
        )
    }

    /**
     * A denial shows a message whose action opens the app settings, for every request type, before
     * the request-specific handling. SAVE_SETTINGS saves only when granted, and POST_NOTIFICATION
     * mirrors the result into both the field and the state.
     */
    fun onPermissionResult(granted: Boolean, request: PermissionRequest) {
        if (!granted) {
            eventHolder.value = ActionMessageEvent(
                R.string.post_notification_permission_denied,
                R.string.setting_title
            ) { eventHolder.value = OpenAppSettingsEvent }
        }
        when (request) {
            PermissionRequests.SAVE_SETTINGS -> {
                if (granted) saveSettings()
            }

            NotificationRequests.POST_NOTIFICATION -> {
                isCheckedNotif = granted
                // Throws IllegalStateException when uiState has never been set.
                check(uiState.value != null) { "old value == null. Before calling this function, set the value" }
                uiState.value = requireNotNull(uiState.value).copy(isCheckedNotif = granted)
            }
        }
    }

    fun shareVerse() {
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, Bundle())
        val id = widgetID
        // runBlocking waits for the verse text; trimIndent strips the shared indentation, leaving
        // the verse on one line and the hashtag on the next.
        val verseText = """
            ${runBlocking { verseRepository.getVerseText(id) }}
            #BibleVerseWidget
            """.trimIndent()
        eventHolder.value = ShareVerseEvent(verseText)
    }

    /**
     * The stored downloaded translate is built only when all three preference strings are present;
     * otherwise no entry is marked downloaded. The dialog gets a callback that rebuilds the list
     * by calling this method again and one that posts a download event for this widget.
     */
    fun fillTranslates() {
        // db get data
        val storage = translateRepository.storage
        val translates = storage.translates
        val preferences = storage.getWidgetPreferences(widgetID)
        val downloadedId = preferences.getString("key_download_translate_id", null)
        val downloadedName = preferences.getString("key_download_translate_name", null)
        val downloadedUrl = preferences.getString("key_download_translate_url", null)
        val downloadedTranslate =
            if (downloadedId != null && downloadedName != null && downloadedUrl != null) {
                Translate(downloadedId, downloadedName, downloadedUrl)
            } else {
                null
            }
        // transform data to UI model
        val translatesUI = translates.map { translate: Translate ->
            TranslateUI(
                translate.id,
                translate.name,
                downloadedTranslate?.id != null && translate.id == downloadedTranslate.id
            )
        }
        // fill ui
        eventHolder.value = ShowTranslatesDialogEvent(
            TranslatesDialogData(
                translatesUI,
                { fillTranslates() },
                { translate: TranslateUI -> eventHolder.value = DownloadTranslateEvent(widgetID, translate) }
            )
        )
    }

    /**
     * Order matters: analytics first, then each field committed, then the forced-update decision,
     * then the categories, and finally the scheduler and sendIntent.
     */
    fun saveSettings() {
        // A nightMode of 1 logs the night key, and any other value logs the light key.
        val keyPrefAnalytics = if (appRepository.nightMode == 1) "use_night_mode" else "use_light_mode"
        firebaseAnalytics.logEvent(keyPrefAnalytics, Bundle())

        if (hideBackground) firebaseAnalytics.logEvent("hide_background", Bundle())
        if (!hideBackground && !isChecked) firebaseAnalytics.logEvent("use_color_background", Bundle())
        if (isChecked && useBackgroundImage) firebaseAnalytics.logEvent("use_background_image", Bundle())
        if (isChecked && useGalleryImage) firebaseAnalytics.logEvent("use_gallery_image", Bundle())
        // The "hidePlace" preference holds the show flag (true draws the place), so true logs
        // "show_place".
        val keyShowTextPlace = if (hidePlace) "show_place" else "not_show_place"
        firebaseAnalytics.logEvent(keyShowTextPlace, Bundle())
        val keyShowNotif = if (isCheckedNotif) "show_notification" else "not_show_notification"
        firebaseAnalytics.logEvent(keyShowNotif, Bundle())
        val keyUseSound = if (useSound) "use_sound" else "not_use_sound"
        firebaseAnalytics.logEvent(keyUseSound, Bundle())
        val keyPeriodicUpdate = if (useAutoUpdate) "automatic_update" else "manual_update"
        firebaseAnalytics.logEvent(keyPeriodicUpdate, Bundle())
        val keyUseSelfVerses = if (useSelfVerses) "use_self_verses" else "use_standard_verses"
        firebaseAnalytics.logEvent(keyUseSelfVerses, Bundle())
        val keyUseScripturePlaceDivider =
            if (useScripturePlaceDivider) "use_scripture_place_divider" else "not_use_scripture_place_divider"
        firebaseAnalytics.logEvent(keyUseScripturePlaceDivider, Bundle())

        // Every edit uses commit = true, so each field is written synchronously in its own commit;
        // when preferences is null the call falls back to WidgetPreferences.notInitialized().
        val oldPrefs = widgetConfigRepository as WidgetPreferences

        // used for check new image generate or not
        val imageTypeChanged = oldPrefs.useBackgroundImage != useBackgroundImage


        // Save data preferences

        oldPrefs.preferences?.edit(commit = true) { putBoolean("keyRoundCorners", requestedRoundCorners) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("color_background", colorBackground) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("is_checked", isChecked) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("transparentCheckbox", hideBackground) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("color_text", colorText) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("textSize", textSize) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("verseTextAllCups", verseTextAllCups) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("textAlignHorizontal", tempAlignHorizontal.value) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("textAlignVertical", tempAlignVertical.value) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("textMarginBottom", textMarginBottom) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("hidePlace", hidePlace) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("scripturePlaceTextColor", scripturePlaceTextColor) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("scripturePlaceTextSize", scripturePlaceTextSize) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("scripturePlaceAlign", scripturePlaceAlign.value) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("scripturePlaceUppercase", scripturePlaceUppercase) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putInt("scripturePlaceMarginTop", scripturePlaceMarginTop) }
            ?: WidgetPreferences.notInitialized()
        // The divider flag, and later the image flags, are set through WidgetPreferences
        // properties instead of direct edits.
        oldPrefs.useScripturePlaceDivider = useScripturePlaceDivider
        oldPrefs.preferences?.edit(commit = true) { putInt("scripturePlaceDividerColor", scripturePlaceDividerColor) }
            ?: WidgetPreferences.notInitialized()
        // Reading the lateinit copy throws if no divider uri was ever selected.
        val dividerUri = tempSelectedDividerUri
        oldPrefs.preferences?.edit(commit = true) { putString("scripturePlaceDividerUri", dividerUri.uri) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("is_checked_notif", isCheckedNotif) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("iconSharedHideOrShow", iconSharedHideOrShow) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("iconFavoriteHideOrShow", iconFavoriteHideOrShow) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("iconHideMenu", iconHideMenu) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("keyEnableSound", useSound) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("useSelfVerses", useSelfVerses) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putBoolean("isRandomSelfVerses", isRandomSelfVerses) }
            ?: WidgetPreferences.notInitialized()
        // Overwrites useBackgroundImage, which is why imageTypeChanged was read from oldPrefs
        // before any saving.
        oldPrefs.useGalleryImage = useGalleryImage
        oldPrefs.useBackgroundImage = useBackgroundImage
        oldPrefs.preferences?.edit(commit = true) { putInt("keyBackgroundImageMaskColor", keyBackgroundImageMaskColor) }
            ?: WidgetPreferences.notInitialized()
        oldPrefs.preferences?.edit(commit = true) { putFloat("keyBackgroundImageMaskAlpha", keyBackgroundImageMaskAlpha) }
            ?: WidgetPreferences.notInitialized()

        // check force update widget after save preferences

        val widgetForceUpdate: Boolean = isChecked && (imageTypeChanged ||
                if (useBackgroundImage) selectedCategories != oldPrefs.categories
                else useGalleryImage && savedGalleryImages != galleryImages)

        // Categories are written only after widgetForceUpdate has compared them with the old
        // value. For example, with isChecked on and background-image mode unchanged, going from
        // {A} to {A, B} forces an update; with isChecked off there is never a forced update.
        oldPrefs.categories = selectedCategories

        // It is not necessary to re-run the scheduler if there are no changes
        if (useAutoUpdate == oldPrefs.autoUpdate &&
            tempAutoUpdatePeriod == oldPrefs.autoUpdatePeriod && !isRandomSelfVersesSet
        ) {
            // Reached only when the auto-update switch and period are unchanged and
            // isRandomSelfVersesSet is false; the job is restarted only if auto update is on and
            // its work has already finished.
            if (useAutoUpdate) {
                // get() blocks until WorkManager answers, and only the first work with this
                // widget's tag is checked.
                val workInfo = workManager.getWorkInfosByTag(widgetID.toString()).get().firstOrNull()
                if (workInfo != null && workInfo.state.isFinished) startPeriodicUpdate()
            }
            sendIntent(widgetID, forceUpdate = widgetForceUpdate)
            return
        }

        // Turning auto update off cancels the job by its unique name; turning it on stores the
        // period in milliseconds under "periodicUpdate" before scheduling.
        if (!useAutoUpdate) {
            oldPrefs.autoUpdate = false
            workManager.cancelUniqueWork("WorkUpdateWidget$widgetID")
        } else {
            oldPrefs.autoUpdate = true
            val period = tempAutoUpdatePeriod
            oldPrefs.preferences?.edit(commit = true) { putLong("periodicUpdate", period.periodInMs) }
                ?: WidgetPreferences.notInitialized()
            startPeriodicUpdate()
        }
        sendIntent(widgetID, forceUpdate = widgetForceUpdate)
    }

    /**
     * Posts the update event and then the finish event, in that order.
     */
    fun sendIntent(widgetId: Int, forceUpdate: Boolean) {
        eventHolder.value = UpdateWidgetEvent(widgetId, forceUpdate)
        eventHolder.value = FinishConfigEvent(widgetId)
    }

    companion object {

        @JvmStatic
        fun onSaveClicked(model: SettingWidgetViewModel) {
            // With self verses on, this blocks to load the first self verse. If none exists, a
            // message with an Add action that opens the self-verses screen is shown and nothing is
            // saved. Otherwise the confirm dialog is shown if enabled, else the settings are saved
            // directly. The save-dialog setting is consulted only in this branch.
            if (model.useSelfVerses) {
                if (model.loadSelfVerse().id == -1L) {
                    model.eventHolder.value = ActionMessageEvent(
                        R.string.add_self_verse_message,
                        R.string.add
                    ) { model.eventHolder.value = OpenSelfVersesEvent }
                } else if (model.appRepository.isSaveDialogEnabled) {
                    model.showSaveDialog()
                } else {
                    model.saveSettings()
                }
            } else {
                // saveSettings is not a suspend function, so launching it on viewModelScope runs
                // it on that scope's main dispatcher.
                model.viewModelScope.launch { model.saveSettings() }
            }
        }

        @JvmStatic
        fun showColorDialog(model: SettingWidgetViewModel, color: Int) {
            // The chosen colour only updates keyBackgroundImageMaskColor; it is persisted when the
            // settings are saved.
            model.eventHolder.value = ShowColorDialogEvent(
                ColorDialogData(color) { selected: Int -> model.keyBackgroundImageMaskColor = selected }
            )
        }

        @JvmStatic
        fun showCategoriesDialog(model: SettingWidgetViewModel) {
            // Passes the live checkedCategories set, every category the image repository offers,
            // and the current selection.
            model.eventHolder.value = ShowCategoriesDialogEvent(
                CategoriesDialogData(
                    model.checkedCategories,
                    model.imageRepository.categories,
                    model.selectedCategories
                )
            )
        }
    }

}
