package game.frst.me.bibleversenew.model.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.model.constant.KeySP;
import game.frst.me.bibleversenew.model.database.VerseTable;
import game.frst.me.bibleversenew.model.helpers.JsonHelper;
import game.frst.me.bibleversenew.model.helpers.NetHelper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

/**
 * Класс (являющийся сервисом), предназначенный для скачивания стихов с сервера.<br>
 * Связан с остальной частью приложения через {@link DownloadListener Listener}.
 */

public class DownloadService extends Service {
  /**
   * These three fields are set in onCreate through the app component, so they are null before the
   * service is created.
   */
  @Inject
  NetHelper netHelper;
  @Inject
  JsonHelper jsonHelper;
  @Inject
  Context context;

  private DownloadListener listener;
  private Handler handler;

  @Override
  public void onCreate() {
    super.onCreate();
    // Все как обычно, подключаем Dagger для получения зависимостей
    WidgetApp.getAppComponent().inject(this);

    // Получаем основной поток, для возвращения в него после фоновой работы сервиса
    handler = new Handler(Looper.getMainLooper());
  }

  /**
   * Устанавливаем Listener, через который передаются данные с сервиса
   *
   * @param listener - интерфейс с двумя методами - {@link DownloadListener#onSuccess() onSuccess()}
   *                 и {@link DownloadListener#onError(Exception e) onError(Exception e)}
   */
  public void setDownloadListener(DownloadListener listener) {
    // Set by the bound client through the binder; callbacks check for null, so results are dropped
    // silently when none is set.
    this.listener = listener;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Основная работа с сервисом.
   *
   * @param widgetID - id для создания своих SharedPreference и Realm базы данных для каждого
   *                 отдельно взятого виджета
   */
  public void startDownloadVerse(int widgetID) {
    // Инициализируем SharedPreference для этого экземпляра
    SharedPreferences sharedPreferences = context.getSharedPreferences(
        WidgetApp.getPreferencesKey(widgetID), Context.MODE_PRIVATE);

    // Создание фонового потока и сам процесс скачки стиха
    new Thread(() -> {
      // Переменные для хранения строки с JSON и распарсеный с помощью JsonHelper список стихов
      String jsonString = null;
      // Starts non-null, so only a successful parse changes it.
      List<VerseTable> verseList = new ArrayList<>();

      // Задаем url по умолчанию, так как это он по умолчанию в настройках, и на всякий случай)
      // Получаем строку с JSON от сервера по url, через NetHelper
      try {
        // The stored "key_download_url" wins; the literal is used only when that key is absent.
        jsonString = netHelper.getStringFromUrl(
            sharedPreferences.getString(KeySP.KEY_DOWNLOAD_URL,
                "http://bverse-api.example/api/bverse/first_year_russian_sinod.php"));
      }
      // Если произошла ошибка обработки, то возвращаем её в главный поток, через Listener и завершаем
      catch (IOException e) {
        handler.post(() -> {if(listener != null) {listener.onError(e);}});
        // Завершение работы сервиса при ошибке
        stopSelf();
        return;
      }

      // Если все прошло хорошо, и строка с JSON не null
      if (jsonString != null) {

        // Дальше пытаемся его распарсить, если JSON не null
        try {
          verseList = jsonHelper.parseJson(jsonString);
        }
        // Опять обработка проблемы если она возникает
        catch (JSONException e) {
          handler.post(() -> {if(listener != null) {listener.onError(e);}});
          // Завершение работы сервиса
          stopSelf();
          return;
        }

        // Если все ок, и список верс не null, то действуем
        if (verseList != null) {
          // Добавляем в базу данный
          addVerseListToNewDatabase(verseList, widgetID);

          // Обновляем SharedPreference, что бы в MainFragment убрать ProgressBar и на главном
          // экране показать наш стих
          sharedPreferences.edit()
              .putBoolean(KeySP.KEY_IS_DOWNLOAD_VERSE_DATA, true).commit();

          // Так же обновим значение ключа для сравнения в MainFragment и SettingsFragment - значит
          // что установлена последняя версия проповеди
          sharedPreferences.edit()
              .putString(KeySP.REMEMBER_KEY_DOWNLOAD_URL, sharedPreferences
                  .getString(KeySP.KEY_DOWNLOAD_URL,
                      "http://bverse-api.example/api/bverse/first_year_russian_sinod.php")).commit();

          // И наконец возвращаем реультат в главный поток, через Listener
          handler.post(() -> {if(listener != null) {listener.onSuccess();}});
        }
        // Else - действуем ежели verseList оказался null
        else {
          handler.post(() -> {if(listener != null) {listener.onError(new Exception("verseList = null!!"));}});
        }
      }
      // Else - проблема при получении JSON строки, так же вернем это в главный поток
      else {
        handler.post(() -> {if(listener != null) {listener.onError(new Exception("JsonString = null!!"));}});
      }

      // Завершение работы сервиса
      stopSelf();
    }).start();
  }

  /**
   * Добавляем список верс в базу данных (которая для каждого экземпляра своя)
   *
   * @param verseList - список верс, полученных из JSON и распарсеных JsonHelper
   * @param id        - id экземпляра (для получения id базы данных)
   */
  private void addVerseListToNewDatabase(List<VerseTable> verseList, int id) {
    // Получаем базу и инициализируем автоматическое закрытие (такой вот способ try кепа)
    // The database is named after the widget id, e.g. widget 7 uses a Realm file named "7";
    // try-with-resources closes it even if a transaction fails.
    try (Realm realm = Realm.getInstance(new RealmConfiguration.Builder().name(String.valueOf(id))
        .allowWritesOnUiThread(true).allowQueriesOnUiThread(true).build())) {
      // Удаляем старые данные
      deleteAllVerse(realm);

      // Теперь добавить все данные
      realm.executeTransaction(transactionRealm -> {
        VerseTable verse;
        for (int i = 0; i < verseList.size(); i++) {
          verse = transactionRealm.createObject(VerseTable.class);
          // Ids run 1..n in list order, e.g. three verses get ids 1, 2 and 3.
          verse.setId((long) i + 1);
          // Trim removes surrounding whitespace from server text; a null verse or place throws
          // here and aborts the transaction.
          verse.setVerse(verseList.get(i).getVerse().trim());
          verse.setPlace(verseList.get(i).getPlace().trim());
        }
      });
    }
  }

  /**
   * Удаление старых данных из базы
   *
   * @param realm - база, где нужно удалить все значения
   */
  public void deleteAllVerse(Realm realm) {
    // Clears every VerseTable row in the given Realm inside its own transaction.
    realm.executeTransaction(realm1 -> realm1.where(VerseTable.class).findAll().deleteAllFromRealm());
  }

  @Override
  public IBinder onBind(Intent intent) {
    // A new binder per bind gives the client direct access to this service instance.
    return new DownloadServiceBinder(DownloadService.this);
  }

  @Override
  public boolean onUnbind(Intent intent) {
    // The client is gone: a download still running stores its verses, and its result is dropped.
    listener = null;
    return super.onUnbind(intent);
  }

  /**
   * Простой интерфейс, который предоставляет два метода для сообщения о завершении работы сервиса
   */
  public interface DownloadListener {
    void onSuccess();

    void onError(Exception e);
  }

}
