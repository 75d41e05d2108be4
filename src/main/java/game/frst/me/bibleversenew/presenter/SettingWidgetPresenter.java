/*
 * Runs the configuration screen for one home-screen verse widget, keeping a working copy of every
 * setting in memory until the user confirms. The constructor reads the widget id from the launch
 * bundle, loads each setting from that widget's own SharedPreferences file into fields, and pushes
 * them to the ConfigView through Moxy's view state. The view's click and change callbacks then
 * update only those fields, and okButtonOnClick is the single point that commits them, schedules
 * or cancels the widget's periodic WorkManager job, and finishes with RESULT_OK. Verse data is
 * fetched through a bound DownloadService whose listener reports back to the view, and a
 * per-widget Realm is opened on demand to read the current verse for copying or sharing.
 */
package game.frst.me.bibleversenew.presenter;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.appcompat.widget.SwitchCompat;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.interfaces.view.ConfigView;
import game.frst.me.bibleversenew.model.constant.DefaultValuesSP;
import game.frst.me.bibleversenew.model.constant.KeySP;
import game.frst.me.bibleversenew.model.database.VerseTable;
import game.frst.me.bibleversenew.model.helpers.NetHelper;
import game.frst.me.bibleversenew.model.helpers.NotificationHelper;
import game.frst.me.bibleversenew.model.services.DownloadService;
import game.frst.me.bibleversenew.model.services.DownloadServiceBinder;
import game.frst.me.bibleversenew.model.work.WorkUpdateWidgetData;
import game.frst.me.bibleversenew.presentation.feature.about.AboutActivity;
import game.frst.me.bibleversenew.view.Widget;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import moxy.MvpPresenter;

public class SettingWidgetPresenter extends MvpPresenter<ConfigView> {

    /**
     * Bundle key for a boolean flag; when it is true, the constructor opens the share chooser for
     * the current verse right away.
     */
    public final static String SHARED_KEY = "SettingWidgetPresenterShareKey";

    /**
     * Id of the widget being configured, or AppWidgetManager.INVALID_APPWIDGET_ID when the bundle
     * lacks it; it names the preferences file, the Realm file and the unique work.
     */
    private final int widgetID;
    /**
     * Preferences file that belongs to this widget alone, so two widgets keep separate settings.
     */
    private final SharedPreferences sharedPreferences;

    @Inject
    Context context;

    @Inject
    Widget widget;

    /**
     * Set when the bind completes and cleared on disconnect; while it is non-null,
     * startDownloadData reuses it instead of binding again.
     */
    private DownloadService downloadService;

    @Inject
    NetHelper netHelper;

    @Inject
    NotificationHelper notificationHelper;

    //Periodic Work

    @Inject
    WorkManager workManager;

    /**
     * Index into periodicTimeString and periodicUpdateTime for the interval currently chosen on
     * screen, which may differ from the saved index until OK is pressed.
     */
    public int periodicUpdateSelectedIndex;
    /**
     * Labels shown in the interval picker; position i must describe the same interval as
     * periodicUpdateTime[i], so both arrays need the same length and order.
     */
    private final String[] periodicTimeString = {
            "15 minutes",
            "30 minutes",
            "1 hour",
            "2 hours",
            "4 hours",
            "6 hours",
            "12 hours",
            "24 hours"};

    /**
     * Chosen interval in milliseconds, handed to the periodic work request when one is created.
     */
    private long periodicUpdateSelectedTime;
    /**
     * Default index 2 points at the one-hour entry, matching the one-hour default used for the
     * saved interval in milliseconds.
     */
    private final static int PERIODIC_DEFAULT_INDEX = 2;
    /**
     * Interval lengths in milliseconds, parallel to periodicTimeString; for example index 3 holds
     * 2 hours, which is 7,200,000 ms.
     */
    private final long[] periodicUpdateTime;
    {
        periodicUpdateTime = new long[]{TimeUnit.MINUTES.toMillis(15),
                TimeUnit.MINUTES.toMillis(30),
                TimeUnit.HOURS.toMillis(1),
                TimeUnit.HOURS.toMillis(2),
                TimeUnit.HOURS.toMillis(4),
                TimeUnit.HOURS.toMillis(6),
                TimeUnit.HOURS.toMillis(12),
                TimeUnit.HOURS.toMillis(24)};
    }

    /**
     * Display text for the chosen interval: the periodic_text string, a space, then the matching
     * label.
     */
    private String periodicUpdateSelectedTimeText;


    //Fields variable
    private Boolean useRoundCorner;
    /**
     * Colour fields use 0 to mean "not yet read", so their getters fall back to preferences
     * whenever the field is 0.
     */
    private int backgroundColor;
    private Boolean useTransparentBackground;
    private Boolean useImageBackground;
    private String photoUri;
    private int textColor;
    private int textSizeAdapterPosition;
    private int textSize;
    private Boolean isUppercaseText;
    private Boolean isShowLinkVerse;
    private Boolean ownBibleTextCheckboxState;
    private String ownBibleText;
    private Boolean showNotification;
    private Boolean hideSharedIcon;
    private Boolean hideMenuIcon;
    private Boolean useSound;
    private Boolean useAutoUpdate;

    /**
     * Realm opened by getTextVerse and kept open until the next call to it or onDestroy closes it.
     */
    private Realm realm;

