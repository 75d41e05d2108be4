/*
 * Wraps a caller-supplied view in an AlertDialog that can be dismissed with the back button or by
 * touching outside it.
 */
package game.frst.me.bibleversenew.model.helpers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class DialogHelper {

  public Dialog getShareResultDialog(Context context, View contentView) {
    AlertDialog.Builder alert = new AlertDialog.Builder(context);
    alert.setView(contentView)
         .setCancelable(true);

    AlertDialog dialog = alert.create();
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }
}
