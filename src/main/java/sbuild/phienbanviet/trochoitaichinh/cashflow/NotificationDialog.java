/*
 * Shows a fullscreen notice of a new job, a lost job or a new baby. When it closes, it opens the
 * expense or income screen and checks the game outcome with the current wallet balance. The
 * context given to the constructor is used for both the next screen and the wallet read, and
 * onCreate hands it to MainActivity.closeIfRebuilt.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ValidFragment")

public class NotificationDialog extends DialogFragment {

	Context context;
	/**
	 * Defaults to true, so the two-argument constructor shows the job-found notice when given type
	 * "job".
	 */
	Boolean isHired = true;
	String type;
	//job: job found or lost
	//no: expense screen is opened afterwards, otherwise the income screen

	public NotificationDialog() {
	}

	NotificationDialog(Context context, Boolean isHired, String type) {
		this.context = context;
		this.isHired = isHired;
		this.type = type;
	}

	NotificationDialog(Context context, String type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.closeIfRebuilt(this, context);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.layout_dialog_notification);

		// Only "job" chooses between the job pictures; every other type, including "no", shows the
		// baby notice.
		if (type.equals("job")) {
			if (isHired) {
				((ImageView) dialog.findViewById(R.id.iv_notification)).
						setImageResource(R.drawable.jobget);
				((TextView) dialog.findViewById(R.id.tv_notification)).setText("Bạn vừa tìm được công việc mới");
			} else {
				((ImageView) dialog.findViewById(R.id.iv_notification)).
						setImageResource(R.drawable.jobfire);
				((TextView) dialog.findViewById(R.id.tv_notification)).setText("Bạn vừa bị thất nghiệp");
			}
		} else {
			((ImageView) dialog.findViewById(R.id.iv_notification)).
					setImageResource(R.drawable.baby);
			((TextView) dialog.findViewById(R.id.tv_notification)).setText("Bạn vừa mới có baby !! Xin chúc mừng");
		}

		// The button only dismisses; the screen change happens in onDismiss, so every dismissal
		// leads there.
		dialog.findViewById(R.id.bt_notification).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

		return dialog;

	}

	@Override
	public void onDismiss(final DialogInterface dialog) {

		Intent intent;
		// Type "no" opens ExpenseActivity, while "job" or any other type opens IncomeActivity.
		if (type.equals("no")) {
			intent = new Intent(context, ExpenseActivity.class);
		} else {
			intent = new Intent(context, IncomeActivity.class);
		}
		startActivity(intent);

		int balance = MainActivity.getWallet(context);
		MainActivity.checkOutcome(context, balance);

		super.onDismiss(dialog);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Sized on resume, after the dialog window exists, to full width and content height,
		// centered.
		Window window = getDialog().getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

}
