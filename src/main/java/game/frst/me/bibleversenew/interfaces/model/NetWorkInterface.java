/*
 * Checks connectivity and fetches a URL's body as a String; both calls may throw IOException.
 */
package game.frst.me.bibleversenew.interfaces.model;

import java.io.IOException;

public interface NetWorkInterface {

    boolean isOnline() throws IOException;

    String getStringFromUrl(String urlString) throws IOException;

}