    /**
     * Created once in the constructor and reused for every bind and for the unbind in onDestroy.
     */
    private ServiceConnection serviceConnection;
    /**
     * Set as soon as bindService is called, before the connection callback arrives, so onDestroy
     * unbinds even a bind that has not connected yet.
     */
    private boolean isServiceBound;

    /**
     * Injection has to run first because context, netHelper and workManager are used in the steps
     * that follow.
     */
    public SettingWidgetPresenter(Bundle bundle) {
        WidgetApp.getAppComponent().inject(this);

        widgetID = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        // Standard widget-configuration rule: the result stays cancelled unless okButtonOnClick
        // later replaces it with RESULT_OK, so leaving the screen any other way does not confirm
        // the widget.
        getViewState().setActivityResult(Activity.RESULT_CANCELED);

        boolean needViewSharedDialog = bundle.getBoolean(SHARED_KEY, false);
        Log.d("myLog", "needViewSharedDialog = " + needViewSharedDialog);

        if (needViewSharedDialog) {
            getViewState().openChooserWithCurrentVerse();
        }


        Log.d("myLog", "SettingWidgetPresenter widgetId = " + widgetID);

        // Preferences are opened under a name built from the widget id, so every later read and
        // write in this class touches only this widget's settings.
        sharedPreferences = context.getSharedPreferences(WidgetApp.getPreferencesKey(widgetID), Context.MODE_PRIVATE);

        // All Boolean fields are still null and all int fields 0 here, so each getter called by
        // initFields reads from preferences.
        initFields();

        getViewState().setUseRoundCorner(useRoundCorner);
        getViewState().setBackgroundColor(backgroundColor);
        getViewState().setTransparentCheckBoxState(useTransparentBackground);
        getViewState().setImageBackgroundCheckBoxState(useImageBackground);
        // Picks the button caption and the hint text from whether a photo URI was saved.
        initTextAndButtonChooseState(photoUri);
        getViewState().setTextColor(textColor);
        getViewState().setupTextSizeField(textSizeAdapterPosition);
        getViewState().setVerseUppercaseCheckBox(isUppercaseText);
        getViewState().setIsShowBibleVerseCheckBoxState(isShowLinkVerse);
        // The custom-text field is shown and filled only while its switch is on.
        if (ownBibleTextCheckboxState) {
            getViewState().setOwnBibleTextCheckboxState(true);
            getViewState().setOwnBibleTextVisibility(true);
            getViewState().setOwnBibleText(ownBibleText);
        } else {
            getViewState().setOwnBibleTextCheckboxState(false);
            getViewState().setOwnBibleTextVisibility(false);
        }
        getViewState().setNotificationCheckBox(showNotification);
        getViewState().setHideSharedCheckBox(hideSharedIcon);
        getViewState().setHideMenuCheckBox(hideMenuIcon);
        getViewState().setUseSoundCheckboxState(useSound);
        getViewState().setAutoUpdateCheckBox(useAutoUpdate);
        // The interval row is visible only while auto-update is enabled.
        if (useAutoUpdate) {
            getViewState().showAutoUpdateLayout();
            getViewState().setPeriodicUpdateText(periodicUpdateSelectedTimeText);
        } else {
            getViewState().hideAutoUpdateLayout();
        }

        // Without downloaded verse data, the OK button shows a download icon and the download
        // dialog opens at once.
        if (!isDownloadData()) {
            getViewState().changeOkIconButton(R.drawable.download_icon);
            showDownloadDialog();
        }
        // startDownloadData binds with this connection, so it must exist before the user can start
        // a download.
        initServiceConnection();

    }

    /**
     * The interval text must be read after the interval index, because
     * getLastSavedPeriodicTimeText looks up its label by periodicUpdateSelectedIndex.
     */
    private void initFields(){
        useRoundCorner = getUseRoundCorner();
        backgroundColor = getBackgroundColor();
        useTransparentBackground = getTransparentCheckBoxState();
        useImageBackground = getImageCheckBoxState();
        photoUri = getSelectedPhotoUri();
        textColor = getTextColor();
        textSizeAdapterPosition = getTextSizeAdapterPosition();
        textSize = getTextSize();
        isUppercaseText = getVerseUppercaseCheckBoxState();
        isShowLinkVerse = getShowBibleVerseCheckboxState();
        ownBibleTextCheckboxState = getLastSavedOwnBibleTextCheckBoxState();
        ownBibleText = getOwnBibleText();
        showNotification = getNotificationCheckBoxState();
        hideSharedIcon = getSharedCheckBoxState();
        hideMenuIcon = getHideMenuCheckBoxState();
        useSound = getLastSavedUseSoundCheckboxState();
        useAutoUpdate = getAutoUpdateCheckboxState();
        periodicUpdateSelectedIndex = getLastSavedPeriodicUpdateIndex();
        periodicUpdateSelectedTime = getLastSavedSelectedPeriodicTime();
        periodicUpdateSelectedTimeText = getLastSavedPeriodicTimeText();
    }

    /**
     * Saved interval in milliseconds, one hour when nothing was stored; createUniquePeriodicWork
     * is what writes it.
     */
    private long getLastSavedSelectedPeriodicTime(){
        return sharedPreferences.getLong(KeySP.PERIODIC_UPDATE_TIME, TimeUnit.HOURS.toMillis(1));
    }

