/*
 * Turns a server JSON string into an in-memory verse list. The top-level object must hold an array
 * under the key "verse", and every element of that array must have "verse" and "place" strings.
 * Each element becomes a VerseTable with a null id.
 */
package game.frst.me.bibleversenew.model.helpers;

import game.frst.me.bibleversenew.interfaces.model.JsonHelpersInterface;
import game.frst.me.bibleversenew.model.database.VerseTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Класс работы с JSON ответом сервера, содержащим в себе стихи
 */

public class JsonHelper implements JsonHelpersInterface {

    private final String nameArray = "verse";
    private final String nameColumnVerse = "verse";
    private final String nameColumnPlace = "place";

    public JsonHelper() {
    }

    @Override
    public List<VerseTable> parseJson(String jsonString) throws JSONException {
        // Malformed JSON, a missing array or a missing field each throw JSONException out of this
        // method, so any error yields no partial list.
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray jsonArray = jsonObject.getJSONArray(nameArray);

        List<VerseTable> verseList = new ArrayList<>();
        String verse;
        String place;
        JSONObject object;
        // An empty array returns an empty list, not null; element order is kept.
        for(int i = 0; i<jsonArray.length(); i++) {
            object = jsonArray.getJSONObject(i);

            verse = object.getString(nameColumnVerse);
            place = object.getString(nameColumnPlace);
            verseList.add(new VerseTable(null, verse, place));
        }
        return verseList;
    }
}
