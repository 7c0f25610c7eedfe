package sbuild.phienbanviet.trochoitaichinh.cashflow;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats whole amounts with dots as thousands separators and appends the unit word.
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
}
