/*
 * Shows a property offer or an owned property and handles buying it or marking it for sale, with
 * state kept in the "user" preferences. The source string picks the mode: "main" draws fresh
 * random terms and "market" reuses the terms carried by a MarketActivity offer. Any other value
 * shows an owned property with a sell toggle. Buying pays the down payment from the wallet and
 * appends the deal as a comma-separated record, or hands the deal to a BankDialog when cash is
 * short. onDismiss then settles what the chosen mode left open.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

@SuppressLint("ValidFragment")

public class RealDialog extends DialogFragment {

	Context context;

	public RealDialog() {

	}

	int balance, price, debt, downPayment, bankPayment, cashFlow, roi, position, ownedCount;
	TextView balanceView;
	String source;

	AssetItem property;
	BankDialog bankDialog;
	RealSellingDialog sellingDialog;

	Random random = new Random();
	SharedPreferences prefs;
	Boolean selling;
	/**
	 * Stays true only while a "main" offer closes without a purchase or loan, which lets onDismiss
	 * check for a pending sale.
	 */
	Boolean pending = true;

	RealDialog(Context context, AssetItem property, int position, String source) {
		this.context = context;
		this.property = property;
		// Stored one-based: it names preference keys and is turned back into a list index by
		// subtracting one.
		this.position = position + 1;
		this.source = source;
	}

	RealDialog(Context context, AssetItem property, TextView balanceView, String source) {
		this.context = context;
		this.property = property;
		this.balanceView = balanceView;
		this.source = source;
	}

	private void showBalance(TextView balanceView) {
		balance = MainActivity.getWallet(context);
		balanceView.setText("" + balance);
	}

	private void showBankDialog() {
		bankDialog.setCancelable(false);
		bankDialog.show(getFragmentManager(), "bank");
	}

	private void computeFinancing() {

		// Borrows 10 to 70 percent of the price; e.g. price 50000 at 40 gives debt 20000 and down
		// payment 30000.
		int percentage = random.nextInt(61) + 10;
		debt = percentage * price / 100;
		downPayment = price - debt;

		// nextInt(3) + 7 yields only 7, 8 or 9, so one case always runs; with debt 20000, case 9
		// gives 95 * 20000 / 1000 / 12 = 158 after integer division.
		switch (random.nextInt(3) + 7) {
			case 9:
				bankPayment = 95 * debt / 1000 / 12;
				break;

			case 8:
				bankPayment = 82 * debt / 1000 / 12;
				break;

			case 7:
				bankPayment = 77 * debt / 1000 / 12;
				break;

		}

	}

	private void computeReturns() {

		// A roll of 1 to 100 picks a return band: 1-20 gives 1-15, 21-50 gives 15-20, 51-70 gives
		// 21-30, 71-80 gives 30-40, 81-90 gives 40-60, 91-95 gives 60-80, 96-97 gives 100-200 and
		// 98-100 gives 80-100.
		int percentage = random.nextInt(100) + 1;

		if (percentage <= 20) {
			roi = random.nextInt(15) + 1;
		} else if (percentage > 20 && percentage <= 50) {
			roi = random.nextInt(6) + 15;
		} else if (percentage > 50 && percentage <= 70) {
			roi = random.nextInt(10) + 21;
		} else if (percentage > 70 && percentage <= 80) {
			roi = random.nextInt(11) + 30;
		} else if (percentage > 80 && percentage <= 90) {
			roi = random.nextInt(21) + 40;
		} else if (percentage > 90 && percentage <= 95) {
			roi = random.nextInt(21) + 60;
		} else if (percentage == 96 || percentage == 97) {
			roi = random.nextInt(101) + 100;
		} else {
			roi = random.nextInt(21) + 80;
		}

		// Monthly cash flow is roi percent of the down payment over 12 months; e.g. roi 24 on
		// 30000 gives 24 * 30000 / 1200 = 600.
		cashFlow = (roi * downPayment) / 1200;
	}

	private void drawTerms(AssetItem entry) {
		// Picks a whole number from quantity to shares inclusive and multiplies it by 1000, so
		// quantity 40 and shares 60 give a price from 40000 to 60000; shares below quantity makes
		// nextInt throw.
		price = (random.nextInt(entry.shares - entry.quantity + 1) + entry.quantity) * 1000;
		computeFinancing();
		computeReturns();
	}

	/**
	 * Draws an entry's price and terms as a "main" offer does, shaped as a "market" offer reads
	 * them: cost price, price down payment, value debt, change bank payment, profit cash flow and
	 * total roi.
	 */
	AssetItem marketOffer(AssetItem entry) {
		drawTerms(entry);
		AssetItem offer = new AssetItem(entry.name, price, downPayment, debt, bankPayment, cashFlow, roi);
		offer.code = entry.code;
		return offer;
	}

	public void showSellingDialog() {
		sellingDialog.setCancelable(false);
		sellingDialog.show(getFragmentManager(), "ghi");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainActivity.closeIfRebuilt(this, context);
	}

	public Dialog onCreateDialog(Bundle savedInstanceState) {

		// ownedCount is the number of stored property records; a purchase writes record ownedCount
		// + 1 and saves the new count.
		prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
		ownedCount = prefs.getInt("realcount", 0);

		final Dialog dialog = new Dialog(getActivity());
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.layout_dialog_real);

		switch (source) {
			case "main":
				// Terms are drawn each time the dialog is built, and the balance is read once here
				// for the buy check.
				drawTerms(property);
				balance = MainActivity.getWallet(context);
				dialog.findViewById(R.id.bt_real_buy).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Too little cash passes the whole deal to a BankDialog and closes this
						// one; pending is cleared first so onDismiss does not also open the
						// selling dialog.
						if (downPayment > balance) {
							pending = false;
							bankDialog = new BankDialog(context, property.name, price, downPayment, debt, bankPayment, cashFlow, roi);
							showBankDialog();
							dismiss();
						} else {
							balance -= downPayment;
							MainActivity.setWallet(context.getApplicationContext(), balance);
							ownedCount++;
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("realcount", ownedCount);
							// Fields are stored in the order name, price, down payment, debt, bank
							// payment, cash flow, roi, under the new count.
							editor.putString("realNumber" + ownedCount,
									property.name + ","
											+ price + ","
											+ downPayment + ","
											+ debt + ","
											+ bankPayment + ","
											+ cashFlow + ","
											+ roi);

							editor.apply();

							pending = false;
							dismiss();

							Intent intent = new Intent(context.getApplicationContext(), AssetActivity.class);
							startActivity(intent);

						}

					}
				});

				dialog.findViewById(R.id.bt_real_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

				break;

			case "market":

				// Fields are read back in the same mapping marketOffer writes them with.
				price = property.cost;
				debt = property.value;
				downPayment = property.price;
				bankPayment = property.change;
				roi = property.total;
				cashFlow = property.profit;

				balance = MainActivity.getWallet(context);

				dialog.findViewById(R.id.bt_real_buy).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// pending is left as it is here, since onDismiss only consults it for the
						// "main" source.
						if (downPayment > balance) {
							bankDialog = new BankDialog(context, property.name, price, downPayment, debt, bankPayment, cashFlow, roi);
							showBankDialog();
							dismiss();

						} else {
							balance -= downPayment;
							MainActivity.setWallet(context.getApplicationContext(), balance);
							ownedCount++;
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("realcount", ownedCount);

							editor.putString("realNumber" + ownedCount,
									property.name + ","
											+ price + ","
											+ downPayment + ","
											+ debt + ","
											+ bankPayment + ","
											+ cashFlow + ","
											+ roi);

							editor.apply();

							// position was stored plus one, so this removes the tapped row; the
							// context, which must be an Activity here, is then finished.
							MarketActivity.properties.remove(position - 1);
							dismiss();
							Intent intent = new Intent(context.getApplicationContext(), AssetActivity.class);
							startActivity(intent);
							((Activity) context).finish();
						}
					}
				});

				dialog.findViewById(R.id.bt_real_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

				break;

			default:
				price = property.cost;
				debt = property.value;
				downPayment = property.price;
				bankPayment = property.change;
				roi = property.total;
				// Cash flow is recomputed from roi and down payment rather than read from the
				// item.
				cashFlow = (roi * downPayment) / 1200;

				dialog.findViewById(R.id.bt_real_buy).setVisibility(View.GONE);
				((Button) dialog.findViewById(R.id.bt_real_cancel)).setText("QUAY LẠI");

				// isClicked true, the default, means the property is not for sale; trangthaiDau
				// records that state as it was when the dialog opened.
				dialog.findViewById(R.id.bt_real_sell).setVisibility(View.VISIBLE);

				if (prefs.getBoolean("isClicked" + position, true)) {
					((TextView) dialog.findViewById(R.id.bt_real_sell)).setText("BÁN");
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("trangthaiDau" + position, true);
					editor.apply();
				} else {
					((TextView) dialog.findViewById(R.id.bt_real_sell)).setText("ĐANG BÁN");
					SharedPreferences.Editor editor = prefs.edit();
					editor.putBoolean("trangthaiDau" + position, false);
					editor.apply();
				}

				dialog.findViewById(R.id.bt_real_sell).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Each tap flips isClicked and writes the new state to trangthaiSau, which
						// onDismiss compares with trangthaiDau.
						selling = prefs.getBoolean("isClicked" + position, true);

						if (selling) {
							((Button) dialog.findViewById(R.id.bt_real_sell)).setText("SELLING");
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("isClicked" + position, false);
							editor.putBoolean("trangthaiSau" + position, false);
							editor.apply();
						} else {
							((Button) dialog.findViewById(R.id.bt_real_sell)).setText("SELL");
							SharedPreferences.Editor editor = prefs.edit();
							editor.putBoolean("isClicked" + position, true);
							editor.putBoolean("trangthaiSau" + position, true);
							editor.apply();
						}

						selling = !selling;
					}
				});

				dialog.findViewById(R.id.bt_real_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});

		}

		((TextView) dialog.findViewById(R.id.tv_real_title)).setText(property.name);
		((TextView) dialog.findViewById(R.id.tv_real_desc)).setText(property.code);
		((TextView) dialog.findViewById(R.id.tv_real_cost)).setText("" + price);
		((TextView) dialog.findViewById(R.id.tv_real_downpay)).setText("" + downPayment);
		((TextView) dialog.findViewById(R.id.tv_real_debt)).setText("" + debt);
		((TextView) dialog.findViewById(R.id.tv_real_bankpayment)).setText("" + bankPayment);
		((TextView) dialog.findViewById(R.id.tv_real_cashflow)).setText("" + cashFlow);
		((TextView) dialog.findViewById(R.id.tv_real_roi)).setText("" + roi);
		((TextView) dialog.findViewById(R.id.tv_real_totalpay)).setText("" + downPayment);

		return dialog;
	}

	@Override
	public void onDismiss(final DialogInterface dialog) {

		Boolean statusStart, statusEnd;

		// A cancelled "main" offer looks for a stored sale record. When the title, cost or debt is
		// missing or zero, it refreshes balanceView, which must come from the constructor that
		// takes it, and checks the outcome; otherwise it opens a RealSellingDialog.
		if (source.equals("main") && pending) {

			String sellTitle = prefs.getString("sellTitle", null);
			int sellCost = prefs.getInt("sellCost", 0);
			int sellDebt = prefs.getInt("sellDebt", 0);
			int sellNumber = prefs.getInt("sellNumber", 0);

			if (sellTitle == null || sellCost == 0 || sellDebt == 0) {
				showBalance(balanceView);
				MainActivity.realCount = prefs.getInt("realcount", 0);
				balance = MainActivity.getWallet(context);
				MainActivity.checkOutcome(context, balance);
			} else {
				sellingDialog = new RealSellingDialog(context, sellTitle, sellDebt, sellCost, sellNumber, balanceView);
				showSellingDialog();
			}

		} else if (!source.equals("market")) {
			// Compares sale state at opening and at closing. Becoming for sale adds the slot
			// number to MainActivity.slotsForSale, and leaving sale resets isClicked and removes
			// that number. No change just dismisses.
			statusStart = prefs.getBoolean("trangthaiDau" + position, true);
			statusEnd = prefs.getBoolean("trangthaiSau" + position, true);

			if (statusStart && !statusEnd) {
				MainActivity.slotsForSale.add(position);
			} else if (!statusStart && statusEnd) {

				SharedPreferences.Editor editor = prefs.edit();
				editor.putBoolean("isClicked" + position, true);
				editor.apply();

				// indexOf finds where the slot number sits, so the entry is removed by its list
				// position rather than by value.
				int index = MainActivity.slotsForSale.indexOf(position);
				MainActivity.slotsForSale.remove(index);
			} else {
				dismiss();
			}

		}

		super.onDismiss(dialog);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Applied on resume, once the window exists: full width, content height, centered.
		Window window = getDialog().getWindow();
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
	}

}
