package game.frst.me.bibleversenew.view;

import game.frst.me.bibleversenew.presenter.SettingWidgetPresenter;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;
import moxy.presenter.PresenterField;

/**
 * Moxy presenter binder for SettingWidget, in the form moxy-compiler generates; Moxy finds it by
 * its name. The presenter comes from SettingWidget.providePresenter() and is stored in the
 * presenter field.
 */
public class SettingWidget$$PresentersBinder extends PresenterBinder<SettingWidget> {
    public List<PresenterField<? super SettingWidget>> getPresenterFields() {
        List<PresenterField<? super SettingWidget>> presenters = new ArrayList<>(1);

        // One entry for the one @InjectPresenter field of SettingWidget.
        presenters.add(new PresenterBinder());

        return presenters;
    }

    public class PresenterBinder extends PresenterField<SettingWidget> {
        public PresenterBinder() {
            super("presenter", null, SettingWidgetPresenter.class);
        }

        @Override
        public void bind(SettingWidget target, MvpPresenter presenter) {
            // The target field must keep this name and type for the assignment and cast to work.
            target.presenter = (SettingWidgetPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SettingWidget delegated) {
            // Called only when Moxy has to create the presenter, so the intent extras are read at
            // that moment.
            return delegated.providePresenter();
        }
    }
}
