/*
 * Declares the calls a presenter makes on the settings screen's view. The class-level
 * AddToEndSingleStrategy keeps each call's newest value queued and replays it to a view that
 * attaches later. Methods marked @OneExecution are delivered once and then dropped.
 */
package game.frst.me.bibleversenew.interfaces.view;

import android.net.Uri;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Интерфейс-класс для работы с View фрагмента с настройками приложения
 */
@StateStrategyType(AddToEndSingleStrategy.class)
public interface ConfigView extends MvpView {

    void showBackgroundColorPickDialog(int usedColorBakground);

    void setupTextSizeField(int currentTextSizeAdapterPosition);

    void cancelTextColorPickDialog();

    void cancelBackgroundColorPickDialog();

    void showTextColorPickDialog(int usedTextColor);

    void setBackgroundColor(int color);

    void setTextColor(int color);

    void setVerseUppercaseCheckBox(boolean state);

    void setAutoUpdateCheckBox(boolean state);

    void setTransparentCheckBoxState(boolean state);

    void setImageBackgroundCheckBoxState(boolean state);

    void setNotificationCheckBox(boolean state);

    void setUseSoundCheckboxState(boolean state);

    void setHideSharedCheckBox(boolean state);

    void setHideMenuCheckBox(boolean state);

    void setIsShowBibleVerseCheckBoxState(boolean state);

    void setOwnBibleText(String string);

    void setOwnBibleTextCheckboxState(boolean state);

    void setOwnBibleTextVisibility(boolean visibility);

    void setTextButtonChoose(String text);

    void showTextChooseTextView(String text);

    @OneExecution
    void openChooserWithCurrentVerse();

    void enableThankButton();

    void disableThankButton();

    void showProgressBar();

    void hideProgressBar();

    void showOkButton();

    void hideOkButton();

    void showErrorDialog();

    void hideErrorDialog();

    void showDownloadDialog();

    void hideDownloadDialog();

    @OneExecution
    void showToast(String msg);

    @OneExecution
    void showMessageDialog(String msg);

    @OneExecution
    void showRateDialog();

    void showAutoUpdateLayout();

    void hideAutoUpdateLayout();

    void setPeriodicUpdateText(String text);

    @OneExecution
    void openUCropScreen(Uri uri);

    /**
     * Unlike the boolean setters, this takes a boxed Boolean, so a null value can reach the view.
     */
    void setUseRoundCorner(Boolean useRoundCorner);

    @OneExecution
    void showSnackbar(String text);

    void changeOkIconButton(int icon);

    @OneExecution
    void setActivityResult(int type);

    @OneExecution
    void finishView();
}
