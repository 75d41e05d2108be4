/*
 * Integer codes that pick the verse auto-update mode: daily one-shot or periodic.
 */
package game.frst.me.bibleversenew.model.constant;

public interface AutoUpdateType {

    int ONE_SHOT_EVERY_DAY = 0;
    int PERIODIC = 1;

}
