/*
 * Widget provider that redraws home-screen widgets through WidgetUpdater and tears down each
 * widget's stored state when it is removed. System update broadcasts, size or option changes and
 * one custom update action all lead to WidgetUpdater.update with byUserAction false. Deletion
 * clears the widget's stored configuration, cancels its scheduled work and its notification, and
 * wipes its preferences before handing the widget id to WidgetDeleteJob. The injected lateinit
 * fields must be set before onDeleted runs, or reading them throws.
 */
package game.frst.me.bibleversenew.presentation.feature.widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.work.WorkManager
import be.f0_2
import c6.b_2
import config.WidgetConfigRepository
import ea.k_2
import javax.inject.Inject
import notification.NotificationHelper
import provider.BaseWidgetProvider
import provider.WidgetDeleteJob
import repository.FileRepository
import repository.TranslateRepository
import repository.VerseRepository
import repository.WidgetPreferences
import storage.PreferencesStorage
import update.WidgetUpdater
import work.WorkNames

class Widget : BaseWidgetProvider() {

    @Inject
    lateinit var widgetConfigRepository: WidgetConfigRepository

    @Inject
    lateinit var widgetSettings: FileRepository

    @Inject
    lateinit var translateRepository: TranslateRepository

    @Inject
    lateinit var notificationHelper: NotificationHelper

    @Inject
    lateinit var widgetUpdater: VerseRepository

    @Inject
    lateinit var workManager: WorkManager

    /**
     * Runs when a widget is resized or its options change, and asks for a redraw with
     * widgetNeedChangeData false, so no new data is requested.
     */
    override fun onAppWidgetOptionsChanged(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        newOptions: Bundle
    ) {
        super.onAppWidgetOptionsChanged(
            context, appWidgetManager, appWidgetId, newOptions
        )
        WidgetUpdater.update(
            context,
            appWidgetManager,
            appWidgetId,
            widgetNeedChangeData = false,
            byUserAction = false
        )
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)

        // Every deleted widget is cleaned up.
        for (widgetId in appWidgetIds) {
            (widgetConfigRepository as WidgetPreferences).removeWidget(widgetId)

            // The unique name joins the fixed prefix with the widget id, so only this widget's
            // update work is cancelled.
            workManager.cancelUniqueWork(
                WorkNames.uniqueWorkName("WorkUpdateWidget", widgetId)
            )

            // This cancels the notification whose id equals the widget id.
            notificationHelper.notificationManager.cancel(widgetId)

            (widgetConfigRepository as WidgetPreferences).preferences?.edit()?.run {
                clear()
                commit()
            } ?: WidgetPreferences.throwNotInitialized()

            (translateRepository.store as PreferencesStorage).getPreferences(widgetId).edit()?.run {
                clear()
                commit()
            }

            // WidgetDeleteJob gets the provider, context and widget id after both preference
            // stores above are committed.
            b_2.D(  //Остальная обработка удаления выполняется в корутине
                k_2.q(
                    f0_2.b
                ), null, WidgetDeleteJob(this, context, widgetId, null), 3
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)

        // super.onReceive has already handled the standard widget broadcasts, so only the custom
        // action is handled here.
        if (intent.action == ACTION_UPDATE_WIDGET) {
            // A missing id extra gives INVALID_APPWIDGET_ID (0), and a missing flag gives false,
            // which means a redraw without new data.
            val widgetId = intent.getIntExtra(KEY_WIDGET_ID, DEFAULT_ID)
            val needChange = intent.getBooleanExtra(KEY_NEED_CHANGE_DATA, false)

            val appWidgetManager = AppWidgetManager.getInstance(context)

            WidgetUpdater.update(
                context, appWidgetManager, widgetId, needChange, byUserAction = false
            )
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) { //Обновление всех виджетов
        // Each id is redrawn with widgetNeedChangeData false.
        appWidgetIds.forEach {
            WidgetUpdater.update(
                context, appWidgetManager, it, false, byUserAction = false
            )
        }
    }

    companion object {
        const val DEFAULT_ID = AppWidgetManager.INVALID_APPWIDGET_ID

        /**
         * These constants are private, and the update branch of onReceive runs only for an intent
         * carrying exactly this action string.
         */
        private const val ACTION_UPDATE_WIDGET = "com.example.bibleVerse.action.UPDATE_WIDGET"
        private const val KEY_WIDGET_ID = "com.example.bibleVerse.key.WIDGET_ID"
        private const val KEY_NEED_CHANGE_DATA = "com.example.bibleVerse.key.NEED_CHANGE_DATA"
    }
}
