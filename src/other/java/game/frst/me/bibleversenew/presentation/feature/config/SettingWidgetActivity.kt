/*
 * Configures one home-screen app widget. The widget id comes from the launching intent; without a
 * valid id the task is closed, otherwise a canceled result carrying that id is set first. Each
 * toggle group, slider, switch and card forwards its change or click to SettingWidgetViewModel. A
 * full-screen start animation plays first, and only when it ends does the view model load that
 * widget's data. playFavoriteAnimation is public so other code can run the favorite overlay and
 * get a callback when it finishes.
 */
package game.frst.me.bibleversenew.presentation.feature.config

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.j0_2
import b.a_2
import b.g_2
import b9.SettingsStore
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.slider.Slider
import game.frst.me.bibleversenew.R
import n9.WidgetPreferences
import o9.BaseActivity
import o9.SettingWidgetMenuProvider

class SettingWidgetActivity : BaseActivity(0) {
    companion object {
        const val DEFAULT_WIDGET_ID = 0
    }
    /**
     * Null until assigned elsewhere; the safe calls on favoriteMenuItem make enabling or disabling
     * it a no-op while it is null.
     */
    var settingsMenuItem: MenuItem? = null
    var favoriteMenuItem: MenuItem? = null
    /**
     * Both lateinit properties must be assigned before their first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var settingsStore: SettingsStore
    lateinit var widgetPreferences: WidgetPreferences
    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    val viewModel: SettingWidgetViewModel by viewModels()
    /**
     * Registered in onCreate with this activity as lifecycle owner, so its menu entries are
     * removed when that lifecycle is destroyed.
     */
    private val menuProvider = SettingWidgetMenuProvider(this)

    /**
     * Launchers must be registered before the activity is started, which field initialization
     * guarantees; both result callbacks are empty, so returned results are ignored.
     */
    private val permissionLauncher =
        registerForActivityResult(a_2(1)) {}

    private val pickerLauncher =
        registerForActivityResult(g_2()) {}

