/*
 * Turns raw JSON text into an untyped List; malformed input throws JSONException.
 */
package game.frst.me.bibleversenew.interfaces.model;

import java.util.List;

import org.json.JSONException;

public interface JsonHelpersInterface {

    List parseJson(String rawText) throws JSONException;

}
