package game.frst.me.bibleversenew.domain.work

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import game.frst.me.bibleversenew.view.Widget

/**
 * Redraws every placed widget of [Widget] through the provider's own onUpdate.
 */
fun updateWidgets(context: Context) {
    val appWidgetManager = AppWidgetManager.getInstance(context)
    val widgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, Widget::class.java))
    // A new provider object is called directly, not through a broadcast, so the redraw runs on the
    // caller's thread.
    Widget().onUpdate(context, appWidgetManager, widgetIds)
}
