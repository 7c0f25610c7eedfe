/*
 * Holds one label and a whole-number value, which ShowAdapter shows as a row.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

public class ShowItem {
    String label;
    int value;

    public ShowItem (){}

    public ShowItem (String label, int value){
        this.label = label;
        this.value = value;
    }
}
