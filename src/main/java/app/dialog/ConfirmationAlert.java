/*
 * A dialog with two choices: leave dismisses it and then finishes the activity it was given, while
 * stay only dismisses it and keeps the screen behind. Both listeners are attached in onCreate
 * after setContentView, because the buttons exist only once the layout is set.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import sex.games.words.search.R;

/** Asks whether to leave the game page: leave finishes the activity, stay keeps the game. */
public class ConfirmationAlert extends Dialog {
    public final Activity activity;
    public final String title;
    public final String message;
    public final String category;

    public ConfirmationAlert(Context context, Activity activity, String title, String message, String category) {
        super(context);
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.category = category;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirmation_alert);
        findViewById(R.id.leave_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog's window closes while the activity is still
                // alive.
                dismiss();
                activity.finish();
            }
        });
        findViewById(R.id.stay_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
