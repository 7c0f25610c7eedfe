/*
 * Holds one asset record that is filled by either of two constructors, and each sets its own
 * fields. Whatever a constructor skips stays 0 or null. AssetAdapter reads name, total and price,
 * so its items must come from the seven-argument form.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

public class AssetItem {
    int id;
    String name, code;
    int quantity, shares;
    int cost, price, change, profit, total, value;

    public AssetItem (int id, String name, String code, int quantity, int shares){
        this.id = id;
        this.name = name;
        this.code = code;
        this.quantity = quantity;
        this.shares = shares;
    }
    /**
     * Cost is the field AssetValueAdapter displays.
     */
    public AssetItem (String name, int cost, int price, int value, int change, int profit, int total){
        this.name = name;
        this.cost = cost;
        this.price = price;
        this.value = value;
        this.change = change;
        this.profit = profit;
        this.total = total;
    }
}
