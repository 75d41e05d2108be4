/*
 * Mirrors every ConfigView call into a queue of command objects and forwards it to each attached
 * view, so a view that attaches later can be brought to the same state. Each interface method
 * builds its nested command and hands it to viewCommands.beforeApply. It then returns if views is
 * empty; otherwise it calls the same method on every view and then calls viewCommands.afterApply.
 * The nested commands carry the arguments and, through apply, replay the call on a view that
 * MvpViewState restores. The strategy class in each command's constructor shapes the queue:
 * AddToEndSingleStrategy keeps only the newest command of a class, while OneExecutionStateStrategy
 * removes a command once views have received it.
 */
package game.frst.me.bibleversenew.interfaces.view;

import android.net.Uri;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * MvpViewState supplies the views set and the viewCommands queue that every method below shares.
 * The strategy named in each nested command has to stay in step with the annotations on
 * ConfigView, or replay will differ from what the interface declares.
 */
public class ConfigView$$State extends MvpViewState<ConfigView> implements ConfigView {

    @Override
    public void setUseRoundCorner(Boolean useRoundCorner) {
        // A command is built on every call, even with no view attached, because a view that
        // attaches later is restored from the queue, not from any view.
        SetUseRoundCornerCommand setUseRoundCornerCommand
                = new SetUseRoundCornerCommand(useRoundCorner);
        // Calling beforeApply before the view check records the value in every case.
        // AddToEndSingleStrategy first removes an older SetUseRoundCornerCommand and then appends
        // this one, so the queue keeps just the newest.
        viewCommands.beforeApply(setUseRoundCornerCommand);

        // hasNotView is true while views is empty. Returning here skips the loop and afterApply,
        // which for this strategy only defers the call until a view attaches and the queue is
        // replayed.
        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            // useRoundCorner is a boxed Boolean passed through unchanged, so a null reaches each
            // view as null, both here and when the command is replayed later.
            view.setUseRoundCorner(useRoundCorner);
        }

