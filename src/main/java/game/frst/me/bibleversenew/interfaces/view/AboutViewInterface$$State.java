/*
 * Sits between a presenter and its About views: each showSnackbar call is recorded as a command,
 * passed to every attached view, then settled by the command's strategy.
 */
package game.frst.me.bibleversenew.interfaces.view;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class AboutViewInterface$$State extends MvpViewState<game.frst.me.bibleversenew.interfaces.view.AboutViewInterface> implements game.frst.me.bibleversenew.interfaces.view.AboutViewInterface
{
    @Override
    public void showSnackbar(String text)
    {
        game.frst.me.bibleversenew.interfaces.view.AboutViewInterface$$State.ShowSnackbarCommand command = new game.frst.me.bibleversenew.interfaces.view.AboutViewInterface$$State.ShowSnackbarCommand(text);
        // Queuing comes first, so with no view attached the command stays queued and is applied
        // when a view attaches.
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (game.frst.me.bibleversenew.interfaces.view.AboutViewInterface avi : views) {
            avi.showSnackbar(text);
        }

        // Under the one-execution strategy this removes the command again, so the snackbar is not
        // replayed when a view later reattaches.
        viewCommands.afterApply(command);
    }

    public class ShowSnackbarCommand extends ViewCommand<game.frst.me.bibleversenew.interfaces.view.AboutViewInterface> {
        public final String message;

        ShowSnackbarCommand(String message)
        {
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(game.frst.me.bibleversenew.interfaces.view.AboutViewInterface avi) {
            avi.showSnackbar(message);
        }
    }
}
