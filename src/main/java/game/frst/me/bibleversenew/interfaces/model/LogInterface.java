/*
 * Contract for one debug-log call that takes a single text message.
 */
package game.frst.me.bibleversenew.interfaces.model;

public interface LogInterface {

    void logD(String text);

}