        // afterApply runs only after every attached view got the call; under
        // AddToEndSingleStrategy it leaves the command queued for views that attach later.
        viewCommands.afterApply(setUseRoundCornerCommand);
    }

    @Override
    public void showDownloadDialog() {
        ShowDownloadDialogCommand showDownloadDialogCommand
                = new ShowDownloadDialogCommand();
        // Showing and hiding the download dialog use separate command classes, so each can stay
        // queued; whichever was called last sits further back and therefore runs last on replay.
        viewCommands.beforeApply(showDownloadDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showDownloadDialog();
        }

        viewCommands.afterApply(showDownloadDialogCommand);
    }

    @Override
    public void showErrorDialog() {
        ShowErrorDialogCommand showErrorDialogCommand
                = new ShowErrorDialogCommand();
        // Example: showErrorDialog then hideErrorDialog leaves the queue ending in
        // [ShowErrorDialog, HideErrorDialog], so a reattached view opens and then closes the
        // dialog. A second showErrorDialog moves its command behind the hide command.
        viewCommands.beforeApply(showErrorDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showErrorDialog();
        }

        viewCommands.afterApply(showErrorDialogCommand);
    }

    @Override
    public void hideErrorDialog() {
        HideErrorDialogCommand hideErrorDialogCommand
                = new HideErrorDialogCommand();
        // A show call does not remove this command; only the next hideErrorDialog replaces it, so
        // the hide stays queued alongside any show.
        viewCommands.beforeApply(hideErrorDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.hideErrorDialog();
        }

        viewCommands.afterApply(hideErrorDialogCommand);
    }

    @Override
    public void hideDownloadDialog() {
        HideDownloadDialogCommand hideDownloadDialogCommand
                = new HideDownloadDialogCommand();
        // Same pairing as hideErrorDialog: where this command sits relative to
        // ShowDownloadDialogCommand in the queue decides which state a reattached view ends in.
        viewCommands.beforeApply(hideDownloadDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.hideDownloadDialog();
        }

        viewCommands.afterApply(hideDownloadDialogCommand);
    }

    @Override
    public void setTextColor(int color) {
        SetTextColorCommand setTextColorCommand
                = new SetTextColorCommand(color);
        // Example: setTextColor(a) and then setTextColor(b) while detached leaves just
        // SetTextColorCommand(b) queued, so the view that attaches applies b only and never sees
        // a.
        viewCommands.beforeApply(setTextColorCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setTextColor(color);
        }

        viewCommands.afterApply(setTextColorCommand);
    }

    @Override
    public void setBackgroundColor(int color) {
        SetBackgroundColorCommand SetBackgroundColorCommand
                = new SetBackgroundColorCommand(color);
        // Text colour and background colour use different command classes, so a new background
        // colour does not replace a queued text colour, and both are replayed.
        viewCommands.beforeApply(SetBackgroundColorCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setBackgroundColor(color);
        }

        viewCommands.afterApply(SetBackgroundColorCommand);
    }

    @Override
    public void showProgressBar() {
        ShowProgressBarCommand showProgressBarCommand
                = new ShowProgressBarCommand();
        // Example: showProgressBar, hideProgressBar, showProgressBar leaves [Hide, Show] at the
        // end of the queue, because the second show removes the first and is appended. A
        // reattached view hides and then shows the bar.
        viewCommands.beforeApply(showProgressBarCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showProgressBar();
        }

        viewCommands.afterApply(showProgressBarCommand);
    }

    @Override
    public void hideProgressBar() {
        HideProgressBarCommand hideProgressBarCommand
                = new HideProgressBarCommand();
        // Hide keeps its own place in the queue; calling it after a show puts it last, so replay
        // leaves the bar hidden.
        viewCommands.beforeApply(hideProgressBarCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.hideProgressBar();
        }

        viewCommands.afterApply(hideProgressBarCommand);
    }

    @Override
    public void showBackgroundColorPickDialog(int usedColorBakground) {
        // The colour is fixed inside this command, so a replay reopens the dialog with the value
        // from this call even if setBackgroundColor was called later with another colour.
        ShowBackgroundColorPickDialogCommand showBackgroundColorPickDialogCommand
                = new ShowBackgroundColorPickDialogCommand(usedColorBakground);
        viewCommands.beforeApply(showBackgroundColorPickDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showBackgroundColorPickDialog(usedColorBakground);
        }

        viewCommands.afterApply(showBackgroundColorPickDialogCommand);
    }

    @Override
    public void showTextColorPickDialog(int usedTextColor) {
        // As with the background picker, the colour shown on replay is the one captured here, and
        // a newer showTextColorPickDialog call replaces this command.
        ShowTextColorPickDialogCommand showTextColorPickDialogCommand
                = new ShowTextColorPickDialogCommand(usedTextColor);
        viewCommands.beforeApply(showTextColorPickDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showTextColorPickDialog(usedTextColor);
        }

        viewCommands.afterApply(showTextColorPickDialogCommand);
    }

    @Override
    public void setupTextSizeField(int currentTextSizeAdapterPosition) {
        // The position is stored without any range check, so any int, negative values included, is
        // forwarded now and again on every replay.
        SetupTextSizeFieldCommand setupTextSizeFieldCommand
                = new SetupTextSizeFieldCommand(currentTextSizeAdapterPosition);
        viewCommands.beforeApply(setupTextSizeFieldCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setupTextSizeField(currentTextSizeAdapterPosition);
        }

        viewCommands.afterApply(setupTextSizeFieldCommand);
    }

    @Override
    public void cancelBackgroundColorPickDialog() {
        CancelBackgroundColorPickDialogCommand cancelBackgroundColorPickDialogCommand
                = new CancelBackgroundColorPickDialogCommand();
        // Showing and cancelling the background picker are separate classes. After show then
        // cancel, both stay queued, and a reattached view replays them in that order, opening and
        // then cancelling the dialog.
        viewCommands.beforeApply(cancelBackgroundColorPickDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.cancelBackgroundColorPickDialog();
        }

        viewCommands.afterApply(cancelBackgroundColorPickDialogCommand);
    }

    @Override
    public void cancelTextColorPickDialog() {
        CancelTextColorPickDialogCommand cancelTextColorPickDialogCommand
                = new CancelTextColorPickDialogCommand();
        // Its order relative to ShowTextColorPickDialogCommand decides whether a reattached view
        // ends with the text colour dialog open or cancelled.
        viewCommands.beforeApply(cancelTextColorPickDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.cancelTextColorPickDialog();
        }

        viewCommands.afterApply(cancelTextColorPickDialogCommand);
    }

    @Override
    public void setTransparentCheckBoxState(boolean state) {
        SetTransparentCheckBoxStateCommand setTransparentCheckBoxStateCommand
                = new SetTransparentCheckBoxStateCommand(state);
        // Each checkbox setter has its own command class, so queued states of different checkboxes
        // do not replace each other; only a repeat call for the same checkbox does.
        viewCommands.beforeApply(setTransparentCheckBoxStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setTransparentCheckBoxState(state);
        }

        viewCommands.afterApply(setTransparentCheckBoxStateCommand);
    }

    @Override
    public void setImageBackgroundCheckBoxState(boolean state) {
        SetImageBackgroundCheckBoxStateCommand setImageBackgroundCheckBoxStateCommand
                = new SetImageBackgroundCheckBoxStateCommand(state);
        // Example: setImageBackgroundCheckBoxState(true) then
        // setImageBackgroundCheckBoxState(false) leaves one command holding false, and a
        // reattached view receives false alone.
        viewCommands.beforeApply(setImageBackgroundCheckBoxStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setImageBackgroundCheckBoxState(state);
        }

        viewCommands.afterApply(setImageBackgroundCheckBoxStateCommand);
    }

    @Override
    public void setNotificationCheckBox(boolean state) {
        SetNotificationCheckBoxCommand setNotificationCheckBoxCommand
                = new SetNotificationCheckBoxCommand(state);
        // The boolean is copied into the command, so the replayed state is the value at call time.
        viewCommands.beforeApply(setNotificationCheckBoxCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setNotificationCheckBox(state);
        }

        viewCommands.afterApply(setNotificationCheckBoxCommand);
    }

    @Override
    public void setVerseUppercaseCheckBox(boolean state) {
        SetVerseUppercaseCheckBoxCommand setVerseUppercaseCheckBoxCommand
                = new SetVerseUppercaseCheckBoxCommand(state);
        viewCommands.beforeApply(setVerseUppercaseCheckBoxCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setVerseUppercaseCheckBox(state);
        }

        viewCommands.afterApply(setVerseUppercaseCheckBoxCommand);
    }

    @Override
    public void setHideSharedCheckBox(boolean state) {
        SetHideSharedCheckBoxCommand setHideSharedCheckBoxCommand
                = new SetHideSharedCheckBoxCommand(state);
        viewCommands.beforeApply(setHideSharedCheckBoxCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setHideSharedCheckBox(state);
        }

        viewCommands.afterApply(setHideSharedCheckBoxCommand);
    }

    @Override
    public void setHideMenuCheckBox(boolean state) {
        SetHideMenuCheckBoxCommand setHideMenuCheckBoxCommand
                = new SetHideMenuCheckBoxCommand(state);
        // As with the other checkbox setters, a call made with no view attached is not lost; the
        // last state waits in the queue until a view attaches.
        viewCommands.beforeApply(setHideMenuCheckBoxCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setHideMenuCheckBox(state);
        }

        viewCommands.afterApply(setHideMenuCheckBoxCommand);
    }

    @Override
    public void setAutoUpdateCheckBox(boolean state) {
        SetAutoUpdateCheckBoxCommand setAutoUpdateCheckBoxCommand
                = new SetAutoUpdateCheckBoxCommand(state);
        viewCommands.beforeApply(setAutoUpdateCheckBoxCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setAutoUpdateCheckBox(state);
        }

        viewCommands.afterApply(setAutoUpdateCheckBoxCommand);
    }

    @Override
    public void setIsShowBibleVerseCheckBoxState(boolean state) {
        SetIsShowBibleVerseCheckBoxStateCommand setIsShowBibleVerseCheckBoxStateCommand
                = new SetIsShowBibleVerseCheckBoxStateCommand(state);
        viewCommands.beforeApply(setIsShowBibleVerseCheckBoxStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setIsShowBibleVerseCheckBoxState(state);
        }

        viewCommands.afterApply(setIsShowBibleVerseCheckBoxStateCommand);
    }

    @Override
    public void setOwnBibleTextCheckboxState(boolean state) {
        SetOwnBibleTextCheckboxStateCommand setOwnBibleTextCheckboxStateCommand
                = new SetOwnBibleTextCheckboxStateCommand(state);
        // The checkbox state and the visibility of the own-text field are separate commands, so
        // both are replayed and a call to one does not reset the other.
        viewCommands.beforeApply(setOwnBibleTextCheckboxStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setOwnBibleTextCheckboxState(state);
        }

        viewCommands.afterApply(setOwnBibleTextCheckboxStateCommand);
    }

    @Override
    public void setOwnBibleTextVisibility(boolean visibility) {
        SetOwnBibleTextVisibilityCommand setOwnBibleTextVisibilityCommand
                = new SetOwnBibleTextVisibilityCommand(visibility);
        viewCommands.beforeApply(setOwnBibleTextVisibilityCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setOwnBibleTextVisibility(visibility);
        }

        viewCommands.afterApply(setOwnBibleTextVisibilityCommand);
    }

    @Override
    public void setOwnBibleText(String string) {
        SetOwnBibleTextCommand setOwnBibleTextCommand
                = new SetOwnBibleTextCommand(string);
        // The String is held by reference in the command; a null is forwarded and replayed as
        // null, since nothing here checks it.
        viewCommands.beforeApply(setOwnBibleTextCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setOwnBibleText(string);
        }

        viewCommands.afterApply(setOwnBibleTextCommand);
    }

    @Override
    public void setUseSoundCheckboxState(boolean state) {
        SetUseSoundCheckboxStateCommand setUseSoundCheckboxStateCommand
                = new SetUseSoundCheckboxStateCommand(state);
        viewCommands.beforeApply(setUseSoundCheckboxStateCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setUseSoundCheckboxState(state);
        }

        viewCommands.afterApply(setUseSoundCheckboxStateCommand);
    }

    @Override
    public void showRateDialog() {
        ShowRateDialogCommand showRateDialogCommand
                = new ShowRateDialogCommand();
        // ShowRateDialogCommand uses OneExecutionStateStrategy: beforeApply appends it and
        // afterApply removes it, so each call reaches the views once and a view attaching
        // afterwards receives nothing.
        viewCommands.beforeApply(showRateDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showRateDialog();
        }

        viewCommands.afterApply(showRateDialogCommand);
    }

    @Override
    public void openChooserWithCurrentVerse() {
        OpenChooserWithCurrentVerseCommand openChooserWithCurrentVerseCommand
                = new OpenChooserWithCurrentVerseCommand();
        // This strategy does not merge calls, so two calls made while detached queue two commands,
        // and the next attaching view opens the chooser twice.
        viewCommands.beforeApply(openChooserWithCurrentVerseCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.openChooserWithCurrentVerse();
        }

        viewCommands.afterApply(openChooserWithCurrentVerseCommand);
    }

    @Override
    public void hideOkButton() {
        HideOkButtonCommand hideOkButtonCommand
                = new HideOkButtonCommand();
        // Hiding and showing the OK button are separate classes; the call made last is replayed
        // last and decides the final visibility.
        viewCommands.beforeApply(hideOkButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.hideOkButton();
        }

        viewCommands.afterApply(hideOkButtonCommand);
    }

    @Override
    public void showOkButton() {
        ShowOkButtonCommand showOkButtonCommand
                = new ShowOkButtonCommand();
        viewCommands.beforeApply(showOkButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showOkButton();
        }

        viewCommands.afterApply(showOkButtonCommand);
    }

    @Override
    public void showTextChooseTextView(String text) {
        ShowTextChooseTextViewCommand showTextChooseTextViewCommand
                = new ShowTextChooseTextViewCommand(text);
        // The text is captured for each call; only the newest showTextChooseTextView text stays in
        // the queue.
        viewCommands.beforeApply(showTextChooseTextViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showTextChooseTextView(text);
        }

        viewCommands.afterApply(showTextChooseTextViewCommand);
    }

    @Override
    public void setTextButtonChoose(String text) {
        SetTextButtonChooseCommand setTextButtonChooseCommand
                = new SetTextButtonChooseCommand(text);
        viewCommands.beforeApply(setTextButtonChooseCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setTextButtonChoose(text);
        }

        viewCommands.afterApply(setTextButtonChooseCommand);
    }

    @Override
    public void showSnackbar(String text) {
        ShowSnackbarCommand showSnackbarCommand
                = new ShowSnackbarCommand(text);
        // Two showSnackbar calls made while detached both stay queued, because this strategy's
        // beforeApply removes nothing; the next view shows both in call order.
        viewCommands.beforeApply(showSnackbarCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showSnackbar(text);
        }

        viewCommands.afterApply(showSnackbarCommand);
    }

    @Override
    public void changeOkIconButton(int icon) {
        ChangeOkIconButtonCommand changeOkIconButtonCommand
                = new ChangeOkIconButtonCommand(icon);
        // The int ends up in the command's resId field and is passed back unchanged on replay; a
        // newer call replaces it.
        viewCommands.beforeApply(changeOkIconButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.changeOkIconButton(icon);
        }

        viewCommands.afterApply(changeOkIconButtonCommand);
    }

    @Override
    public void enableThankButton() {
        EnableThankButtonCommand enableThankButtonCommand
                = new EnableThankButtonCommand();
        // Enable and disable each keep one queued command. Example: enable, disable, enable ends
        // the queue with [Disable, Enable], so replay leaves the button enabled.
        viewCommands.beforeApply(enableThankButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.enableThankButton();
        }

        viewCommands.afterApply(enableThankButtonCommand);
    }

    @Override
    public void disableThankButton() {
        DisableThankButtonCommand disableThankButtonCommand
                = new DisableThankButtonCommand();
        viewCommands.beforeApply(disableThankButtonCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.disableThankButton();
        }

        viewCommands.afterApply(disableThankButtonCommand);
    }

    @Override
    public void showMessageDialog(String msg) {
        ShowMessageDialogCommand showMessageDialogCommand
                = new ShowMessageDialogCommand(msg);
        // The message is one-shot: after the loop, afterApply removes it, so a view that attaches
        // later does not reopen the same message.
        viewCommands.beforeApply(showMessageDialogCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showMessageDialog(msg);
        }

        viewCommands.afterApply(showMessageDialogCommand);
    }

    @Override
    public void showToast(String msg) {
        ShowToastCommand showToastCommand
                = new ShowToastCommand(msg);
        // One-shot: a call made while no view is attached waits for the next view, then is dropped.
        viewCommands.beforeApply(showToastCommand);

        if (hasNotView()) {
            return;
        }

        // With several views attached, each one shows the toast in turn; the command leaves the
        // queue only after the whole loop.
        for (ConfigView view : views) {
            view.showToast(msg);
        }

        viewCommands.afterApply(showToastCommand);
    }

    @Override
    public void showAutoUpdateLayout() {
        ShowAutoUpdateLayoutCommand showAutoUpdateLayoutCommand
                = new ShowAutoUpdateLayoutCommand();
        // Showing and hiding the auto-update layout follow the same rule as the other pairs: the
        // later call is queued behind the earlier one and wins on replay.
        viewCommands.beforeApply(showAutoUpdateLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.showAutoUpdateLayout();
        }

        viewCommands.afterApply(showAutoUpdateLayoutCommand);
    }

    @Override
    public void hideAutoUpdateLayout() {
        HideAutoUpdateLayoutCommand hideAutoUpdateLayoutCommand
                = new HideAutoUpdateLayoutCommand();
        viewCommands.beforeApply(hideAutoUpdateLayoutCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.hideAutoUpdateLayout();
        }

        viewCommands.afterApply(hideAutoUpdateLayoutCommand);
    }

    @Override
    public void setPeriodicUpdateText(String text) {
        SetPeriodicUpdateTextCommand setPeriodicUpdateTextCommand
                = new SetPeriodicUpdateTextCommand(text);
        // The text is queued apart from the show and hide layout commands, so it is replayed even
        // if the layout was last hidden.
        viewCommands.beforeApply(setPeriodicUpdateTextCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setPeriodicUpdateText(text);
        }

        viewCommands.afterApply(setPeriodicUpdateTextCommand);
    }

    @Override
    public void openUCropScreen(Uri uri) {
        // One-shot, so a view that attaches later is not sent to the same crop screen again.
        OpenUCropScreenCommand openUCropScreenCommand
                = new OpenUCropScreenCommand(uri);
        viewCommands.beforeApply(openUCropScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            // uri is held by reference in the command and handed to each view as given; with
            // several views attached, each receives the same Uri.
            view.openUCropScreen(uri);
        }

        viewCommands.afterApply(openUCropScreenCommand);
    }

    @Override
    public void setActivityResult(int type) {
        SetActivityResultCommand setActivityResultCommand
                = new SetActivityResultCommand(type);
        // The int is passed through untouched. As a one-shot command it is removed after delivery,
        // so a view attaching later does not set the result again.
        viewCommands.beforeApply(setActivityResultCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.setActivityResult(type);
        }

        viewCommands.afterApply(setActivityResultCommand);
    }

    @Override
    public void finishView() {
        FinishViewCommand finishViewCommand
                = new FinishViewCommand();
        // finishView is one-shot too. If it is called while detached, it waits and is applied to
        // the next view; a view attaching after delivery is not finished again.
        viewCommands.beforeApply(finishViewCommand);

        if (hasNotView()) {
            return;
        }

        for (ConfigView view : views) {
            view.finishView();
        }

        viewCommands.afterApply(finishViewCommand);
    }

    /**
     * Every nested command passes a tag string and a strategy class to super, and stores the
     * call's arguments in final fields that apply hands back to the view.
     */
    public class SetUseRoundCornerCommand extends ViewCommand<ConfigView> {
        public final Boolean use;

        SetUseRoundCornerCommand(Boolean use) {
            // The tag equals the interface method name; under AddToEndSingleStrategy, whether an
            // older queued entry is replaced is decided by the command's class.
            super("setUseRoundCorner", AddToEndSingleStrategy.class);
            this.use = use;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setUseRoundCorner(use);
        }
    }

    public class ShowDownloadDialogCommand extends ViewCommand<ConfigView> {

        ShowDownloadDialogCommand() {
            super("showDownloadDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showDownloadDialog();
        }
    }

    public class ShowErrorDialogCommand extends ViewCommand<ConfigView> {

        ShowErrorDialogCommand() {
            super("showErrorDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showErrorDialog();
        }
    }

    public class HideErrorDialogCommand extends ViewCommand<ConfigView> {

        HideErrorDialogCommand() {
            super("hideErrorDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.hideErrorDialog();
        }
    }

    public class HideDownloadDialogCommand extends ViewCommand<ConfigView> {

        HideDownloadDialogCommand() {
            super("hideDownloadDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.hideDownloadDialog();
        }
    }

    public class SetTextColorCommand extends ViewCommand<ConfigView> {
        public final int color;

        SetTextColorCommand(int color) {
            super("setTextColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setTextColor(color);
        }
    }

    public class SetBackgroundColorCommand extends ViewCommand<ConfigView> {
        public final int color;

        SetBackgroundColorCommand(int color) {
            super("setBackgroundColor", AddToEndSingleStrategy.class);
            this.color = color;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setBackgroundColor(color);
        }
    }

    public class ShowProgressBarCommand extends ViewCommand<ConfigView> {

        ShowProgressBarCommand() {
            super("showProgressBar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showProgressBar();
        }
    }

    public class HideProgressBarCommand extends ViewCommand<ConfigView> {

        HideProgressBarCommand() {
            super("hideProgressBar", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.hideProgressBar();
        }
    }

    public class ShowBackgroundColorPickDialogCommand extends ViewCommand<ConfigView> {
        public final int usedColorBackground;

        ShowBackgroundColorPickDialogCommand(int usedColorBackground) {
            super("showBackgroundColorPickDialog", AddToEndSingleStrategy.class);
            this.usedColorBackground = usedColorBackground;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showBackgroundColorPickDialog(usedColorBackground);
        }
    }

    public class ShowTextColorPickDialogCommand extends ViewCommand<ConfigView> {
        public final int usedTextColor;

        ShowTextColorPickDialogCommand(int usedTextColor) {
            super("showTextColorPickDialog", AddToEndSingleStrategy.class);
            this.usedTextColor = usedTextColor;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showTextColorPickDialog(usedTextColor);
        }
    }

    public class SetupTextSizeFieldCommand extends ViewCommand<ConfigView> {
        /**
         * The position is final once the command exists, so every replay uses the value from the
         * call that built it.
         */
        public final int currentTextSizeAdapterPosition;

        SetupTextSizeFieldCommand(int currentTextSizeAdapterPosition) {
            super("setupTextSizeField", AddToEndSingleStrategy.class);
            this.currentTextSizeAdapterPosition = currentTextSizeAdapterPosition;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setupTextSizeField(currentTextSizeAdapterPosition);
        }
    }

    public class CancelBackgroundColorPickDialogCommand extends ViewCommand<ConfigView> {

        CancelBackgroundColorPickDialogCommand() {
            super("cancelBackgroundColorPickDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.cancelBackgroundColorPickDialog();
        }
    }

    public class CancelTextColorPickDialogCommand extends ViewCommand<ConfigView> {

        CancelTextColorPickDialogCommand() {
            super("cancelTextColorPickDialog", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.cancelTextColorPickDialog();
        }
    }

    public class SetTransparentCheckBoxStateCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetTransparentCheckBoxStateCommand(boolean state) {
            super("setTransparentCheckBoxState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setTransparentCheckBoxState(state);
        }
    }

    public class SetImageBackgroundCheckBoxStateCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetImageBackgroundCheckBoxStateCommand(boolean state) {
            super("setImageBackgroundCheckBoxState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setImageBackgroundCheckBoxState(state);
        }
    }

    public class SetNotificationCheckBoxCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetNotificationCheckBoxCommand(boolean state) {
            super("setNotificationCheckBox", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setNotificationCheckBox(state);
        }
    }

    public class SetVerseUppercaseCheckBoxCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetVerseUppercaseCheckBoxCommand(boolean state) {
            super("setVerseUppercaseCheckBox", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setVerseUppercaseCheckBox(state);
        }
    }

    public class SetHideSharedCheckBoxCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetHideSharedCheckBoxCommand(boolean state) {
            super("setHideSharedCheckBox", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setHideSharedCheckBox(state);
        }
    }

    public class SetHideMenuCheckBoxCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetHideMenuCheckBoxCommand(boolean state) {
            super("setHideMenuCheckBox", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setHideMenuCheckBox(state);
        }
    }

    public class SetAutoUpdateCheckBoxCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetAutoUpdateCheckBoxCommand(boolean state) {
            super("setAutoUpdateCheckBox", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setAutoUpdateCheckBox(state);
        }
    }

    public class SetIsShowBibleVerseCheckBoxStateCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetIsShowBibleVerseCheckBoxStateCommand(boolean state) {
            super("setIsShowBibleVerseCheckBoxState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setIsShowBibleVerseCheckBoxState(state);
        }
    }

    public class SetOwnBibleTextCheckboxStateCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetOwnBibleTextCheckboxStateCommand(boolean state) {
            super("setOwnBibleTextCheckboxState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setOwnBibleTextCheckboxState(state);
        }
    }

    public class SetOwnBibleTextVisibilityCommand extends ViewCommand<ConfigView> {
        public final boolean visibility;

        SetOwnBibleTextVisibilityCommand(boolean visibility) {
            super("setOwnBibleTextVisibility", AddToEndSingleStrategy.class);
            this.visibility = visibility;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setOwnBibleTextVisibility(visibility);
        }
    }

    public class SetOwnBibleTextCommand extends ViewCommand<ConfigView> {
        public final String text;

        SetOwnBibleTextCommand(String text) {
            super("setOwnBibleText", AddToEndSingleStrategy.class);
            // The text is stored as given, null included; replacement happens only when
            // setOwnBibleText is called again.
            this.text = text;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setOwnBibleText(text);
        }
    }

    public class SetUseSoundCheckboxStateCommand extends ViewCommand<ConfigView> {
        public final boolean state;

        SetUseSoundCheckboxStateCommand(boolean state) {
            super("setUseSoundCheckboxState", AddToEndSingleStrategy.class);
            this.state = state;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setUseSoundCheckboxState(state);
        }
    }

    public class ShowRateDialogCommand extends ViewCommand<ConfigView> {

        ShowRateDialogCommand() {
            // OneExecutionStateStrategy here matches @OneExecution on ConfigView.showRateDialog.
            // Changing one without the other changes whether the dialog reappears for a newly
            // attached view.
            super("showRateDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showRateDialog();
        }
    }

    public class OpenChooserWithCurrentVerseCommand extends ViewCommand<ConfigView> {

        OpenChooserWithCurrentVerseCommand() {
            // A one-shot strategy, so opening the chooser is not repeated for a view that attaches
            // after delivery.
            super("openChooserWithCurrentVerse", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.openChooserWithCurrentVerse();
        }
    }

    public class HideOkButtonCommand extends ViewCommand<ConfigView> {

        HideOkButtonCommand() {
            super("hideOkButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.hideOkButton();
        }
    }

    public class ShowOkButtonCommand extends ViewCommand<ConfigView> {

        ShowOkButtonCommand() {
            super("showOkButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showOkButton();
        }
    }

    public class ShowTextChooseTextViewCommand extends ViewCommand<ConfigView> {
        public final String text;

        ShowTextChooseTextViewCommand(String text) {
            super("showTextChooseTextView", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showTextChooseTextView(text);
        }
    }

    public class SetTextButtonChooseCommand extends ViewCommand<ConfigView> {
        public final String text;

        SetTextButtonChooseCommand(String text) {
            super("setTextButtonChoose", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setTextButtonChoose(text);
        }
    }

    public class ShowSnackbarCommand extends ViewCommand<ConfigView> {
        public final String message;

        ShowSnackbarCommand(String message) {
            // The message field holds the text passed to showSnackbar; each queued snackbar keeps
            // its own copy of the reference.
            super("showSnackbar", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showSnackbar(message);
        }
    }

    public class ChangeOkIconButtonCommand extends ViewCommand<ConfigView> {
        public final int resId;

        ChangeOkIconButtonCommand(int resId) {
            super("changeOkIconButton", AddToEndSingleStrategy.class);
            this.resId = resId;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.changeOkIconButton(resId);
        }
    }

    public class EnableThankButtonCommand extends ViewCommand<ConfigView> {

        EnableThankButtonCommand() {
            super("enableThankButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.enableThankButton();
        }
    }

    public class DisableThankButtonCommand extends ViewCommand<ConfigView> {

        DisableThankButtonCommand() {
            super("disableThankButton", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.disableThankButton();
        }
    }

    public class ShowMessageDialogCommand extends ViewCommand<ConfigView> {
        public final String text;

        ShowMessageDialogCommand(String text) {
            // One-shot, matching the interface annotation; queued message dialogs are applied in
            // call order and each is removed after delivery.
            super("showMessageDialog", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showMessageDialog(text);
        }
    }

    /**
     * A one-shot command, so a toast is shown once and not again when a new view attaches.
     */
    public class ShowToastCommand extends ViewCommand<ConfigView> {
        public final String text;

        ShowToastCommand(String text) {
            super("showToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showToast(text);
        }
    }

    public class ShowAutoUpdateLayoutCommand extends ViewCommand<ConfigView> {

        ShowAutoUpdateLayoutCommand() {
            super("showAutoUpdateLayout", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.showAutoUpdateLayout();
        }
    }

    public class HideAutoUpdateLayoutCommand extends ViewCommand<ConfigView> {

        HideAutoUpdateLayoutCommand() {
            super("hideAutoUpdateLayout", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.hideAutoUpdateLayout();
        }
    }

    public class SetPeriodicUpdateTextCommand extends ViewCommand<ConfigView> {
        public final String text;

        SetPeriodicUpdateTextCommand(String text) {
            super("setPeriodicUpdateText", AddToEndSingleStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setPeriodicUpdateText(text);
        }
    }

    public class OpenUCropScreenCommand extends ViewCommand<ConfigView> {
        public final Uri uri;

        OpenUCropScreenCommand(Uri uri) {
            // Uses the same one-shot strategy as @OneExecution on ConfigView.openUCropScreen, so
            // the queued command is removed once a view has been sent to the crop screen.
            super("openUCropScreen", OneExecutionStateStrategy.class);
            this.uri = uri;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.openUCropScreen(uri);
        }
    }

    public class SetActivityResultCommand extends ViewCommand<ConfigView> {
        public final int result;

        SetActivityResultCommand(int result) {
            // One-shot, matching the interface annotation. Under AddToEndSingleStrategy, a view
            // that attaches later would receive the same result again.
            super("setActivityResult", OneExecutionStateStrategy.class);
            this.result = result;
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.setActivityResult(result);
        }
    }

    public class FinishViewCommand extends ViewCommand<ConfigView> {

        FinishViewCommand() {
            // The one-shot strategy keeps finishView out of the queue after delivery, matching its
            // annotation in ConfigView.
            super("finishView", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(ConfigView mvpView) {
            mvpView.finishView();
        }
    }
}
