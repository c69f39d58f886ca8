/*
 * Carries the contents of a two-button dialog: a title, a message, labels for an OK and a Cancel
 * button, and a DialogInterface.OnClickListener for each. The class only stores and returns
 * values. No setter checks its argument, and any field stays null until it is set.
 */
package ty.tyteam87.slidingpicutrepuzzle.model;

import android.content.DialogInterface;

public class PPDialogModel {
    private String title;
    private String message;

    private String btnOk;
    private String btnCancel;

    /**
     * Each listener pairs with the label of the same name above and is kept exactly as passed,
     * null included.
     */
    private DialogInterface.OnClickListener clickOk;
    private DialogInterface.OnClickListener clickCancel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBtnOk() {
        return btnOk;
    }

    public void setBtnOk(String btnOk) {
        this.btnOk = btnOk;
    }

    public String getBtnCancel() {
        return btnCancel;
    }

    public void setBtnCancel(String btnCancel) {
        this.btnCancel = btnCancel;
    }

    public DialogInterface.OnClickListener getClickOk() {
        return clickOk;
    }

    public void setClickOk(DialogInterface.OnClickListener clickOk) {
        this.clickOk = clickOk;
    }

    public DialogInterface.OnClickListener getClickCancel() {
        return clickCancel;
    }

    public void setClickCancel(DialogInterface.OnClickListener clickCancel) {
        this.clickCancel = clickCancel;
    }
}
