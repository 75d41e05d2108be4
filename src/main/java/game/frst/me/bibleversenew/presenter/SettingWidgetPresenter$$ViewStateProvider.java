/*
 * Supplies Moxy with the view state for SettingWidgetPresenter, a new ConfigView$$State that
 * records the commands the presenter sends to its ConfigView.
 */
package game.frst.me.bibleversenew.presenter;

import game.frst.me.bibleversenew.interfaces.view.ConfigView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SettingWidgetPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ConfigView$$State();
    }
}