    /**
     * Each lazy lookup runs findViewById on first access and caches what it gets. None may be read
     * before setContentView in onCreate, or the cached result would be the lookup made without the
     * layout.
     */
    private val settingRow01 by lazy { findViewById<LinearLayout>(R.id.setting_row0_1) }
    private val settingRow02 by lazy { findViewById<TextView>(R.id.setting_row0_2) }
    private val settingRow03 by lazy { findViewById<LinearLayout>(R.id.setting_row0_3) }
    private val settingRow04 by lazy { findViewById<SwitchCompat>(R.id.setting_row0_4) }
    private val settingRow05 by lazy { findViewById<TextView>(R.id.setting_row0_5) }
    private val settingRow06 by lazy { findViewById<TextView>(R.id.setting_row0_6) }
    private val settingRow07 by lazy { findViewById<TextView>(R.id.setting_row0_7) }
    private val settingRow08 by lazy { findViewById<TextView>(R.id.setting_row0_8) }
    private val settingRow09 by lazy { findViewById<SwitchCompat>(R.id.setting_row0_9) }
    private val settingRow10 by lazy { findViewById<TextView>(R.id.setting_row1) }
    private val settingRow11 by lazy { findViewById<SwitchCompat>(R.id.setting_row1_2) }
    private val settingRow12 by lazy { findViewById<TextView>(R.id.setting_row0_10) }
    private val settingRow13 by lazy { findViewById<SwitchCompat>(R.id.setting_row0_11) }
    private val settingRow14 by lazy { findViewById<TextView>(R.id.setting_row1_1) }
    private val settingRow15 by lazy { findViewById<LinearLayout>(R.id.setting_row1_3) }
    private val settingRow16 by lazy { findViewById<TextView>(R.id.setting_row0_0) }
    private val settingRow17 by lazy { findViewById<LinearLayout>(R.id.setting_row0) }
    private val settingRow18 by lazy { findViewById<SwitchCompat>(R.id.setting_row0_01) }
    private val toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val settingRow20 by lazy { findViewById<TextView>(R.id.setting_row3) }
    private val settingRow21 by lazy { findViewById<LinearLayout>(R.id.setting_row3_1) }
    private val settingRow22 by lazy { findViewById<LinearLayout>(R.id.setting_row3_2) }
    private val settingRow23 by lazy { findViewById<TextView>(R.id.setting_row3_3) }
    private val textAlignVerticalLayout by lazy { findViewById<LinearLayout>(R.id.text_align_vertical_layout) }
    private val textAlignVerticalGroup by lazy { findViewById<MaterialButtonToggleGroup>(R.id.text_align_vertical) }
    private val textAlignHorizontalLayout by lazy { findViewById<LinearLayout>(R.id.text_align_horizontal_layout) }
    private val textAlignHorizontalGroup by lazy { findViewById<MaterialButtonToggleGroup>(R.id.text_align_horizontal) }
    private val horizontalOffsetSlider by lazy { findViewById<Slider>(R.id.horizontal_offset_slider) }
    private val settingRow24 by lazy { findViewById<LinearLayout>(R.id.setting_row_3_0) }
    private val aboutCard by lazy { findViewById<CardView>(R.id.about_card) }
    private val previewText by lazy { findViewById<TextView>(R.id.preview_text) }
    private val placeAlignmentGroup by lazy { findViewById<MaterialButtonToggleGroup>(R.id.place_alignment) }
    private val placeAlignmentLayout by lazy { findViewById<LinearLayout>(R.id.place_alignment_layout) }
    private val firstSwitch by lazy { findViewById<SwitchCompat>(R.id.first_switch) }
    private val verticalOffsetSlider by lazy { findViewById<Slider>(R.id.vertical_offset_slider) }
    private val secondSwitch by lazy { findViewById<SwitchCompat>(R.id.second_switch) }
    private val settingRow25 by lazy { findViewById<LinearLayout>(R.id.setting_row4) }
    private val resetCard by lazy { findViewById<CardView>(R.id.reset_card) }
    private val saveButton by lazy { findViewById<MaterialButton>(R.id.save_button) }
    private val settingRow26 by lazy { findViewById<TextView>(R.id.setting_row_01) }
    val previewImageView by lazy { findViewById<ImageView>(R.id.preview_imageView) }
    private val settingRow27 by lazy { findViewById<TextView>(R.id.setting_row_01_0) }
    val subtitleTextView by lazy { findViewById<TextView>(R.id.subtitle_textView) }
    val titleTextView by lazy { findViewById<TextView>(R.id.title_textView) }
    private val settingRow28 by lazy { findViewById<TextView>(R.id.setting_row_01_00) }
    private val settingRow29 by lazy { findViewById<SwitchCompat>(R.id.setting_row_01_3) }
    private val settingRow30 by lazy { findViewById<TextView>(R.id.setting_row_01_000) }
    private val settingRow31 by lazy { findViewById<SwitchCompat>(R.id.setting_row_01_1) }
    private val settingRow32 by lazy { findViewById<TextView>(R.id.setting_row_01_01) }
    private val settingRow33 by lazy { findViewById<LinearLayout>(R.id.setting_row_01_02) }
    private val settingRow34 by lazy { findViewById<SwitchCompat>(R.id.setting_row_01_5) }
    private val settingRow35 by lazy { findViewById<LinearLayout>(R.id.setting_row4_3) }
    private val settingRow36 by lazy { findViewById<LinearLayout>(R.id.setting_row2_2) }
    private val settingRow37 by lazy { findViewById<LinearLayout>(R.id.setting_row5) }
    private val settingRow38 by lazy { findViewById<LinearLayout>(R.id.background_opacity_layout) }
    private val settingRow39 by lazy { findViewById<Slider>(R.id.background_opacity_slider) }
    private val fontSettingLayout by lazy { findViewById<LinearLayout>(R.id.font_setting_layout) }
    private val fontSizeCard by lazy { findViewById<CardView>(R.id.font_size_card) }
    private val textSizeSlider by lazy { findViewById<Slider>(R.id.text_size_slider) }
    private val settingRow40 by lazy { findViewById<LinearLayout>(R.id.setting_row) }
    private val settingRow41 by lazy { findViewById<LinearLayout>(R.id.setting_row4_2) }
    private val settingRow42 by lazy { findViewById<LinearLayout>(R.id.setting_row4_1) }
    private val settingRow43 by lazy { findViewById<LinearLayout>(R.id.setting_row4_0) }
    private val settingRow44 by lazy { findViewById<LinearLayout>(R.id.setting_row3_0) }
    private val settingRow45 by lazy { findViewById<LinearLayout>(R.id.setting_row2_1) }
    private val settingRow46 by lazy { findViewById<LinearLayout>(R.id.setting_row1_0) }
    private val settingRow47 by lazy { findViewById<LinearLayout>(R.id.setting_row1_01) }
    private val settingRow48 by lazy { findViewById<LinearLayout>(R.id.setting_row1_02) }
    private val themeCard by lazy { findViewById<CardView>(R.id.theme_card) }
    private val settingRow49 by lazy { findViewById<LinearLayout>(R.id.setting_row2_0) }
    private val startAnimationView by lazy { findViewById<LottieAnimationView>(R.id.start_animation) }
    private val startAnimationLayout by lazy { findViewById<ViewGroup>(R.id.animation_layout) }
    private val widgetPreferencesView by lazy { findViewById<ViewGroup>(R.id.content_container) }
    val favoriteAnimationView by lazy { findViewById<LottieAnimationView>(R.id.favorite_animation) }

