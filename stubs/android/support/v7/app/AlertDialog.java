package android.support.v7.app;

import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog (its aar is not loadable here): the builder is
 * the framework's AlertDialog.Builder.
 */
public class AlertDialog {
    /**
     * create() here returns framework dialogs, not this class.
     */
    public static class Builder extends android.app.AlertDialog.Builder {
        public Builder(Context context) {
            super(context);
        }
    }
}