    /**
     * Saved interval index, written only by createUniquePeriodicWork, so it reflects the interval
     * of the work that was last scheduled.
     */
    private int getLastSavedPeriodicUpdateIndex(){
        return sharedPreferences.getInt(KeySP.PERIODIC_UPDATE_INDEX, PERIODIC_DEFAULT_INDEX);
    }

    /**
     * Builds the text from the current index, not from preferences; an index outside 0..7 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getLastSavedPeriodicTimeText(){
        return context.getString(R.string.periodic_text) + " " + periodicTimeString[periodicUpdateSelectedIndex];
    }

    private Boolean getLastSavedUseSoundCheckboxState(){
        return sharedPreferences.getBoolean(KeySP.KEY_ENABLE_SOUND, false);
    }

    private Boolean getLastSavedOwnBibleTextCheckBoxState(){
        return sharedPreferences.getBoolean(KeySP.KEY_PRINT_YOU_TEXT, false);
    }

    /**
     * Returns the field once it is set, so text typed on screen wins over the saved text.
     */
    private String getOwnBibleText(){
        return ownBibleText == null ? sharedPreferences.getString(KeySP.KEY_PRINT_YOU_TEXT_SAVED_TEXT, "") : ownBibleText;
    }

    /**
     * Releases the service bind and the Realm opened by getTextVerse when Moxy destroys the
     * presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // A bind is released whether or not the service has connected yet.
        if (isServiceBound) {
            if (serviceConnection != null){
                context.unbindService(serviceConnection);
            }
        }

        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Lazy read: the field wins once set; otherwise the saved flag, defaulting to rounded corners
     * on.
     */
    public Boolean getUseRoundCorner(){
        return useRoundCorner == null ? sharedPreferences.getBoolean(KeySP.KEY_ROUND_CORNERS, true) : useRoundCorner;
    }

    /**
     * The preference key carries the widget id as a suffix; a saved colour of 0 cannot be told
     * apart from "unread", so it is read from preferences again.
     */
    private int getBackgroundColor() {
        return backgroundColor == 0 ? sharedPreferences.getInt(KeySP.KEY_BACKGROUND_COLOR + widgetID, Color.parseColor(DefaultValuesSP.DEFAULT_COLOR_BACKGROUND)) : backgroundColor;
    }

    /**
     * Field first, then the saved URI; null means no photo is chosen.
     */
    public String getSelectedPhotoUri() {
        return photoUri == null ? sharedPreferences.getString(KeySP.KEY_URI_IMAGE, null) : photoUri;
    }

    /**
     * Unlike the other setters, this one updates preferences right away instead of waiting for OK,
     * so showBackgroundColorPickerDialog stops blocking the colour picker at once.
     */
    public void removeSelectedUri() {
        sharedPreferences.edit().remove(KeySP.KEY_URI_IMAGE).apply();
        photoUri = null;
    }

    /**
     * Same lazy rule as getBackgroundColor: the key carries the widget id and a value of 0 means
     * "read it from preferences".
     */
    private int getTextColor() {
        return textColor == 0 ? sharedPreferences.getInt(KeySP.KEY_TEXT_COLOR + widgetID, Color.parseColor(DefaultValuesSP.DEFAULT_COLOR_TEXT)) : textColor;
    }

    /**
     * Position 0 counts as unset, so choosing the first spinner entry makes the next call fall
     * back to the saved position.
     */
    private int getTextSizeAdapterPosition() {
        return textSizeAdapterPosition == 0 ? sharedPreferences.getInt(KeySP.SELECTED_TEXT_SIZE_POSITION, DefaultValuesSP.DEFAULT_TEXT_SIZE_POSITION) : textSizeAdapterPosition;
    }

    private int getTextSize(){
        return textSize == 0 ? sharedPreferences.getInt(KeySP.TEXT_SIZE, DefaultValuesSP.DEFAULT_TEXT_SIZE) : textSize;
    }

    /**
     * Reads the KEY_HIDE_PLACE flag, default false; okButtonOnClick writes isShowLinkVerse back
     * under the same key.
     */
    private Boolean getShowBibleVerseCheckboxState(){
        return sharedPreferences.getBoolean(KeySP.KEY_HIDE_PLACE, false);
    }