    /**
     * Shows the overlay and plays favorite_animation when isFavorite is true, otherwise the
     * unfavorite resource. The favorite menu item stays disabled until the animation ends, so it
     * cannot start a second run midway. onEnd runs only after the overlay is hidden and the item
     * is enabled again.
     */
    fun playFavoriteAnimation(isFavorite: Boolean, onEnd: () -> Unit) {
        favoriteAnimationView.isVisible = true
        favoriteMenuItem?.isEnabled = false
        val animation = if (isFavorite) R.raw.favorite_animation else R.raw.unfavorite_anumation
        favoriteAnimationView.setAnimation(animation)
        favoriteAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The listener removes itself so it fires once. If it stayed attached, every later
                // call would add another listener, and older onEnd callbacks would run again.
                favoriteAnimationView.removeAnimatorListener(this)
                favoriteAnimationView.isVisible = false
                favoriteMenuItem?.isEnabled = true
                onEnd()
            }
        })
        favoriteAnimationView.playAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before any lazy view property below is read.
        setContentView(R.layout.activity_settings)
        Log.d("myLog", "onCreate")
        // The toolbar becomes the action bar, so the items supplied by menuProvider appear in it.
        setSupportActionBar(toolbar)
        addMenuProvider(menuProvider, this)

        // Alignment options are only offered above API 30
        textAlignHorizontalLayout.isVisible = Build.VERSION.SDK_INT > 30
        // A single-selection toggle group reports both the unchecked old button and the checked
        // new one. Only the checked id is passed on. The listener is attached even when the layout
        // is hidden.
        textAlignHorizontalGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) viewModel.setTextAlignHorizontal(checkedId)
        }
        // Same threshold as the horizontal row: on API 30 this row is hidden, on API 31 it is
        // shown.
        textAlignVerticalLayout.isVisible = Build.VERSION.SDK_INT > 30
        textAlignVerticalGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) viewModel.setTextAlignVertical(checkedId)
        }
        // The fromUser flag is ignored, so programmatic value changes are forwarded as well as
        // drags. A drag calls setHorizontalOffset for each intermediate value.
        horizontalOffsetSlider.addOnChangeListener { _, value, _ ->
            viewModel.setHorizontalOffset(value)
        }
        // Placement and font rows share the API threshold. They are hidden on API 30 and below.
        placeAlignmentLayout.isVisible = Build.VERSION.SDK_INT > 30
        fontSettingLayout.isVisible = Build.VERSION.SDK_INT > 30
        verticalOffsetSlider.addOnChangeListener { _, value, _ ->
            viewModel.setVerticalOffset(value)
        }
        fontSizeCard.setOnClickListener { viewModel.onFontSizeClick() }
        textSizeSlider.addOnChangeListener { _, value, _ ->
            viewModel.setTextSize(value)
        }
        // toInt truncates toward zero, so a value of 14.7 is labelled "14".
        textSizeSlider.setLabelFormatter { value -> "${value.toInt()}" }
        themeCard.setOnClickListener { viewModel.onThemeClick() }
        aboutCard.setOnClickListener { viewModel.onAboutClick() }
        previewText.setOnClickListener { viewModel.onPreviewClick() }
        placeAlignmentGroup.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) viewModel.setPlaceAlignment(checkedId)
        }
        // Fires on user taps and also on programmatic setChecked calls that change the state, so
        // the view model also receives values it set itself.
        firstSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setFirstSwitchChecked(isChecked)
        }
        secondSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel.setSecondSwitchChecked(isChecked)
        }
        // Saving and resetting are handled entirely by the view model.
        saveButton.setOnClickListener { viewModel.save() }
        resetCard.setOnClickListener { viewModel.reset() }

        // Missing extras make the safe call yield null, and the elvis falls back to
        // INVALID_APPWIDGET_ID. A launch with no extras therefore closes on the check below.
        val appWidgetId = intent?.extras?.getInt(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            AppWidgetManager.INVALID_APPWIDGET_ID
        ) ?: AppWidgetManager.INVALID_APPWIDGET_ID
        // Without a valid widget id there is nothing to configure, so the task is closed and
        // onCreate goes no further.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finishAndRemoveTask()
            return
        }
        // Setting a canceled result that carries the id before anything else means any exit
        // without a later result reports the configuration as canceled. The widget host then does
        // not keep the widget.
        setResult(
            Activity.RESULT_CANCELED,
            Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        )
        // The back-press callback is installed only on the valid-id path.
        onBackPressedDispatcher.addCallback(j0_2(this))

        // Loading is deferred until the start animation ends, so the overlay covers the screen
        // until the widget's data is requested.
        val onStartAnimationEnd = { viewModel.load(appWidgetId) }
        startAnimationLayout.isVisible = true
        // This listener is never removed. Each time this view's animation ends, it hides the
        // overlay and calls load with the same id.
        startAnimationView.addAnimatorListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                startAnimationLayout.isVisible = false
                onStartAnimationEnd()
            }
        })
        // Starts the animation whose end triggers the first load.
        startAnimationView.playAnimation()
    }
}
