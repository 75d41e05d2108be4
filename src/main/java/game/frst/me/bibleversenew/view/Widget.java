/*
 * Builds and refreshes a home-screen widget that shows a verse or the user's own text over a
 * chosen background, with the settings for each widget read from a SharedPreferences file keyed by
 * that widget's id. The system's onUpdate, a resize in onAppWidgetOptionsChanged and the
 * forced-update broadcast all end in getWidgetView. getWidgetView reads those preferences, looks
 * up the verse through getTextForWidget in that widget's own Realm, and returns RemoteViews that
 * the caller pushes to AppWidgetManager. The manual-update broadcast does not render directly; it
 * enqueues unique WorkUpdateWidgetData work for that widget. onDeleted removes the state kept for
 * each widget: pending work, preferences, notification and stored verses.
 */
package game.frst.me.bibleversenew.view;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.model.constant.DefaultValuesSP;
import game.frst.me.bibleversenew.model.constant.KeySP;
import game.frst.me.bibleversenew.model.database.VerseTable;
import game.frst.me.bibleversenew.model.helpers.ImageWidgetHelpers;
import game.frst.me.bibleversenew.model.helpers.NotificationHelper;
import game.frst.me.bibleversenew.model.work.WorkUpdateWidgetData;
import game.frst.me.bibleversenew.presenter.SettingWidgetPresenter;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Implementation of App Widget functionality.
 */

public class Widget extends AppWidgetProvider {

    /**
     * Filled by the constructor's injection call; used to show or remove the widget's notification
     * on every render and on deletion.
     */
    @Inject
    NotificationHelper notificationHelper;
    /**
     * Schedules and cancels the update work for each widget; both places name the work
     * WorkUpdateWidgetData.TAG plus the widget id, so onDeleted cancels what onReceive enqueued.
     */
    @Inject
    WorkManager workManager;

    /**
     * Compared with the widget's reported max height, which AppWidgetManager gives in dp; at or
     * below this value the widget is drawn compact: fixed background, no share row, no menu icon,
     * no upper-casing, and the whole widget opens settings.
     */
    private static final int MIN_WIDGET_HEIGHT = 109;

    /**
     * The system creates the receiver through this no-argument constructor for each broadcast, so
     * injection runs here, before any callback uses notificationHelper or workManager.
     */
    public Widget() {
        WidgetApp.getAppComponent().inject(this);
    }

    /**
     * Shared by getTextForWidget and onDeleted; each closes and clears a leftover instance before
     * opening the Realm for the widget it handles.
     */
    Realm realm;

    /**
     * Action of the broadcast attached to the update button when auto update is off; onReceive
     * turns it into queued work.
     */
    public static final String MANUAL_UPDATE_WIDGET = "manualUpdateWidget";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base class routes the standard widget broadcasts to onUpdate, onDeleted and
        // onAppWidgetOptionsChanged; the checks below handle the two custom actions.
        super.onReceive(context, intent);

        Log.d("myLog", "onReceive selectedId  = " + intent.getIntExtra(KeySP.KEY_WIDGET_ID, 0));

        if (intent.getAction().equals(MANUAL_UPDATE_WIDGET)) {
            // A missing extra yields 0.
            int widgetId = intent.getIntExtra(KeySP.KEY_WIDGET_ID, 0);
            Log.d("myLog", "MANUAL_UPDATE_WIDGET widgetId  = " + widgetId);

            Data source = new Data.Builder()
                    .putInt(KeySP.KEY_WIDGET_ID, widgetId)
                    .build();

            OneTimeWorkRequest myUpdateWidgetWorkRequest = new OneTimeWorkRequest
                    .Builder(WorkUpdateWidgetData.class)
                    .setInputData(source)
                    .build();

            // For widget 7 the work name is TAG + "7"; REPLACE cancels a still-pending request
            // with the same name, so rapid repeated taps leave one queued update per widget.
            String workID = WorkUpdateWidgetData.TAG + widgetId;
            workManager.enqueueUniqueWork(workID, ExistingWorkPolicy.REPLACE, myUpdateWidgetWorkRequest);
        }

