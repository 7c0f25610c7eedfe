package sbuild.phienbanviet.trochoitaichinh.cashflow;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats whole amounts with dots as thousands separators and appends the unit word, and reads
 * typed amounts.
 */
public class NumberFormatUtil {
    public static String formatMoney(int i){
        // Zero returns "0" with no unit word.
        if(i==0){
            return "0";
        }else{
            try{
                DecimalFormat currencyFormat = (DecimalFormat) DecimalFormat.getInstance();
                DecimalFormatSymbols symbols=new DecimalFormatSymbols(Locale.GERMAN);
                // Both separators are dots. Ints have no fractional part, so only grouping shows,
                // for example 1500 becomes "1.500 triệu".
                symbols.setDecimalSeparator('.');
                symbols.setGroupingSeparator('.');
                currencyFormat.setDecimalFormatSymbols(symbols);
                String format = currencyFormat.format(i);
                return format+" triệu";
            }catch(NumberFormatException ex){
                ex.printStackTrace();
                // If formatting fails, the plain number is returned without the unit word.
                return ""+i;
            }
        }
    }

    /**
     * Reads a typed amount: an empty field is 0, and text that is no int (such as a number too
     * long for one) is more than any wallet or holding, so it is refused like one.
     */
    public static int parseAmount(String text) {
        try {
            return text.isEmpty() ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            return Integer.MAX_VALUE;
        }
    }
}
