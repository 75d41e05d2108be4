package game.frst.me.bibleversenew.model.work;

import static android.appwidget.AppWidgetManager.INVALID_APPWIDGET_ID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.model.constant.DefaultValuesSP;
import game.frst.me.bibleversenew.model.constant.KeySP;
import game.frst.me.bibleversenew.view.Widget;

import java.util.Random;

/**
 * Periodic worker that advances one widget instance's stored data and then asks the widget to
 * redraw; the widget id comes from input data on the first run and from a stored mapping keyed by
 * this work's id afterwards.
 */
public class WorkUpdateWidgetData extends Worker {

    public static final String TAG = "PeriodicWorkTag";
    private final Context context;

    public WorkUpdateWidgetData(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        this.context = context;
    }

    @NonNull
    @Override
    synchronized public Result doWork() {
        SharedPreferences spWorkManager = context.getSharedPreferences("workManagerAppPref", Context.MODE_PRIVATE);
        // A missing "keyWidgetId" yields INVALID_APPWIDGET_ID, which selects the lookup branch
        // below.
        int newWidgetId = getInputData().getInt(KeySP.KEY_WIDGET_ID, INVALID_APPWIDGET_ID);
        Log.d("myLog", "doWork() widgetId = " + newWidgetId);

        // Если во входных данных работы передан идентификатор виджета (значение отличается
        // от INVALID_APPWIDGET_ID), то сохраняем в SharedPreference привязку идентификатора
        // работы к идентификатору экземпляра виджета и обновляем данные в виджете.
        // Иначе идентификатор виджета берётся из ранее сохранённой привязки.
        if (newWidgetId != INVALID_APPWIDGET_ID) {
            // commit() writes synchronously, so the mapping is on disk before the work reports
            // success and later runs can find it.
            spWorkManager.edit().putInt(getId().toString(), newWidgetId).commit();

            // Обновляем данные в виджете сразу после возникновения самой периодической цепочки
            // формирования обновления виджета.
            updateDataWidget(newWidgetId);

        } else {
            // Выборка значения идентификатора виджета выполняется по ключу который является
            // собственным идентификатором самой работы. Это возможно, так
            // как при первом старте wokeManager устанавливался уникальный ключ для
            // данного widgetId.
            newWidgetId = spWorkManager.getInt(getId().toString(), INVALID_APPWIDGET_ID);
            updateDataWidget(newWidgetId);
        }

        // Формируем Broadcast сигнал для существующего виджета
        // для обновления ранее обновлённых в нем данных (см. метод updateDataWidget())
        sendUpdateWidgetBroadcast(newWidgetId);

        // Сигнализируем об успешном выполнении задачи
        return Result.success();
    }

    /**
     * Данный метод предназначен для формирования и отправки BROADCAST ожидающему его
     * в системе приложению.
     *
     * @param newWidgetId - идентификатор текущего экземпляра виджета
     */
    synchronized private void sendUpdateWidgetBroadcast(int newWidgetId) {
        Intent intent = new Intent(context, Widget.class);
        intent.setAction(Widget.FORCED_UPDATE_WIDGET);
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra(KeySP.KEY_WIDGET_ID, newWidgetId);

        context.sendBroadcast(intent);
    }

    /**
     * Обновляет данные экземпляра виджета: переходит к следующему идентификатору
     * (после 365 снова к 1), выбирает случайное изображение и сбрасывает отметку "нравится".
     *
     * @param widgetId - идентификатор текущего экземпляра виджета
     */
    synchronized private void updateDataWidget(int widgetId) {

        SharedPreferences spActivity = context.getSharedPreferences(WidgetApp.getPreferencesKey(widgetId), Context.MODE_PRIVATE);

        // Формируем шаблон на котором будут базироваться все остальные данные
        long newID = spActivity.getLong(KeySP.KEY_ID, DefaultValuesSP.DEFAULT_ID) + 1;

        // Keeps "id" in the range 1..365: a stored 365 gives 366 here and wraps to 1; an absent
        // value starts at 2.
        if (newID > 365) {
            spActivity.edit().putLong(KeySP.KEY_ID, 1).commit();
            newID = 1;
        }

        spActivity.edit().putLong(KeySP.KEY_ID, newID).commit();

        // Seeded from the clock, so two runs in the same millisecond pick the same image.
        Random random = new Random(System.currentTimeMillis());
        // nextInt(127) returns 0..126, so indexImage is 1..127 and names "image_1" to "image_127".
        int indexImage = random.nextInt(127) + 1;
        String imageName = "image_" + indexImage;
        // getIdentifier returns 0 when no drawable of that name exists, and that 0 is stored as
        // is.
        int idImage = context.getResources().getIdentifier(imageName, "drawable", context.getPackageName());
        spActivity.edit().putInt(KeySP.KEY_ID_IMAGE, idImage).commit();
        spActivity.edit().putBoolean(KeySP.IS_LIKE, false).commit();

    }
}