        if(intent.getAction().equals(FORCED_UPDATE_WIDGET)){
            forcedUpdateWidget(intent.getIntExtra(KeySP.KEY_WIDGET_ID, 0));
        }

    }

    /**
     * Action that makes onReceive re-render a widget at once from its saved state, without queuing
     * work.
     */
    public static final String FORCED_UPDATE_WIDGET = "forcedUpdateWidget";

    private void forcedUpdateWidget(int idWidget){
        Log.d("myLog", "Widget forcedUpdateWidget()");
        // Uses the application context instead of the broadcast's, and reads the widget's current
        // options so the compact or full choice matches its present size.
        Context contextForWidget = WidgetApp.getMyAppContext();
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(contextForWidget);
        Bundle bundle = appWidgetManager.getAppWidgetOptions(idWidget);

        appWidgetManager.updateAppWidget(idWidget, getWidgetView(contextForWidget, idWidget, bundle));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);

        Log.d("myLog", "Widget system onUpdate()");

        // Each id is rendered on its own with its own options bundle.
        for (int appWidgetId : appWidgetIds) {
            appWidgetManager.updateAppWidget(appWidgetId, getWidgetView(context, appWidgetId, appWidgetManager.getAppWidgetOptions(appWidgetId)));
        }


    }

    /**
     * Indices into the two-element array from getTextForWidget: text first, place second.
     */
    public static int VERSE_TEXT = 0;
    public static int VERSE_PLACE = 1;

    /**
     * Every setting comes from the preferences file of this one widget, so widgets never share
     * appearance. The views are returned, not pushed; the caller passes them to updateAppWidget.
     * Side effects: it may play a page sound, it records the shown verse id, and it creates or
     * removes the notification.
     */
    public synchronized RemoteViews getWidgetView(Context context, int idWidget, Bundle appWidgetOptions) {
        Log.d("myLog", "getWidgetView id = " + idWidget);

        SharedPreferences sharedPreferences =
                context.getSharedPreferences(WidgetApp.getPreferencesKey(idWidget), Context.MODE_PRIVATE);

        // A missing max-height option gives 0, which counts as the compact layout below.
        int maxHeight = appWidgetOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);


        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

        //TODO Создаем переменную для проверки перелистывания стихов, для воспроизведения звука
        long currentIdVerse = sharedPreferences.getLong(KeySP.KEY_ID, DefaultValuesSP.DEFAULT_ID);
        // Id recorded by the previous render, compared with the current one to detect a changed
        // verse.
        long previousIdVerse = sharedPreferences.getLong(KeySP.PREVIOUS_VERSE_ID, DefaultValuesSP.DEFAULT_ID);

        //TODO Проверяем настройки включения звука
        boolean booleanSoundVerse = sharedPreferences.getBoolean(KeySP.KEY_ENABLE_SOUND, false);

        // The sound plays only when enabled and the verse changed; for example, recorded 12 and
        // current 13 plays once, and the write below makes the next render of 13 silent.
        if (booleanSoundVerse) {
            //TODO Проверяем, действительно ли поменялся текущий стих на предыдущий
            if (currentIdVerse != previousIdVerse) {
                //TODO Создаем новый поток для воспроизведения звука стиха
                new Thread(() -> {
                    // MediaPlayer.create returns null if the resource cannot be opened. The player
                    // releases itself once the sound has played.
                    MediaPlayer mediaPlayer = MediaPlayer.create(context, R.raw.turn_page2);
                    mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                    mediaPlayer.start();
                }).start();
            }
        }

        // Must come after the comparison above; writing first would make both ids equal and the
        // sound would never play.
        sharedPreferences.edit().putLong(KeySP.PREVIOUS_VERSE_ID, currentIdVerse).apply();

        // Opens the settings screen in configure mode for this widget.
        Intent intent = new Intent(context, SettingWidget.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);

        // The widget id as request code keeps each widget's PendingIntent apart. The configure
        // action keeps it apart from the share intent below, which uses the same request code,
        // because extras do not count when the system matches intents.
        PendingIntent intentMenuSetting = PendingIntent.getActivity(context, idWidget, intent, PendingIntent.FLAG_IMMUTABLE);

        // Only one of the two areas gets the settings click, and null clears a handler an earlier
        // render may have left on the other; compact size or a hidden menu make the whole layout
        // the target.
        if (maxHeight <= MIN_WIDGET_HEIGHT) {
            remoteViews.setOnClickPendingIntent(R.id.relative_layout, intentMenuSetting);
            remoteViews.setOnClickPendingIntent(R.id.mock_setting, null);
        } else  if(sharedPreferences.getBoolean(KeySP.KEY_HIDE_MENU, false)){
            remoteViews.setOnClickPendingIntent(R.id.relative_layout, intentMenuSetting);
            remoteViews.setOnClickPendingIntent(R.id.mock_setting, null);
        } else {
            remoteViews.setOnClickPendingIntent(R.id.mock_setting, intentMenuSetting);
            remoteViews.setOnClickPendingIntent(R.id.relative_layout, null);
        }

        //TODO [Share button start newActivity]
        Intent intentShared = new Intent(context, SettingWidget.class);
        intentShared.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, idWidget);
        // Carries SHARED_KEY set to true and no action, which is how it differs from the configure
        // intent.
        intentShared.putExtra(SettingWidgetPresenter.SHARED_KEY, true);

        //TODO [share_button START ACTIVITY]
        PendingIntent intentShare = PendingIntent.getActivity(context, idWidget, intentShared, PendingIntent.FLAG_IMMUTABLE);

        remoteViews.setOnClickPendingIntent(R.id.shared_button_widget, intentShare);
        //TODO [Share button end newActivity]

        if (sharedPreferences.getBoolean(KeySP.KEY_ROUND_CORNERS, true) &&
                android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            //TODO START ROUNDED CORNER IMAGE
            remoteViews.setInt(R.id.relative_layout, "setBackgroundColor", Color.TRANSPARENT);
            remoteViews.setInt(R.id.image_view, "setVisibility", View.VISIBLE);
            remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.GONE);

            ImageWidgetHelpers imageWidgetHelpers = new ImageWidgetHelpers();
            // The same value is passed to every rounded-bitmap helper call in this branch.
            int heightAndWidth = 16;

            Resources r = Resources.getSystem();
            float dp = 4;
            // Converts 4 dp to pixels with the system density; for example, density 2.75 gives
            // 11.0, cast to 11 px of padding on each side.
            float px = (dp * r.getDisplayMetrics().density);

            int valuePadding = (int) px;

            remoteViews.setViewPadding(R.id.image_view, valuePadding, valuePadding, valuePadding, valuePadding);

            // The background source is picked in this order: built-in image (the default), picked
            // image URI, transparent option, saved color.
            if (sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_CHECKBOX_IMAGE, true)) {
                // A compact widget gets a fixed color instead of the image.
                if (maxHeight <= MIN_WIDGET_HEIGHT) {
                    int colorBackground = Color.parseColor("#20070707");
                    Bitmap roundedCornerBackgroundColor =
                            imageWidgetHelpers.getRoundedCornerBackgroundColor(colorBackground, heightAndWidth);
                    remoteViews.setImageViewBitmap(R.id.image_view, roundedCornerBackgroundColor);
                } else {
                    // Drawable resource id saved in preferences, or image_99 when none is saved.
                    int img = sharedPreferences.getInt(KeySP.KEY_ID_IMAGE, R.drawable.image_99);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), img);

                    Bitmap backImg =
                            imageWidgetHelpers.getRoundedCornerBitmap(bitmap, heightAndWidth);
                    // A null result leaves whatever bitmap the view already had.
                    if (backImg != null) {
                        remoteViews.setImageViewBitmap(R.id.image_view, backImg);
                    }
                }
            } else {
                String uriPath = sharedPreferences.getString(KeySP.KEY_URI_IMAGE, null);

                if (uriPath != null) {
                    if (maxHeight <= MIN_WIDGET_HEIGHT) {
                        int colorBackground = Color.parseColor("#20070707");
                        Bitmap roundedCornerBackgroundColor =
                                imageWidgetHelpers.getRoundedCornerBackgroundColor(colorBackground, heightAndWidth);
                        remoteViews.setImageViewBitmap(R.id.image_view, roundedCornerBackgroundColor);
                    } else {
                        Uri uri = Uri.parse(uriPath);

                        Bitmap bitmap = null;
                        try {
                            // The full image is loaded through the content resolver and scaled
                            // with the display metrics before rounding; an IOException falls back
                            // to the same fixed color used for compact widgets.
                            bitmap = imageWidgetHelpers.getBitmapFittingScreen(MediaStore.Images.Media.getBitmap(
                                    context.getContentResolver(), uri), context.getResources().getDisplayMetrics());
                            Bitmap backImg =
                                    imageWidgetHelpers.getRoundedCornerBitmap(bitmap, heightAndWidth);

                            if (backImg != null) {
                                remoteViews.setImageViewBitmap(R.id.image_view, backImg);
                            }
                        } catch (IOException e) {
                            int colorBackground = Color.parseColor("#20070707");
                            Bitmap backImg =
                                    imageWidgetHelpers.getRoundedCornerBackgroundColor(colorBackground, heightAndWidth);
                            remoteViews.setImageViewBitmap(R.id.image_view, backImg);
                        }
                    }
                } else if (sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_TRANSPARENT_BACKGROUND, false)) {
                    int colorBackground = Color.parseColor("#00FFFFFF");

                    Bitmap backImg =
                            imageWidgetHelpers.getRoundedCornerBackgroundColor(colorBackground, heightAndWidth);
                    remoteViews.setImageViewBitmap(R.id.image_view, backImg);
                } else {
                    // The color key also includes the widget id, for example KEY_BACKGROUND_COLOR
                    // + "7", inside a file that already belongs to one widget.
                    int colorBackground = sharedPreferences.getInt(KeySP.KEY_BACKGROUND_COLOR + idWidget, Color.parseColor(DefaultValuesSP.DEFAULT_COLOR_BACKGROUND));
                    Bitmap backImg =
                            imageWidgetHelpers.getRoundedCornerBackgroundColor(colorBackground, heightAndWidth);
                    remoteViews.setImageViewBitmap(R.id.image_view, backImg);
                }
            }
            //TODO END ROUNDED CORNER IMAGE
        } else {
            //TODO START RECTANGLE IMAGE
            remoteViews.setInt(R.id.image_view, "setVisibility", View.GONE);
            remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.VISIBLE);
            remoteViews.setViewPadding(R.id.image_view, 0, 0, 0, 0);

            if (sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_CHECKBOX_IMAGE, true)) {
                if (maxHeight <= MIN_WIDGET_HEIGHT) {
                    // Compact: hide the picture and show a fixed color.
                    remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.GONE);
                    int colorBackground = Color.parseColor("#20070707");
                    remoteViews.setInt(R.id.relative_layout, "setBackgroundColor", colorBackground);
                } else {
                    int img = sharedPreferences.getInt(KeySP.KEY_ID_IMAGE, R.drawable.image_99);
                    remoteViews.setImageViewBitmap(R.id.image_view_center_crop,
                            BitmapFactory.decodeResource(context.getResources(), img));

                    // A transparent layout removes any color a previous render set behind the
                    // image.
                    remoteViews.setInt(R.id.relative_layout, "setBackgroundColor", Color.TRANSPARENT);
                    remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.VISIBLE);
                }
            } else {
                String uriPath = sharedPreferences.getString(KeySP.KEY_URI_IMAGE, null);

                if (uriPath != null) {
                    if (maxHeight <= MIN_WIDGET_HEIGHT) {
                        remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.GONE);
                        int colorBackground = Color.parseColor("#20070707");
                        remoteViews.setInt(R.id.relative_layout, "setBackgroundColor", colorBackground);
                    } else {
                        Uri uri = Uri.parse(uriPath);
                        // Clears the previous picture first, so a failed load below leaves the
                        // view empty instead of showing the old image.
                        remoteViews.setImageViewResource(R.id.image_view_center_crop, 0);

                        try {
                            remoteViews.setImageViewBitmap(R.id.image_view_center_crop,
                                    new ImageWidgetHelpers().getBitmapFittingScreen(MediaStore.Images.Media.getBitmap(
                                            context.getContentResolver(), uri), context.getResources().getDisplayMetrics()));
                        } catch (IOException e) {
                            // On failure a toast is shown; the steps below still run, leaving an
                            // empty view over a transparent layout.
                            Toast.makeText(context, "error load image", Toast.LENGTH_LONG).show();
                        }

                        remoteViews.setInt(R.id.relative_layout, "setBackgroundColor", Color.TRANSPARENT);
                        remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.VISIBLE);
                    }
                } else if (sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_TRANSPARENT_BACKGROUND, false)) {
                    remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.GONE);
                    int colorBackground = Color.parseColor("#00FFFFFF");
                    remoteViews.setInt(R.id.relative_layout, "setBackgroundColor", colorBackground);
                } else {
                    remoteViews.setInt(R.id.image_view_center_crop, "setVisibility", View.GONE);
                    int colorBackground = sharedPreferences.getInt(KeySP.KEY_BACKGROUND_COLOR + idWidget, Color.parseColor(DefaultValuesSP.DEFAULT_COLOR_BACKGROUND));
                    remoteViews.setInt(R.id.relative_layout, "setBackgroundColor", colorBackground);
                }
            }
        }
        //TODO END RECTANGLE IMAGE

        int textColor = sharedPreferences.getInt(KeySP.KEY_TEXT_COLOR + idWidget, Color.parseColor(DefaultValuesSP.DEFAULT_COLOR_TEXT));
        remoteViews.setInt(R.id.tv, "setTextColor", textColor);
        remoteViews.setInt(R.id.text_view_place, "setTextColor", textColor);

        // Saved as an int and applied in sp to both text views.
        float textSize = sharedPreferences.getInt(KeySP.TEXT_SIZE, DefaultValuesSP.DEFAULT_TEXT_SIZE);
        remoteViews.setTextViewTextSize(R.id.tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        remoteViews.setTextViewTextSize(R.id.text_view_place, TypedValue.COMPLEX_UNIT_SP, textSize);

        String textForWidget;
        String place;
        String[] verseAndPlace;

        // Custom-text mode skips the Realm lookup; the array still has two entries, so the
        // notification call gets the same shape.
        if (sharedPreferences.getBoolean(KeySP.KEY_PRINT_YOU_TEXT, false)) {
            textForWidget = sharedPreferences.getString(KeySP.KEY_PRINT_YOU_TEXT_SAVED_TEXT, "");
            verseAndPlace = new String[]{textForWidget, ""};
            place = "";
        } else {
            long idVerse = sharedPreferences.getLong(KeySP.KEY_ID, DefaultValuesSP.DEFAULT_ID);
            // An id not found in the Realm gives the database error string and an empty place.
            verseAndPlace = getTextForWidget(context, idVerse, idWidget);

            textForWidget = verseAndPlace[VERSE_TEXT];
            place = verseAndPlace[VERSE_PLACE];
        }

        // Compact widgets are never upper-cased; otherwise all caps is the default, using the
        // device locale's case rules.
        if (maxHeight <= MIN_WIDGET_HEIGHT) {
            remoteViews.setTextViewText(R.id.tv, textForWidget);
        } else {
            if (sharedPreferences.getBoolean(KeySP.KEY_VERSE_ALL_CUPS, true)) {
                remoteViews.setTextViewText(R.id.tv, textForWidget.toUpperCase(Locale.getDefault()));
            } else {
                remoteViews.setTextViewText(R.id.tv, textForWidget);
            }
        }
        remoteViews.setTextViewText(R.id.text_view_place, place);

        // The place view is visible when KEY_HIDE_PLACE is true, which is the default, and gone
        // when it is false.
        if (sharedPreferences.getBoolean(KeySP.KEY_HIDE_PLACE, true)) {
            remoteViews.setInt(R.id.text_view_place, "setVisibility", View.VISIBLE);
        } else {
            remoteViews.setInt(R.id.text_view_place, "setVisibility", View.GONE);
        }

        //TODO Notification START
        boolean isChecked = sharedPreferences.getBoolean(KeySP.KEY_IS_CHECKED_CHECKBOX_NOTIFICATION, false);
        // Runs on every render, so switching the option off removes a notification left from
        // earlier renders.
        if (isChecked) {
            notificationHelper.createNotification(verseAndPlace, idWidget);
        } else {
            notificationHelper.removeNotification(idWidget);
        }
        //TODO Notification END

        if (maxHeight <= MIN_WIDGET_HEIGHT) {
            remoteViews.setInt(R.id.shared_layout, "setVisibility", View.GONE);
        } else {
            boolean iconSharedHideOrShow = sharedPreferences.getBoolean(KeySP.KEY_SHARED_ICON, false);
            if (iconSharedHideOrShow) {
                remoteViews.setInt(R.id.shared_layout, "setVisibility", View.GONE);
            } else {
                remoteViews.setInt(R.id.shared_layout, "setVisibility", View.VISIBLE);

                boolean iconLike = sharedPreferences.getBoolean(KeySP.IS_LIKE, false);

                if (!iconLike) {
                    remoteViews.setImageViewResource(R.id.shared_button_widget, R.drawable.ic_like);
                } else {
                    remoteViews.setImageViewResource(R.id.shared_button_widget, R.drawable.ic_like_fill);
                }
            }
        }

        // menu_icon and mock_setting are hidden together, under the same conditions that move the
        // settings click to the whole layout above.
        if (maxHeight <= MIN_WIDGET_HEIGHT) {
            remoteViews.setInt(R.id.menu_icon, "setVisibility", View.GONE);
            remoteViews.setInt(R.id.mock_setting, "setVisibility", View.GONE);
        } else {
            boolean iconMenuHideOrShow = sharedPreferences.getBoolean(KeySP.KEY_HIDE_MENU, false);
            if (iconMenuHideOrShow) {
                remoteViews.setInt(R.id.menu_icon, "setVisibility", View.GONE);
                remoteViews.setInt(R.id.mock_setting, "setVisibility", View.GONE);
            } else {
                remoteViews.setInt(R.id.menu_icon, "setVisibility", View.VISIBLE);
                remoteViews.setInt(R.id.mock_setting, "setVisibility", View.VISIBLE);
            }
        }

        boolean autoUpdateVerse = sharedPreferences.getBoolean(KeySP.KEY_AUTO_UPDATE_VERSE, true);
        // With auto update on (the default) the button is hidden; with it off, the button sends
        // MANUAL_UPDATE_WIDGET back to this provider.
        if (autoUpdateVerse) {
            remoteViews.setInt(R.id.update_text_button, "setVisibility", View.GONE);
        } else {
            remoteViews.setInt(R.id.update_text_button, "setVisibility", View.VISIBLE);

            Intent intentForManualUpdateWidget = new Intent(context, Widget.class);

            intentForManualUpdateWidget.setAction(MANUAL_UPDATE_WIDGET);
            // Lets the broadcast reach the app even while it is in the stopped state.
            intentForManualUpdateWidget.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            intentForManualUpdateWidget.putExtra(KeySP.KEY_WIDGET_ID, idWidget);

            Log.d("myLog", "getWidgetView appWidgetId = " + idWidget);

            // Request code idWidget keeps one broadcast per widget, and the id extra tells
            // onReceive which widget to update.
            PendingIntent pendingIntentUpdateWidgetVerse = PendingIntent.getBroadcast(context,
                    idWidget, intentForManualUpdateWidget, PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.update_text_button, pendingIntentUpdateWidgetVerse);

        }

        return remoteViews;
    }

    @Override
    public synchronized void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);

        // A resize delivers new options; rendering with newOptions switches between the compact
        // and full layout at once.
        appWidgetManager.updateAppWidget(appWidgetId, getWidgetView(context, appWidgetId, newOptions));
    }

    /**
     * Each widget has its own Realm file named by its id; it is closed again once the verse is read,
     * as the system makes a new provider object for each broadcast. A missing verse returns an error
     * string with an empty place.
     */
    private synchronized String[] getTextForWidget(Context context, long idVerse, int idWidget) {
        String text;
        String place = "";

        // A leftover instance from an earlier call on this object is closed first, so at most one
        // Realm is held at a time.
        if (realm != null) {
            realm.close();
            realm = null;
        }
        // The Realm file name is the widget id as text, for example "7"; UI-thread queries and
        // writes are allowed because receiver callbacks run on the main thread.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(String.valueOf(idWidget))
                .allowWritesOnUiThread(true)
                .allowQueriesOnUiThread(true)
                .build();
        realm = Realm.getInstance(config);
        VerseTable verseTable = realm.where(VerseTable.class).equalTo("id", idVerse).findFirst();

        // Values are copied into Strings before the close below, since a managed Realm object
        // cannot be read once its Realm is closed.
        if (verseTable != null) {
            text = verseTable.getVerse();
            place = verseTable.getPlace();
        } else {
            text = context.getString(R.string.database_error_message);
        }
        realm.close();
        realm = null;

        return new String[]{text, place};
    }

    private synchronized void removeNotification(int idWidget) {
        notificationHelper.removeNotification(idWidget);
    }

    /**
     * Clears every key in this widget's preferences file; apply() updates the in-memory copy at
     * once and writes to disk in the background.
     */
    private synchronized void removeSharedPreferencesData(Context context, int idWidget) {
        SharedPreferences preferences =
                context.getSharedPreferences(WidgetApp.getPreferencesKey(idWidget), Context.MODE_PRIVATE);
        preferences.edit().clear().apply();
    }

    /**
     * Deletes every VerseTable row in one transaction; the Realm file itself stays on disk.
     */
    private void deleteAllVerse(Realm mDB) {
        mDB.executeTransaction(realm -> {
            RealmResults<VerseTable> all = realm.where(VerseTable.class).findAll();
            all.deleteAllFromRealm();
        });
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);

        //TODO TAKE IDWIDGET
        for (int idWidget : appWidgetIds) {
            Log.d("myLog", "onDeleted idWidget = " + idWidget);

            //TODO REMOVE WORK MANAGER BY TAG
            workManager.cancelUniqueWork(WorkUpdateWidgetData.TAG + idWidget);

            //TODO REMOVE SHARED PREFERENCES
            removeSharedPreferencesData(context, idWidget);

            //TODO REMOVE NOTIFICATION
            removeNotification(idWidget);

            // Same Realm naming as getTextForWidget, so this empties the file that widget read its
            // verse from.
            if (realm != null) {
                realm.close();
                realm = null;
            }

            RealmConfiguration config = new RealmConfiguration.Builder()
                    .name(String.valueOf(idWidget))
                    .allowWritesOnUiThread(true)
                    .allowQueriesOnUiThread(true)
                    .build();
            realm = Realm.getInstance(config);

            deleteAllVerse(realm);
        }
    }

}
