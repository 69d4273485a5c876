/*
 * Holds one process-wide, mutable description of an alert dialog and builds AlertDialog objects
 * from it. Callers get the shared instance and chain the setters to fill in the message, button
 * labels, listeners and cancelability. They then call show with a Context and take the result from
 * getDialog. When no positive or cancel listener is set, the defaults call reset on the shared
 * instance, which dismisses the built dialog and restores the default labels and cancelable flag.
 * Every caller shares one instance, so settings left by one caller carry into the next unless
 * reset runs.
 */
package net.daum.mobilead.impl.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;

public final class AlertDialogHelper {

    private OnClickListener positiveListener;
    private OnClickListener negativeListener;
    private OnCancelListener cancelListener;

    private String message;
    private String positiveText;
    private String negativeText;
    private boolean cancelable;

    /**
     * Created lazily on the first getInstance or getOrCreate call and never replaced afterwards.
     */
    private static AlertDialogHelper instance = null;
    private AlertDialog dialog = null;
    private AlertDialog.Builder builder;

    private AlertDialogHelper(final String message, final OnClickListener positiveListener, final OnClickListener negativeListener,
            final OnCancelListener cancelListener, final boolean cancelable) {

        // Default button labels. reset and the empty-text case in the setters fall back to these
        // same two strings.
        this.positiveText = "확인";
        this.negativeText = "취소";

        this.message = message;
        this.positiveListener = positiveListener;
        this.negativeListener = negativeListener;
        this.cancelListener = cancelListener;
        this.cancelable = cancelable;

    }

    /**
     * Used by show when no positive listener is set, so pressing the positive button clears the
     * shared state.
     */
    private OnClickListener defaultPositiveListener = new OnClickListener() {
        @Override
        public void onClick(final DialogInterface arg0, final int arg1) {
            getInstance().reset();
        }
    };

    /**
     * Returns the shared instance, creating it on first use with no message or listeners and
     * cancelable true.
     */
    public static AlertDialogHelper getInstance() {

        if (instance == null) {
            instance = getOrCreate(null, null, null, null, true);
        }

        return instance;
    }

    public static AlertDialogHelper getDefaultInstance(final String message, final OnClickListener positiveListener,
            final OnClickListener negativeListener, final OnCancelListener cancelListener) {
        return getOrCreate(null, null, null, null, true);
    }

    /**
     * The arguments only take effect when no instance exists yet. Otherwise the existing instance
     * is returned unchanged and the arguments are ignored.
     */
    public static AlertDialogHelper getOrCreate(final String message, final OnClickListener positiveListener,
            final OnClickListener negativeListener, final OnCancelListener cancelListener, final boolean cancelable) {

        if (instance == null) {
            instance = new AlertDialogHelper(message, positiveListener, negativeListener, cancelListener, cancelable);
        }

        return instance;

    }

    /**
     * Dismissing first keeps a stale dialog from staying on screen after its state is wiped.
     * cancelListener is not cleared here, so a cancel listener set earlier stays in place for
     * later dialogs.
     */
    public void reset() {

        if (this.dialog != null) {
            this.dialog.dismiss();
            this.dialog = null;
        }

        this.message = null;
        this.positiveText = "확인";
        this.negativeText = "취소";

        this.positiveListener = null;
        this.negativeListener = null;

        this.cancelable = true;

    }

    /**
     * Builds a new AlertDialog from the current fields and stores it in dialog, replacing the
     * reference to any earlier one without dismissing it. The dialog is only created here; the
     * caller displays it through getDialog.
     */
    public AlertDialogHelper show(Context context) {

        if (this.dialog != null && this.dialog.getContext() == context) {
            context = this.dialog.getContext();
        } else {
            this.builder = new AlertDialog.Builder(context);
        }

        this.builder = new AlertDialog.Builder(context);

        if (this.message != null) {
            this.builder.setMessage(this.message);
        }

        // A positive button is always added. When no listener was set, the default listener makes
        // it reset the shared instance.
        if (this.positiveListener != null) {
            this.builder.setPositiveButton(this.positiveText, this.positiveListener);
        } else {
            this.builder.setPositiveButton(this.positiveText, this.defaultPositiveListener);
        }

        // A negative button appears only when a negative listener is set, so setNegativeButton
        // with a null listener yields no negative button.
        if (this.negativeListener != null) {
            this.builder.setNegativeButton(this.negativeText, this.negativeListener);
        }

        // Without a caller listener, cancelling the dialog resets the shared instance, the same as
        // the default positive button does.
        if (this.cancelListener != null) {
            this.builder.setOnCancelListener(this.cancelListener);
        } else {
            this.builder.setOnCancelListener(new OnCancelListener() {
                @Override
                public void onCancel(final DialogInterface dialog) {
                    getInstance().reset();
                }
            });
        }

        this.builder.setCancelable(this.cancelable);

        this.dialog = this.builder.create();

        return this;
    }

    public AlertDialog getDialog() {
        return this.dialog;
    }

    public AlertDialogHelper setPositiveButton(final String text, final OnClickListener listener) {

        // A null or empty label falls back to the default. The listener is stored as given, and a
        // null listener means show uses the default positive listener.
        this.positiveText = (text == null || text.length() < 1) ? "확인" : text;
        this.positiveListener = listener;

        return this;
    }

    public AlertDialogHelper setNegativeButton(final String text, final OnClickListener listener) {

        this.negativeText = (text == null || text.length() < 1) ? "취소" : text;
        this.negativeListener = listener;

        return this;
    }

    public AlertDialogHelper setOnCancelListener(final OnCancelListener cancelListener) {

        this.cancelListener = cancelListener;

        return this;
    }

    public AlertDialogHelper setCancelable(final boolean cancelable) {
        this.cancelable = cancelable;

        return this;
    }

    public AlertDialogHelper setMessage(final String message) {

        this.message = message;

        return this;
    }

}
