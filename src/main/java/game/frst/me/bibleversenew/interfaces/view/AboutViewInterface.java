/*
 * View contract for the About screen; the strategy makes each snackbar show once rather than
 * replay on reattach.
 */
package game.frst.me.bibleversenew.interfaces.view;

import moxy.MvpView;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

public interface AboutViewInterface extends MvpView {

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSnackbar(String text);

}
