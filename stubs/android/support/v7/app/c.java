/*
 * Stand-in for the support library's alert dialog, under the short name the app's code uses
 * (no registry serves that name). It is a platform android.app.AlertDialog.
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class c extends AlertDialog {

    protected c(Context context) {
        super(context);
    }

    /** The dialog's settings, collected by the builder. */
    public static class Params {
        /** The cancel listener. */
        public DialogInterface.OnCancelListener s;
        CharSequence title;
        CharSequence message;
        CharSequence positiveText;
        CharSequence negativeText;
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
    }

    /** The builder. */
    public static class a_2 {
        public final Params a = new Params();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Sets the title. */
        public a_2 a(CharSequence title) {
            a.title = title;
            return this;
        }

        /** Sets the message. */
        public a_2 b(CharSequence message) {
            a.message = message;
            return this;
        }

        /** Sets the positive button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.positiveText = text;
            a.positiveListener = listener;
            return this;
        }

        /** Sets the negative button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.negativeText = text;
            a.negativeListener = listener;
            return this;
        }

        /** Sets the positive button with the platform's OK text. */
        public a_2 a(DialogInterface.OnClickListener listener) {
            return a(context.getText(android.R.string.ok), listener);
        }

        /** Sets the negative button with the platform's Cancel text. */
        public a_2 b(DialogInterface.OnClickListener listener) {
            return b(context.getText(android.R.string.cancel), listener);
        }

        /** Creates the dialog. */
        public c d() {
            c dialog = new c(context);
            if (a.title != null) dialog.setTitle(a.title);
            dialog.setMessage(a.message);
            if (a.positiveText != null) dialog.setButton(BUTTON_POSITIVE, a.positiveText, a.positiveListener);
            if (a.negativeText != null) dialog.setButton(BUTTON_NEGATIVE, a.negativeText, a.negativeListener);
            dialog.setOnCancelListener(a.s);
            return dialog;
        }
    }
}
