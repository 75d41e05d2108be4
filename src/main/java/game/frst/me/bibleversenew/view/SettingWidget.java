/*
 * Shows and edits one widget's settings as a passive Moxy view: onCreate binds the layout's views
 * and forwards every click, text change and spinner choice to SettingWidgetPresenter, and the
 * presenter drives the screen back through the ConfigView methods (switch states, colours,
 * dialogs, progress, result). Picking a background photo takes two activity results, the gallery
 * pick and then the UCrop crop, and the crop's output file is named after the widget id from the
 * launch intent. The colour, download and error dialogs are kept in fields and closed before a new
 * one opens, so the presenter can close them by name. The screen ends when the presenter calls
 * setActivityResult and finishView.
 */
package game.frst.me.bibleversenew.view;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.yalantis.ucrop.UCrop;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.interfaces.view.ConfigView;
import game.frst.me.bibleversenew.presenter.SettingWidgetPresenter;

import java.io.File;

import moxy.MvpAppCompatActivity;
import moxy.presenter.InjectPresenter;
import moxy.presenter.ProvidePresenter;

/**
 * Экран настроек одного экземпляра виджета. Вся логика в {@link SettingWidgetPresenter}: экран
 * только передаёт ему события и показывает то, что он велит.
 */
public class SettingWidget extends MvpAppCompatActivity implements ConfigView {

    /**
     * Request code for the gallery pick; it must differ from UCrop.REQUEST_CROP, because
     * onActivityResult tells the two results apart by this code alone.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    /**
     * Set by SettingWidget$$PresentersBinder, so it must stay non-private.
     */
    @InjectPresenter
    SettingWidgetPresenter presenter;

    /**
     * Looked up in onCreate right after setContentView, before Moxy attaches this view and starts
     * delivering ConfigView calls, so the setters below can use them without null checks.
     */
    SwitchCompat roundCornerSwitch;
    View backgroundColorView;
    SwitchCompat transparentSwitch;
    SwitchCompat imageBackgroundSwitch;
    TextView chooseImageTextView;
    Button chooseImageButton;
    View textColorView;
    Spinner textSizeSpinner;
    SwitchCompat uppercaseSwitch;
    SwitchCompat showPlaceSwitch;
    SwitchCompat ownTextSwitch;
    EditText ownTextField;
    SwitchCompat notificationSwitch;
    SwitchCompat hideSharedSwitch;
    SwitchCompat hideMenuSwitch;
    SwitchCompat soundSwitch;
    SwitchCompat autoUpdateSwitch;
    View autoUpdateLayout;
    TextView periodicUpdateTextView;
    ProgressBar progressBar;
    FloatingActionButton okButton;

    /**
     * Material's SnackbarManager holds a snackbar that waits behind another one only weakly, so the
     * latest is kept here until the next replaces it.
     */
    private Snackbar snackbar;
    /**
     * Each show method closes the previous dialog of its kind first, so the field always points at
     * the dialog that is on screen and a later hide call closes that one.
     */
    private AlertDialog downloadDialog;
    private AlertDialog errorDialog;
    private AlertDialog textColorDialog;
    private AlertDialog backgroundColorDialog;

    /**
     * Moxy calls this only when it has no presenter stored for this screen, so after a rotation
     * the old presenter, built from the first intent's extras, is reused; getExtras() is null when
     * the intent has no extras, and that null is passed on.
     */
    @ProvidePresenter
    SettingWidgetPresenter providePresenter() {
        return new SettingWidgetPresenter(getIntent().getExtras());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_widget);

