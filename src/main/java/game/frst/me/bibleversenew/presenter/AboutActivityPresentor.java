/*
 * Presenter for the about screen that checks a message typed by the user and passes it to an email
 * app. The constructor fills the Context field from the application's Dagger component, so the
 * field is set before sendEmail runs. Text that is too short produces a snackbar command on the
 * view state. Otherwise the text is sent through a chooser as the body of a message to a fixed
 * address.
 */
package game.frst.me.bibleversenew.presenter;

import android.content.Context;
import android.content.Intent;

import game.frst.me.bibleversenew.R;
import game.frst.me.bibleversenew.application.WidgetApp;
import game.frst.me.bibleversenew.interfaces.view.AboutViewInterface;

import javax.inject.Inject;

import moxy.MvpPresenter;

public class AboutActivityPresentor extends MvpPresenter<AboutViewInterface> {

    @Inject
    Context context;

    public AboutActivityPresentor() {
        // Injection runs here rather than through a constructor parameter, so every instance made
        // with no arguments still gets its Context.
        WidgetApp.getAppComponent().inject(this);
    }

    public void sendEmail(String email) {
        // The argument is the message body and must be non-null. An empty string gets the
        // no-message snackbar, and a length of 1 to 4 (for example "hi", which has 2) gets the
        // too-short snackbar.
        if (email.length() == 0)
            getViewState().showSnackbar(context.getString(R.string.about_not_message));
        else if (email.length() != 0 && email.length() < 5)
            getViewState().showSnackbar(context.getString(R.string.about_short_message));
        else {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.about_email_adress)});
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.about_tema_message));
            intent.putExtra(Intent.EXTRA_TEXT, email);
            // The injected Context may not be an Activity, and starting an activity from a
            // non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.about_message_email_client)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
