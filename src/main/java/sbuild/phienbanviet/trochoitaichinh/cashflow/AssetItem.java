package sbuild.phienbanviet.trochoitaichinh.cashflow;

/**
 * Two constructors fill different fields. Any field a constructor does not set stays 0 or null.
 */
public class AssetItem {
    int id;
    String name, code;
    int quantity, shares;
    int cost, price, change, profit, total, value;

    public AssetItem (int id, String name, String code, int cost, int shares){
        this.id = id;
        this.name = name;
        this.code = code;
        this.quantity = cost;
        this.shares = shares;
    }
    /**
     * The quantity argument is stored in cost, which is the field AssetValueAdapter displays.
     */
    public AssetItem (String name, int quantity, int price, int value, int change, int profit, int total){
        this.name = name;
        this.cost = quantity;
        this.price = price;
        this.value = value;
        this.change = change;
        this.profit = profit;
        this.total = total;
    }
}