        roundCornerSwitch = findViewById(R.id.switch_round_corners);
        backgroundColorView = findViewById(R.id.background_color_view);
        transparentSwitch = findViewById(R.id.switch_transparent_background);
        imageBackgroundSwitch = findViewById(R.id.switch_image_background);
        chooseImageTextView = findViewById(R.id.tv_choose_image);
        chooseImageButton = findViewById(R.id.button_choose_image);
        textColorView = findViewById(R.id.text_color_view);
        textSizeSpinner = findViewById(R.id.spinner_text_size);
        uppercaseSwitch = findViewById(R.id.switch_uppercase);
        showPlaceSwitch = findViewById(R.id.switch_show_place);
        ownTextSwitch = findViewById(R.id.switch_own_text);
        ownTextField = findViewById(R.id.edit_own_text);
        notificationSwitch = findViewById(R.id.switch_notification);
        hideSharedSwitch = findViewById(R.id.switch_hide_share);
        hideMenuSwitch = findViewById(R.id.switch_hide_menu);
        soundSwitch = findViewById(R.id.switch_sound);
        autoUpdateSwitch = findViewById(R.id.switch_auto_update);
        autoUpdateLayout = findViewById(R.id.layout_auto_update);
        periodicUpdateTextView = findViewById(R.id.tv_periodic_update);
        progressBar = findViewById(R.id.progress_bar);
        okButton = findViewById(R.id.ok_button);

        // A bound reference such as presenter::roundCheckBoxOnClick captures the presenter object
        // right here and would throw if the field were still null, so these lines must stay after
        // super.onCreate, where Moxy fills it. Click listeners fire only on taps, not on
        // setChecked, so the presenter's own setX calls never echo back as clicks.
        roundCornerSwitch.setOnClickListener(presenter::roundCheckBoxOnClick);
        findViewById(R.id.layout_background_color).setOnClickListener(v -> presenter.backgroundColorOnClick());
        transparentSwitch.setOnClickListener(presenter::transparentCheckboxOnClick);
        imageBackgroundSwitch.setOnClickListener(presenter::imageCheckBoxOnClick);
        chooseImageButton.setOnClickListener(v -> chooseImageOnClick());
        findViewById(R.id.layout_text_color).setOnClickListener(v -> presenter.showTextColorPickerDialog());
        uppercaseSwitch.setOnClickListener(presenter::uppercaseVerseOnClick);
        showPlaceSwitch.setOnClickListener(presenter::hideBiblePlaceOnClick);
        ownTextSwitch.setOnClickListener(presenter::printYouVerseOnClick);
        notificationSwitch.setOnClickListener(presenter::notificationCheckBoxOnClick);
        hideSharedSwitch.setOnClickListener(presenter::sharedCheckBoxOnClick);
        hideMenuSwitch.setOnClickListener(presenter::hideMenuCheckBoxOnClick);
        soundSwitch.setOnClickListener(presenter::enableSoundCheckBoxOnClick);
        autoUpdateSwitch.setOnClickListener(presenter::autoUpdateCheckBoxOnClick);
        autoUpdateLayout.setOnClickListener(v -> showPeriodicTimeDialog());
        okButton.setOnClickListener(v -> presenter.okButtonOnClick());

