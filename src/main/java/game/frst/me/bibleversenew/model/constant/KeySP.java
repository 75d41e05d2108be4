/*
 * Thirty string keys, one per setting, used as KeySP.NAME because interface fields are implicitly
 * public static final.
 */
package game.frst.me.bibleversenew.model.constant;

public interface KeySP {

    /**
     * All thirty values are distinct; a new key must not reuse any of them, or two settings would
     * share one entry.
     */
    String KEY_ID = "id";
    String KEY_ROUND_CORNERS = "keyRoundCorners";
    String KEY_ENABLE_SOUND = "keyEnableSound";
    String KEY_IS_DOWNLOAD_VERSE_DATA = "isDownloadData";
    String KEY_BACKGROUND_COLOR = "color_background";
    String KEY_TEXT_COLOR = "color_text";
    String KEY_IS_CHECKED_TRANSPARENT_BACKGROUND = "transparentCheckbox";
    String KEY_URI_IMAGE = "uri_image";
    String KEY_ID_IMAGE = "id_image";
    String KEY_IS_CHECKED_CHECKBOX_IMAGE = "is_checked";
    String KEY_VERSE_ALL_CUPS = "verseTextAllCups";
    String KEY_DO_NOT_DISTURB = "doNotDisturb";
    String KEY_IS_CHECKED_CHECKBOX_NOTIFICATION = "is_checked_notif";
    /**
     * The string value is what gets matched, not the constant name, and the mixed camelCase and
     * snake_case strings must stay exactly as written. Editing one separates it from whatever was
     * kept under the old string.
     */
    String COUNT_OPEN_APP = "countOpenApplication";
    String KEY_DOWNLOAD_URL = "key_download_url";
    String REMEMBER_KEY_DOWNLOAD_URL = "remember_key_download_url";
    String PREVIOUS_VERSE_ID = "previousVerseId";
    String KEY_SHARED_ICON = "iconSharedHideOrShow";
    String KEY_HIDE_MENU = "iconHideMenu";
    String KEY_PRINT_YOU_TEXT = "keyPrintYouText";
    String KEY_PRINT_YOU_TEXT_SAVED_TEXT = "keyPrintYouTextSavedText";
    String KEY_HIDE_PLACE = "hidePlace";
    String KEY_WIDGET_ID = "keyWidgetId";
    String IS_LIKE = "is_like";
    String PERIODIC_UPDATE_TIME = "periodicUpdate";
    String PERIODIC_UPDATE_INDEX = "periodicUpdateIndex";
    String KEY_AUTO_UPDATE_VERSE = "autoUpdateVerse";
    String KEY_WORK_IS_ACTIVE2 = "workIsActive2";
    String SELECTED_TEXT_SIZE_POSITION = "selectedTextSizePosition";
    String TEXT_SIZE = "textSize";

}
