/*
 * Checks CareerDialog, opened from the start screen: the career figures it writes to the "user"
 * prefs, the static game figures it derives from them, what it shows, and that its button starts
 * the board. The figures are read back from prefs instead of fixed, because the first test lets
 * the dialog draw freely. The helper below fixes the draw, so tax brackets, debt, payment and
 * wallet can be checked as numbers.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import static org.junit.Assert.assertEquals;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.click;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.dialog;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.fixed;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.nextStarted;
import static sbuild.phienbanviet.trochoitaichinh.cashflow.Game.text;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CareerDialogTest {
    private final StartOptionActivity start = Robolectric.buildActivity(StartOptionActivity.class).setup().get();
    private final SharedPreferences user = start.getSharedPreferences("user", Context.MODE_PRIVATE);

    @Test
    public void drawsACareerShowsItAndItsButtonStartsTheBoard() {
        start.findViewById(R.id.btn_start).performClick();
        // Start shows the dialog under the tag "zxy". dialog() idles the main looper first, so the
        // pending fragment transaction has run before the lookup.
        CareerDialog career = dialog(start, "zxy", CareerDialog.class);
        int salary = user.getInt("income", 0);
        int insurance = user.getInt("baohiem", 0);
        int tax = user.getInt("tax", 0);
        int payment = user.getInt("payment", 0);
        int expense = user.getInt("expense", 0);
        assertEquals(NumberFormatUtil.formatMoney(salary), text(career, R.id.salary));
        assertEquals(NumberFormatUtil.formatMoney(tax), text(career, R.id.tax));
        assertEquals(NumberFormatUtil.formatMoney(insurance), text(career, R.id.baohiem));
        assertEquals(NumberFormatUtil.formatMoney(payment), text(career, R.id.payment));
        assertEquals(NumberFormatUtil.formatMoney(expense), text(career, R.id.expense));
        assertEquals(NumberFormatUtil.formatMoney(MainActivity.getWallet(start)), text(career, R.id.wallet));
        // These statics are the ones MainActivity later stores with the wallet, so a wrong value
        // here carries into every saved game.
        assertEquals(salary - insurance - tax - payment - expense, MainActivity.sideIncome);
        assertEquals(0, MainActivity.passiveIncome);
        assertEquals(salary * 10, BankActivity.maxLoan);
        assertEquals(insurance + tax + payment + expense, ExpenseActivity.totalExpense);

        click(career, R.id.bt_career_cancel);
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    private CareerDialog career(int draw) {
        CareerDialog career = new CareerDialog(start);
        // random is replaced before show, so the figures drawn while the dialog is built take the
        // fixed value. In these tests the salary comes out as 5000 plus the draw: 0 gives 5000,
        // 5000 gives 10000 and 25000 gives 30000.
        career.random = fixed(draw);
        // A separate tag for each draw keeps each dialog findable while earlier ones stay in the
        // fragment manager.
        career.show(start.getFragmentManager(), "career" + draw);
        return dialog(start, "career" + draw, CareerDialog.class);
    }

    @Test
    public void taxBracketsDebtAndWalletFollowTheSalary() {
        // 5000 less 10% insurance stays under 9000: no tax; the debt is 40 times the salary.
        career(0);
        assertEquals(5000, user.getInt("income", 0));
        assertEquals(0, user.getInt("tax", 0));
        assertEquals(200000, user.getInt("liabilities", 0));

        // 10000: 9000 after insurance is taxed 250 + 10% of 4000.
        CareerDialog middle = career(5000);
        // 250 plus 10% of 4000 is 650.
        assertEquals(650, user.getInt("tax", 0));
        assertEquals(2666, user.getInt("payment", 0));
        assertEquals(10000 / 22, user.getInt("chiphicon", 0));
        assertEquals("2.812 triệu", text(middle, R.id.wallet));

        // 30000: 27000 is taxed 1950 + 20% of 9000; the debt is 70 times the salary.
        career(25000);
        // Insurance is 3000, so 27000 is taxed 1950 plus 1800, which is 3750.
        assertEquals(3750, user.getInt("tax", 0));
        assertEquals(2100000, user.getInt("liabilities", 0));
        assertEquals(14000, user.getInt("payment", 0));
        // That leaves 30000 - 3000 - 3750 - 14000 - 5000 = 4250 of monthly side income.
        assertEquals(30000 - 3000 - 3750 - 14000 - 5000, MainActivity.sideIncome);
    }
}