        // setOwnBibleText also triggers this watcher, so ownTextFieldChanged receives the text the
        // presenter has just set, not only what the user typed.
        ownTextField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                presenter.ownTextFieldChanged(s.toString());
            }
        });

        // A Spinner reports its first selection through onItemSelected after layout, and
        // setupTextSizeField's setSelection can report again, so textSizeSelected also receives
        // values that did not come from the user.
        textSizeSpinner.setAdapter(presenter.getSpinnerAdapter(this));
        textSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items must be numeric strings: the shown text, for example "18",
                // is parsed to the size 18 and passed along with its position; any other text
                // throws NumberFormatException.
                presenter.textSizeSelected(position,
                        Integer.parseInt(parent.getItemAtPosition(position).toString()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Считаем каждое открытие экрана, но не пересоздание после поворота
        if (savedInstanceState == null) {
            presenter.checkRate();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_setting_widget, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handled items return true; any other id goes to the superclass so its default handling
        // still applies.
        int id = item.getItemId();
        if (id == R.id.menu_about) {
            presenter.onClickMenuItemAboutUs();
        } else if (id == R.id.menu_share) {
            presenter.menuSharedButtonOnClick();
        } else if (id == R.id.menu_copy) {
            presenter.copyText();
        } else if (id == R.id.menu_translation) {
            presenter.showDownloadDialog();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * With a photo chosen the button clears it; otherwise it opens the gallery.
     */
    private void chooseImageOnClick() {
        // The selected photo URI decides the button's mode: when it is null a tap opens the
        // picker, and otherwise a tap discards the choice and resets both labels to their
        // defaults.
        if (presenter.getSelectedPhotoUri() == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.choose_button_text)), REQUEST_PICK_IMAGE);
        } else {
            presenter.removeSelectedUri();
            setTextButtonChoose(getString(R.string.choose_button_text));
            showTextChooseTextView(getString(R.string.tv_text_choose_image));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or crop returns a result other than RESULT_OK or no data; nothing
        // changes then, and the earlier photo choice stays.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            // First step: the picked image's URI goes to the presenter so cropping can start; the
            // second step returns here with UCrop's request code and the cropped file's URI.
            presenter.openCropPhotoScreen(data.getData());
        } else if (requestCode == UCrop.REQUEST_CROP) {
            presenter.savePhotoUri(UCrop.getOutput(data));
        }
    }

    private int getWidgetId() {
        // Falls back to INVALID_APPWIDGET_ID when the launch intent has no widget id; that value
        // then appears in the crop file name and in the returned result.
        return getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    private void showPeriodicTimeDialog() {
        // The index in presenter.periodicUpdateSelectedIndex is pre-checked (-1 checks nothing); a
        // tap reports the index and closes the dialog at once, so there is no separate OK step.
        new AlertDialog.Builder(this)
                .setTitle(R.string.periodic_dialog_title)
                .setSingleChoiceItems(presenter.getPeriodicTime(), presenter.periodicUpdateSelectedIndex,
                        (dialog, which) -> {
                            presenter.choosePeriodicTimeOkClick(which);
                            dialog.dismiss();
                        })
                .show();
    }

    /**
     * Палитра цветов: каждая строка списка закрашена своим цветом.
     */
    private AlertDialog showColorPickDialog(int usedColor, ColorListener listener, Runnable cancel) {
        // Colours and names come from two parallel resource arrays that must match in length and
        // order: row i shows palette_names[i] painted with palette_colors[i], and a names array
        // longer than the colours would index past colors.
        TypedArray palette = getResources().obtainTypedArray(R.array.palette_colors);
        int[] colors = new int[palette.length()];
        int checked = -1;
        // checked ends as the index of the last palette entry equal to usedColor, or -1 when the
        // colour is not in the palette, in which case no row is pre-selected; an entry that is not
        // a colour reads as black.
        for (int i = 0; i < colors.length; i++) {
            colors[i] = palette.getColor(i, Color.BLACK);
            if (colors[i] == usedColor) {
                checked = i;
            }
        }
        // The TypedArray must be recycled once it has been read; its colours were first copied
        // into the int array, which the adapter uses instead.
        palette.recycle();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, getResources().getStringArray(R.array.palette_names)) {
            @NonNull
            @Override
            public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                // The cast holds because simple_list_item_single_choice is a CheckedTextView;
                // super.getView has already reused convertView and set the name.
                TextView view = (TextView) super.getView(position, convertView, parent);
                // For the text colour the luminance threshold of 0.5 decides: yellow 0xFFFFFF00
                // has a luminance of about 0.93 and gets black text, while pure blue 0xFF0000FF,
                // about 0.07, gets white text.
                view.setBackgroundColor(colors[position]);
                // Dark text on light colours, light text on dark ones
                view.setTextColor(Color.luminance(colors[position]) > 0.5f ? Color.BLACK : Color.WHITE);
                return view;
            }
        };
        // Tapping a row reports the colour but leaves the dialog open; the presenter closes it
        // through cancelTextColorPickDialog or cancelBackgroundColorPickDialog. The Cancel button
        // dismisses rather than cancels, so it and the cancel listener never both run for one
        // close.
        return new AlertDialog.Builder(this)
                .setTitle(R.string.color_dialog_title)
                .setSingleChoiceItems(adapter, checked, (dialog, which) -> listener.onColor(colors[which]))
                .setNegativeButton(R.string.cancel, (dialog, which) -> cancel.run())
                .setOnCancelListener(dialog -> cancel.run())
                .show();
    }

    private interface ColorListener {
        void onColor(int color);
    }

    /**
     * Null-tolerant because each dialog field stays null until its first show.
     */
    private static void dismiss(AlertDialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void showBackgroundColorPickDialog(int usedColorBakground) {
        // Closing the previous instance first means that, even if the presenter asks twice, only
        // one background dialog is open and the field refers to it.
        dismiss(backgroundColorDialog);
        backgroundColorDialog = showColorPickDialog(usedColorBakground,
                presenter::backgroundColorPickerDialogOnClick, presenter::cancelBackgroundColorPickerDialog);
    }

    @Override
    public void showTextColorPickDialog(int usedTextColor) {
        dismiss(textColorDialog);
        textColorDialog = showColorPickDialog(usedTextColor,
                presenter::textColorPickerDialogOnClick, presenter::cancelTextColorPickerDialog);
    }

    @Override
    public void cancelTextColorPickDialog() {
        // Dismissing does not run the dialog's cancel listener, so a close ordered by the
        // presenter is not reported back to cancelTextColorPickerDialog.
        dismiss(textColorDialog);
    }

    @Override
    public void cancelBackgroundColorPickDialog() {
        dismiss(backgroundColorDialog);
    }

    @Override
    public void setupTextSizeField(int currentTextSizeAdapterPosition) {
        textSizeSpinner.setSelection(currentTextSizeAdapterPosition);
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundColorView.setBackgroundColor(color);
    }

    @Override
    public void setTextColor(int color) {
        textColorView.setBackgroundColor(color);
    }

    @Override
    public void setVerseUppercaseCheckBox(boolean state) {
        uppercaseSwitch.setChecked(state);
    }

    @Override
    public void setAutoUpdateCheckBox(boolean state) {
        autoUpdateSwitch.setChecked(state);
    }

    @Override
    public void setTransparentCheckBoxState(boolean state) {
        transparentSwitch.setChecked(state);
    }

    @Override
    public void setImageBackgroundCheckBoxState(boolean state) {
        imageBackgroundSwitch.setChecked(state);
    }

    @Override
    public void setNotificationCheckBox(boolean state) {
        notificationSwitch.setChecked(state);
    }

    @Override
    public void setUseSoundCheckboxState(boolean state) {
        soundSwitch.setChecked(state);
    }

    @Override
    public void setHideSharedCheckBox(boolean state) {
        hideSharedSwitch.setChecked(state);
    }

    @Override
    public void setHideMenuCheckBox(boolean state) {
        hideMenuSwitch.setChecked(state);
    }

    @Override
    public void setIsShowBibleVerseCheckBoxState(boolean state) {
        showPlaceSwitch.setChecked(state);
    }

    @Override
    public void setOwnBibleText(String string) {
        ownTextField.setText(string);
    }

    @Override
    public void setOwnBibleTextCheckboxState(boolean state) {
        ownTextSwitch.setChecked(state);
    }

    @Override
    public void setOwnBibleTextVisibility(boolean visibility) {
        // GONE also frees the field's space in the layout, which INVISIBLE would keep.
        ownTextField.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTextButtonChoose(String text) {
        chooseImageButton.setText(text);
    }

    @Override
    public void showTextChooseTextView(String text) {
        chooseImageTextView.setText(text);
    }

    @Override
    public void openChooserWithCurrentVerse() {
        // The verse is read from the presenter at the moment of sharing, and the chooser asks for
        // the receiving app each time instead of using a remembered default.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, presenter.getTextVerse());
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    @Override
    public void enableThankButton() {
    }

    @Override
    public void disableThankButton() {
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showOkButton() {
        okButton.show();
    }

    @Override
    public void hideOkButton() {
        okButton.hide();
    }

    @Override
    public void showErrorDialog() {
        dismiss(errorDialog);
        // Retry restarts the download with the URL that the download dialog set earlier; Close
        // lets the presenter record that the error was dismissed.
        errorDialog = new AlertDialog.Builder(this)
                .setMessage(R.string.download_error_message)
                .setPositiveButton(R.string.retry, (dialog, which) -> presenter.downloadData())
                .setNegativeButton(R.string.close, (dialog, which) -> presenter.hideErrorDialog())
                .show();
    }

    @Override
    public void hideErrorDialog() {
        dismiss(errorDialog);
    }

    @Override
    public void showDownloadDialog() {
        dismiss(downloadDialog);
        // A tap on an item also closes the dialog; the translation's URL is set first, because
        // downloadData uses the URL stored just before it.
        downloadDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.download_dialog_title)
                .setItems(R.array.translations, (dialog, which) -> {
                    presenter.setUrlFromDownload(which);
                    presenter.downloadData();
                })
                .show();
    }

    @Override
    public void hideDownloadDialog() {
        dismiss(downloadDialog);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showMessageDialog(String msg) {
        // Not kept in a field, so no hide call can close it; the OK button with a null listener
        // only closes it.
        new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    @Override
    public void showRateDialog() {
        // Each of the three answers maps to its own presenter method, and only the rate answer is
        // given this activity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, (dialog, which) -> presenter.rateDialogOkButtonOnClick(this))
                .setNeutralButton(R.string.rate_later, (dialog, which) -> presenter.rateDialogLetterButtonOnClick())
                .setNegativeButton(R.string.rate_never, (dialog, which) -> presenter.rateDialogNewerButtonOnClick())
                .show();
    }

    @Override
    public void showAutoUpdateLayout() {
        autoUpdateLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAutoUpdateLayout() {
        autoUpdateLayout.setVisibility(View.GONE);
    }

    @Override
    public void setPeriodicUpdateText(String text) {
        periodicUpdateTextView.setText(text);
    }

    /**
     * Обрезанное фото кладём в папку BibleVerse, которую подготовил презентер
     */
    @Override
    public void openUCropScreen(Uri uri) {
        // One file per widget id, for example widget 7 crops to BibleVerse/widget_7.jpg in the
        // app's external files directory, so cropping again overwrites that widget's earlier photo
        // while two widgets never share one.
        File photo = new File(new File(getExternalFilesDir(null), "BibleVerse"), "widget_" + getWidgetId() + ".jpg");
        UCrop.of(uri, Uri.fromFile(photo)).start(this);
    }

    @Override
    public void setUseRoundCorner(Boolean useRoundCorner) {
        roundCornerSwitch.setChecked(useRoundCorner);
    }

    @Override
    public void showSnackbar(String text) {
        // The layout must contain setting_root for the snackbar to attach to; the new snackbar
        // replaces the stored reference to the previous one.
        snackbar = Snackbar.make(findViewById(R.id.setting_root), text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }

    @Override
    public void changeOkIconButton(int icon) {
        okButton.setImageResource(icon);
    }

    @Override
    public void setActivityResult(int type) {
        // Whatever result code the presenter passes, the widget id goes back in the result intent
        // so the caller can tell which widget the result concerns.
        setResult(type, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, getWidgetId()));
    }

    @Override
    public void finishView() {
        finish();
    }
}
