/*
 * Default setting values: one download URL per Bible translation, two colour strings, a text size,
 * a text size position and a starting id; interface fields are implicitly public static final.
 */
package game.frst.me.bibleversenew.model.constant;

public interface DefaultValuesSP {

    String URL_RUSSIAN_SINOD_TRANSLATE = "http://verses.example/api/bverse/first_year_russian_sinod.php";
    String URL_RUSSIAN_SOVREMENNIY_TRANSLATE = "http://verses.example/api/bverse/first_year_russian_sovremenniy.php";
    String URL_ENGLISH_TRANSLATE = "http://verses.example/api/bverse/first_year_english.php";
    String URL_FRENCH_TRANSLATE = "http://verses.example/api/bverse/first_year_french.php";
    String URL_GERMAN_TRANSLATE = "http://verses.example/api/bverse/first_year_german.php";
    String URL_SPANISH_TRANSLATE = "http://verses.example/api/bverse/first_year_spanish.php";
    String URL_IAKOV_TRANSLATE = "http://verses.example/api/bverse/first_year_english_iakov_translate.php";

    /**
     * Colours are eight-hex-digit strings with the alpha pair first.
     */
    String DEFAULT_COLOR_BACKGROUND = "#AA582702";

    String DEFAULT_COLOR_TEXT = "#FFFFFFFF";

    /**
     * Size and position are separate defaults, so changing one leaves the other as it is.
     */
    int DEFAULT_TEXT_SIZE = 14;
    int DEFAULT_TEXT_SIZE_POSITION = 2;
    long DEFAULT_ID = 1;

}