    /**
     * Builds the connection used by startDownloadData; the download itself starts only inside
     * onServiceConnected.
     */
    private void initServiceConnection(){
        serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is expected to be a DownloadServiceBinder; any other binder type
                // throws ClassCastException here.
                downloadService = ((DownloadServiceBinder) service).getService();
                // The listener is attached before the download starts, so even a quick result
                // reaches the view.
                downloadService.setDownloadListener(new DownloadService.DownloadListener() {
                    @Override
                    public void onSuccess() {
                        // Success restores the OK button with its normal icon, replacing the
                        // download icon set in the constructor.
                        getViewState().hideProgressBar();
                        getViewState().showOkButton();
                        getViewState().changeOkIconButton(R.drawable.ok_button);
                        getViewState().showSnackbar(context.getString(R.string.download_succes));
                    }

                    @Override
                    public void onError(final Exception e) {
                        getViewState().hideProgressBar();
                        getViewState().showOkButton();
                        getViewState().showErrorDialog();
                    }
                });

                // First download after binding; later downloads go through startDownloadData's
                // reuse path instead.
                downloadService.startDownloadVerse(widgetID);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // Clearing the service makes the next startDownloadData bind again instead of
                // calling a lost instance.
                downloadService = null;
            }
        };
    }

    /**
     * Takes the URI as a parameter rather than reading the field, so it can be run on any value.
     */
    private void initTextAndButtonChooseState(String photoUri) {
        if (photoUri == null) {
            getViewState().setTextButtonChoose(context.getString(R.string.choose_button_text));
            getViewState().showTextChooseTextView(context.getString(R.string.tv_text_choose_image));
        } else {
            getViewState().setTextButtonChoose(context.getString(R.string.clear_button_choose_text));
            // The hint shows a fixed prefix followed by the saved URI.
            getViewState().showTextChooseTextView("Выбран файл: " + photoUri);
        }
    }

    public void showDownloadDialog() {
        getViewState().showDownloadDialog();
    }

    /**
     * Flag for whether verse data exists for this widget; this class only reads it.
     */
    private boolean isDownloadData() {
        return sharedPreferences.getBoolean(KeySP.KEY_IS_DOWNLOAD_VERSE_DATA, false);
    }

    /**
     * Offline: the OK button is restored and the error dialog shown; online: downloads when
     * nothing is stored yet or when the two saved URLs differ.
     */
    public void downloadData() {
        if (netHelper.isOnline()) {
            if (!isDownloadData()) {
                startDownloadData();
            } else {
                // Both keys fall back to the same default, so when neither is set the two values
                // match and no new download starts.
                String downloadUrl = sharedPreferences.getString(KeySP.REMEMBER_KEY_DOWNLOAD_URL,
                        "http://bibledata.example/api/bverse/first_year_russian_sinod.php");
                String rememberDownloadUrl = sharedPreferences.getString(KeySP.KEY_DOWNLOAD_URL,
                        "http://bibledata.example/api/bverse/first_year_russian_sinod.php");

                // Equal values mean the translation picked now is the one already in use, so only
                // a snackbar appears.
                if (downloadUrl.equals(rememberDownloadUrl)) {
                    getViewState().showSnackbar(context.getString(R.string.using_translte_error));
                } else {
                    startDownloadData();
                }
            }
        } else {
            // The OK button is shown again because startDownloadData may have hidden it on an
            // earlier attempt.
            getViewState().showOkButton();
            getViewState().showErrorDialog();
        }
    }

    /**
     * Clears both dialogs and swaps the OK button for a progress bar, which the listener in
     * initServiceConnection later undoes.
     */
    private void startDownloadData(){
        getViewState().hideDownloadDialog();
        getViewState().hideErrorDialog();
        getViewState().hideOkButton();
        getViewState().showProgressBar();

        // A bound service is not connected again, so a later download starts on it directly.
        if (downloadService != null) {
            downloadService.startDownloadVerse(widgetID);
            return;
        }

        // BIND_AUTO_CREATE starts the service if needed; the download begins in
        // onServiceConnected.
        Intent intent = new Intent(context, DownloadService.class);
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        isServiceBound = true;
    }

    public void hideDownloadDialog(){
        getViewState().hideDownloadDialog();
    }

    public void hideErrorDialog(){
        getViewState().hideErrorDialog();
    }

    /**
     * Without verse data the screen closes as cancelled; otherwise every in-memory setting is
     * committed, the periodic work is reconciled, and the screen closes with RESULT_OK.
     */
    public void okButtonOnClick() {
        boolean isDownloadData = isDownloadData();
        // Uses the saved flag, so a download finished during this session counts.
        if (!isDownloadData) {
            //если не скачалась БД
            getViewState().showDownloadDialog();
            getViewState().setActivityResult(Activity.RESULT_CANCELED);
            getViewState().finishView();
        } else {
            // Each value is written with a separate synchronous commit, in order, so those before
            // an early return below stay saved.
            sharedPreferences.edit().putBoolean(KeySP.KEY_ROUND_CORNERS, useRoundCorner).commit();
            sharedPreferences.edit().putInt(KeySP.KEY_BACKGROUND_COLOR + widgetID, backgroundColor).commit();
            sharedPreferences.edit().putBoolean(KeySP.KEY_IS_CHECKED_TRANSPARENT_BACKGROUND, useTransparentBackground).commit();
            sharedPreferences.edit().putBoolean(KeySP.KEY_IS_CHECKED_CHECKBOX_IMAGE, useImageBackground).commit();
            sharedPreferences.edit().putString(KeySP.KEY_URI_IMAGE, photoUri).commit();
            sharedPreferences.edit().putInt(KeySP.KEY_TEXT_COLOR + widgetID, textColor).commit();
            sharedPreferences.edit().putInt(KeySP.SELECTED_TEXT_SIZE_POSITION, textSizeAdapterPosition).commit();
            sharedPreferences.edit().putInt(KeySP.TEXT_SIZE, textSize).commit();
            sharedPreferences.edit().putBoolean(KeySP.KEY_VERSE_ALL_CUPS, isUppercaseText).commit();
            sharedPreferences.edit().putBoolean(KeySP.KEY_HIDE_PLACE, isShowLinkVerse).commit();
            // With custom text on, empty text stops the method after a snackbar; the settings
            // written above stay saved, the screen stays open, and nothing after this point is
            // written.
            if (ownBibleTextCheckboxState) {
                // getOwnBibleText defaults to an empty string, so ownBibleText is non-null here.
                if (ownBibleText.isEmpty()) {
                    getViewState().showSnackbar(context.getString(R.string.empty_you_verse_text));
                    return;
                } else {
                    sharedPreferences.edit().putBoolean(KeySP.KEY_PRINT_YOU_TEXT, true).commit();
                    sharedPreferences.edit().putString(KeySP.KEY_PRINT_YOU_TEXT_SAVED_TEXT, ownBibleText).commit();
                }
            } else {
                sharedPreferences.edit().putBoolean(KeySP.KEY_PRINT_YOU_TEXT, false).commit();
                sharedPreferences.edit().putString(KeySP.KEY_PRINT_YOU_TEXT_SAVED_TEXT, ownBibleText).commit();
            }
            sharedPreferences.edit().putBoolean(KeySP.KEY_IS_CHECKED_CHECKBOX_NOTIFICATION, showNotification).commit();
            sharedPreferences.edit().putBoolean(KeySP.KEY_SHARED_ICON, hideSharedIcon).commit();
            sharedPreferences.edit().putBoolean(KeySP.KEY_HIDE_MENU, hideMenuIcon).commit();
            sharedPreferences.edit().putBoolean(KeySP.KEY_ENABLE_SOUND, useSound).commit();

            // The auto-update flag is saved before scheduling so it persists even when the work
            // calls below fail.
            sharedPreferences.edit().putBoolean(KeySP.KEY_AUTO_UPDATE_VERSE, useAutoUpdate).commit();
            boolean needUpdateWidget = false;
            if (useAutoUpdate) {

                UUID workInfoId;

                // Id of the last work request created by createUniquePeriodicWork, or the fallback
                // string when none was saved.
                String workId = sharedPreferences.getString(KeySP.KEY_WORK_IS_ACTIVE2, "22222222-2222-22fb-af22-fc2222222b22");
                workInfoId = UUID.fromString(workId);

                WorkInfo workInfo = null;
                try {
                    // Blocks the calling thread until WorkManager answers the lookup.
                    workInfo = workManager.getWorkInfoById(workInfoId).get();
                    Log.d("myLog", "workInfo = " + workInfo);

                } catch (Exception e) {
                    Log.d("myLog", "workInfo exception = " + e);
                    //создаем уникальнную периодическую работу
                    createUniquePeriodicWork();
                }

                // Existing work is trusted only when it is enqueued and its id is not the fallback
                // string; every other case creates new work.
                if (workInfo != null &&
                        !workInfo.getId().toString().equals("22222222-2222-22fb-af22-fc2222222b22") &&
                        workInfo.getState() == WorkInfo.State.ENQUEUED) {

                    Log.d("myLog", "if (workInfo != null && workInfo.getState() == WorkInfo.State.ENQUEUED )");

                    // Compares with the index saved when the work was last scheduled; for example,
                    // saved index 2 and chosen index 4 means the one-hour job is replaced by a
                    // four-hour one.
                    int lastSavedPeriodicUpdateIndex = getLastSavedPeriodicUpdateIndex();
                    // A changed interval cancels and recreates the work; an unchanged one keeps it
                    // and only forces a widget refresh.
                    if (periodicUpdateSelectedIndex != lastSavedPeriodicUpdateIndex) {
                        //отменяем предыдущую работу
                        cancelUniqueWork();

                        //создаем уникальнную периодическую работу
                        createUniquePeriodicWork();
                    } else {
                        //уже выполняется периодическая работа, только обновляем виджет
                       needUpdateWidget = true;
                    }
                } else {
                    //создаем уникальнную периодическую работу
                    createUniquePeriodicWork();
                }

                // The toast names the interval label for the chosen index, whether the work was
                // kept or rescheduled.
                getViewState().showToast(context.getString(R.string.periodic_ok_toast) + " " + periodicTimeString[periodicUpdateSelectedIndex]);

            } else {
                //отменяем работу
                cancelUniqueWork();
                //обновляем виджет
                needUpdateWidget = true;
            }

            // needUpdateWidget stays false whenever new work was created, so the broadcast goes
            // out only when the work was kept or cancelled.
            if (needUpdateWidget) {
                updateWidget(widgetID);
            }

            // The result changes to OK only at the end, after everything above has been saved.
            getViewState().setActivityResult(Activity.RESULT_OK);
            getViewState().finishView();
        }
    }

    /**
     * The unique work name is the worker's TAG plus the widget id, so only this widget's job is
     * cancelled.
     */
    private void cancelUniqueWork(){
        workManager.cancelUniqueWork(WorkUpdateWidgetData.TAG + widgetID);
    }

    /**
     * Saves the chosen index and interval first, because okButtonOnClick compares against that
     * saved index the next time it runs.
     */
    private void createUniquePeriodicWork(){
        sharedPreferences.edit().putInt(KeySP.PERIODIC_UPDATE_INDEX, periodicUpdateSelectedIndex).commit();
        sharedPreferences.edit().putLong(KeySP.PERIODIC_UPDATE_TIME, periodicUpdateSelectedTime).commit();

        // The request carries the widget id as input data and starts after a two-second delay; the
        // interval is given in milliseconds, for example 3,600,000 for one hour.
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(WorkUpdateWidgetData.class,
                periodicUpdateSelectedTime,
                TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putInt(KeySP.KEY_WIDGET_ID, widgetID).build())
                .setInitialDelay(2, TimeUnit.SECONDS)
                .build();
        Log.d("myLog", "createUniquePeriodicWork id = " + workRequest.getId());
        //записываем данные работы на будущее, необходимо на всякий случай, если нужно будет отменить работу
        sharedPreferences.edit().putString(KeySP.KEY_WORK_IS_ACTIVE2, workRequest.getId().toString()).commit();

        // REPLACE swaps out any job already queued under this widget's unique name, so each widget
        // keeps at most one periodic job.
        workManager.enqueueUniquePeriodicWork(WorkUpdateWidgetData.TAG + widgetID, ExistingPeriodicWorkPolicy.REPLACE, workRequest);
    }

    /**
     * Sends a FORCED_UPDATE_WIDGET broadcast to the Widget receiver with the given widget id in
     * its extras.
     */
    public void updateWidget(int widgetId) {
        Intent intent = new Intent(context, Widget.class);
        intent.setAction(Widget.FORCED_UPDATE_WIDGET);
        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the receiver even while the app
        // package is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(KeySP.KEY_WIDGET_ID, widgetId);
        context.sendBroadcast(intent);
    }

    /**
     * The picker opens on the colour currently held in the field, or the saved one if the field is
     * 0.
     */
    public void showTextColorPickerDialog() {
        getViewState().showTextColorPickDialog(getTextColor());
    }

    /**
     * The chosen colour lives only in the field until okButtonOnClick saves it.
     */
    public void textColorPickerDialogOnClick(int color) {
        textColor = color;
        getViewState().setTextColor(color);
        getViewState().cancelTextColorPickDialog();
    }

    public void cancelTextColorPickerDialog() {
        getViewState().cancelTextColorPickDialog();
    }

    public void backgroundColorOnClick() {
        showBackgroundColorPickerDialog();
    }

    /**
     * The transparent and image switches exclude each other: turning one on turns the other off in
     * the field and on screen, while turning one off changes nothing else.
     */
    public void transparentCheckboxOnClick(View view) {
        useTransparentBackground = ((SwitchCompat)view).isChecked();
        if (useTransparentBackground){
            useImageBackground = false;
            getViewState().setImageBackgroundCheckBoxState(false);
        }
    }

    /**
     * Mirror of transparentCheckboxOnClick with the two roles swapped.
     */
    public void imageCheckBoxOnClick(View view) {
        useImageBackground= ((SwitchCompat)view).isChecked();
        if (useImageBackground){
            useTransparentBackground = false;
            getViewState().setTransparentCheckBoxState(false);
        }
    }

    public void notificationCheckBoxOnClick(View view) {
        showNotification = ((SwitchCompat)view).isChecked();
    }

    /**
     * Stores the download source for the spinner position in preferences right away; positions 0
     * to 6 each select one fixed source, and any other position leaves the saved value as it is.
     */
    public void setUrlFromDownload(int position) {

        switch (position) {
            case 0:
                sharedPreferences.edit().putString(KeySP.KEY_DOWNLOAD_URL, "http://bibledata.example/api/bverse/first_year_russian_sinod.php").commit();
                break;
            case 1:
                sharedPreferences.edit().putString(KeySP.KEY_DOWNLOAD_URL, "http://bibledata.example/api/bverse/first_year_russian_sovremenniy.php").commit();
                break;
            case 2:
                sharedPreferences.edit().putString(KeySP.KEY_DOWNLOAD_URL, "http://bibledata.example/api/bverse/first_year_english.php").commit();
                break;
            case 3:
                sharedPreferences.edit().putString(KeySP.KEY_DOWNLOAD_URL, "http://bibledata.example/api/bverse/first_year_english_iakov_translate.php").commit();
                break;
            case 4:
                sharedPreferences.edit().putString(KeySP.KEY_DOWNLOAD_URL, "http://bibledata.example/api/bverse/first_year_german.php").commit();
                break;
            case 5:
                sharedPreferences.edit().putString(KeySP.KEY_DOWNLOAD_URL, "http://bibledata.example/api/bverse/first_year_french.php").commit();
                break;
            case 6:
                sharedPreferences.edit().putString(KeySP.KEY_DOWNLOAD_URL, "http://bibledata.example/api/bverse/first_year_spanish.php").commit();
                break;

        }

    }

    /**
     * Same lazy rule as the other Boolean getters, with image background on by default.
     */
    private boolean getImageCheckBoxState() {
        return useImageBackground == null ? sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_CHECKBOX_IMAGE, true) : useImageBackground;
    }

    /**
     * Transparent background defaults to off when nothing is saved.
     */
    private boolean getTransparentCheckBoxState() {
        return useTransparentBackground == null ? sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_TRANSPARENT_BACKGROUND, false) : useTransparentBackground;
    }

    private boolean getNotificationCheckBoxState() {
        return sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_CHECKBOX_NOTIFICATION, false);
    }

    private boolean getVerseUppercaseCheckBoxState() {
        return sharedPreferences.getBoolean(KeySP.KEY_VERSE_ALL_CUPS, true);
    }

    private boolean getSharedCheckBoxState() {
        return sharedPreferences.getBoolean(KeySP.KEY_SHARED_ICON, false);
    }

    private boolean getHideMenuCheckBoxState() {
        return sharedPreferences.getBoolean(KeySP.KEY_HIDE_MENU, false);
    }

    /**
     * Auto-update defaults to on for a widget with no saved choice.
     */
    private boolean getAutoUpdateCheckboxState(){
        return sharedPreferences.getBoolean(KeySP.KEY_AUTO_UPDATE_VERSE, true);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the injected context may not be an Activity.
     */
    public void onClickMenuItemAboutUs() {
        context.startActivity(new Intent(context, AboutActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Holds the URI in memory only; it reaches preferences through okButtonOnClick.
     */
    public void savePhotoUri(Uri uri) {
        photoUri = uri.toString();
        getViewState().showTextChooseTextView("Выбран файл: " + uri.toString());
        getViewState().setTextButtonChoose(context.getString(R.string.clear_button_choose_text));
    }

    /**
     * Opens the colour picker only when no image background is set, no photo URI is saved in
     * preferences, and transparency is off; the first of these that fails picks the snackbar shown
     * instead.
     */
    private void showBackgroundColorPickerDialog() {
        boolean isCheckedImageCheckBox = getImageCheckBoxState();
        if (isCheckedImageCheckBox) {
            getViewState().showSnackbar(context.getString(R.string.check_box_ban));
        } else {
            // Checks the saved URI rather than the field, so a photo chosen this session but not
            // saved yet does not block the picker.
            boolean isPhotoExist = sharedPreferences.getString(KeySP.KEY_URI_IMAGE, null) != null;
            if (isPhotoExist) {
                getViewState().showSnackbar(context.getString(R.string.clear_button_click));
            } else {
                boolean isCheckedTransparentCheckBox = getTransparentCheckBoxState();
                if (isCheckedTransparentCheckBox) {
                    getViewState().showSnackbar(context.getString(R.string.check_box_transparent_ban));
                } else {
                    getViewState().showBackgroundColorPickDialog(getBackgroundColor());
                }
            }
        }
    }

    /**
     * Like the text colour, the background colour is saved only when OK is pressed.
     */
    public void backgroundColorPickerDialogOnClick(int color) {
        backgroundColor = color;
        getViewState().setBackgroundColor(color);
        getViewState().cancelBackgroundColorPickDialog();
    }

    public void cancelBackgroundColorPickerDialog() {
        getViewState().cancelBackgroundColorPickDialog();
    }

    /**
     * Uses the caller's context to inflate the spinner layouts, not the injected one.
     */
    public SpinnerAdapter getSpinnerAdapter(Context context) {
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context,
                R.array.text_size, R.layout.spinner_item_layout);
        adapter.setDropDownViewResource(R.layout.spinner_drap_down_item);
        return adapter;
    }

    /**
     * Copies the verse text from getTextVerse to the clipboard as plain text.
     */
    public void copyText() {
        ClipboardManager clipboardManager = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
        ClipData clipData = ClipData.newPlainText("", getTextVerse());
        // The snackbar appears only when the clipboard service was available and the clip was set.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(clipData);
            getViewState().showSnackbar(context.getString(R.string.copy_text));
        }
    }

    /**
     * Looks up the widget's current verse by the saved id and returns it as the verse text, two
     * spaces, then the place in parentheses.
     */
    public CharSequence getTextVerse() {
        Long id = sharedPreferences.getLong(KeySP.KEY_ID, DefaultValuesSP.DEFAULT_ID);
        String verse, place;

        // Any Realm left from an earlier call is closed first, so only one instance stays open.
        if (realm != null){
            realm.close();
            realm = null;
        }

        // The Realm file is named after the widget id, so each widget reads its own verse data;
        // UI-thread reads and writes are allowed because this runs on the main thread.
        realm = Realm.getInstance(new RealmConfiguration.Builder()
                .name(String.valueOf(widgetID))
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .build());
        VerseTable verseTable = realm.where(VerseTable.class)
                .equalTo("id", id)
                .findFirst();
        // A missing row yields the database error message with an empty place, giving the error
        // text followed by empty parentheses.
        if (verseTable != null) {
            verse = verseTable.getVerse();
            place = verseTable.getPlace();
        } else {
            verse = context.getString(R.string.database_error_message);
            place = "";
        }
        return (verse + "  (" + place + ")");
    }


    public void uppercaseVerseOnClick(View view) {
        isUppercaseText = ((SwitchCompat)view).isChecked();
    }

    public void hideBiblePlaceOnClick(View view) {
        isShowLinkVerse = ((SwitchCompat)view).isChecked();
    }


    public void sharedCheckBoxOnClick(View view) {
        hideSharedIcon = ((SwitchCompat)view).isChecked();
    }

    /**
     * The explanation dialog appears only when the menu icon is being hidden, not when it is shown
     * again.
     */
    public void hideMenuCheckBoxOnClick(View view) {
        hideMenuIcon = ((SwitchCompat)view).isChecked();
        if (hideMenuIcon) {
            getViewState().showMessageDialog(context.getString(R.string.hide_menu_dialog));
        }
    }

    /**
     * Turning auto-update off shows an explanation and hides the interval row; turning it on shows
     * the row with the current interval text.
     */
    public void autoUpdateCheckBoxOnClick(View view) {
        useAutoUpdate = ((SwitchCompat)view).isChecked();
        if (!useAutoUpdate) {
            getViewState().showMessageDialog(context.getString(R.string.disable_auto_update_dialog));
            getViewState().hideAutoUpdateLayout();
        } else {
            getViewState().showAutoUpdateLayout();
            getViewState().setPeriodicUpdateText(periodicUpdateSelectedTimeText);
        }
    }

    /**
     * Opens the crop screen only once a BibleVerse folder exists in the app's external files
     * directory; when it cannot be created, a snackbar is shown instead.
     */
    public void openCropPhotoScreen(Uri resultUri) {
        boolean isDirCreated;

        //этот код предназначен для создания папки для файл-провайдера
        File file = new File(context.getExternalFilesDir(null), "BibleVerse");
        // mkdirs returns false for a folder that already exists, so the existence check comes
        // first.
        boolean directoryIsExist = file.exists();
        if (directoryIsExist) {
            isDirCreated = true;
        } else {
            isDirCreated = file.mkdirs();
        }

        if (isDirCreated) {
            getViewState().openUCropScreen(resultUri);
        } else {
            getViewState().showSnackbar(context.getString(R.string.error_install_photo));
        }
    }

    /**
     * Returns the label array itself, so list positions in the picker line up with the indexes
     * passed to choosePeriodicTimeOkClick.
     */
    public String[] getPeriodicTime(){
        return periodicTimeString;
    }

    /**
     * Updates index, milliseconds and text together; for example position 5 selects 6 hours,
     * 21,600,000 ms. A position outside 0 to 7 throws ArrayIndexOutOfBoundsException.
     */
    public void choosePeriodicTimeOkClick(int position) {
        periodicUpdateSelectedIndex = position;
        periodicUpdateSelectedTime = periodicUpdateTime[position];
        periodicUpdateSelectedTimeText = context.getString(R.string.periodic_text) + " " + periodicTimeString[position];
        getViewState().setPeriodicUpdateText(periodicUpdateSelectedTimeText);
    }

    public void enableSoundCheckBoxOnClick(View view) {
        useSound = ((SwitchCompat)view).isChecked();
    }

    /**
     * Stored for okButtonOnClick, which refuses empty text while the custom-text switch is on.
     */
    public void ownTextFieldChanged(String text) {
        ownBibleText = text;
    }

    public void roundCheckBoxOnClick(View view) {
        useRoundCorner = ((SwitchCompat)view).isChecked();
    }

    /**
     * Keeps the spinner position and the text size together so both are saved by okButtonOnClick.
     */
    public void textSizeSelected(int selectedPosition, int textSize) {
        textSizeAdapterPosition = selectedPosition;
        this.textSize = textSize;
    }

    /**
     * Showing the field again refills it with the text held in memory, so text typed earlier
     * survives hiding.
     */
    public void printYouVerseOnClick(View view) {
        ownBibleTextCheckboxState = ((SwitchCompat)view).isChecked();

        if (ownBibleTextCheckboxState){
            getViewState().setOwnBibleTextVisibility(true);
            getViewState().setOwnBibleText(ownBibleText);
        } else {
            getViewState().setOwnBibleTextVisibility(false);
        }
    }


    /**
     * Counts openings in preferences and shows the rating dialog once the count before this
     * opening is 5 or more, unless the user opted out.
     */
    public void checkRate() {

        int countOpenApplication = sharedPreferences.getInt(KeySP.COUNT_OPEN_APP, 0);
        boolean isShowDialog = false;

        // The test uses the value before the increment: a stored 5 shows the dialog and saves 6.
        if (countOpenApplication >= 5) {
            isShowDialog = true;
        }
        // The counter is incremented even when the user has opted out.
        sharedPreferences.edit().putInt(KeySP.COUNT_OPEN_APP, ++countOpenApplication).apply();

        // The opt-out is set by the rate and never buttons; when set, the method stops before
        // showing anything.
        boolean isDontShowRateDialog = sharedPreferences.getBoolean(KeySP.KEY_DO_NOT_DISTURB, false);

        if (isDontShowRateDialog) {
            return;
        }

        if (isShowDialog) {
            getViewState().showRateDialog();
        }
    }

    /**
     * Tries the store app first and falls back to the store web page when no app handles the
     * market URI; either way the dialog is switched off for good.
     */
    public void rateDialogOkButtonOnClick(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // These flags open the store as a separate document and keep it out of this app's back
        // stack.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Web fallback, for devices without an app that can open the market scheme.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        sharedPreferences.edit().putBoolean(KeySP.KEY_DO_NOT_DISTURB, true).apply();
    }

    /**
     * Resetting the counter to 0 means the dialog returns after five more openings.
     */
    public void rateDialogLetterButtonOnClick() {
        sharedPreferences.edit().putInt(KeySP.COUNT_OPEN_APP, 0).apply();
    }

    /**
     * Same opt-out as after rating, but without opening the store.
     */
    public void rateDialogNewerButtonOnClick() {
        sharedPreferences.edit().putBoolean(KeySP.KEY_DO_NOT_DISTURB, true).apply();
    }

    /**
     * Offline, a snackbar warns the user, and the chooser is opened either way.
     */
    public void menuSharedButtonOnClick() {
        boolean isOnline = netHelper.isOnline();
        if (!isOnline){
            getViewState().showSnackbar(context.getString(R.string.check_internet));
        }
        getViewState().openChooserWithCurrentVerse();
    }
}
