/*
 * Hands Moxy a new AboutViewInterface$$State on each getViewState call; the presenter's view
 * commands pass through that state object.
 */
package game.frst.me.bibleversenew.presenter;

import game.frst.me.bibleversenew.interfaces.view.AboutViewInterface$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AboutActivityPresentor$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AboutViewInterface$$State();
    }
}
