/*
 * Carries stock data in three shapes, one per constructor. Each constructor fills its own fields
 * and leaves the rest 0 or null. The class is Serializable so a list of these can travel in an
 * Intent extra to StockMarketActivity.
 */
package sbuild.phienbanviet.trochoitaichinh.cashflow;

import java.io.Serializable;

public class StockInfo implements Serializable{
    int id;
    String name, subtitle, sector, exchange, change, code, description;
    int count;
    String high, low, open;
    String volume, changeText;
    /**
     * trend selects the icon in StockMarketAdapter and is expected to be 0, 1 or 2.
     */
    int price, trend;

    /**
     * Change is a different field from changeText, which the market list displays.
     */
    StockInfo (int id, String code, String subtitle, String sector, String exchange,
               String change, String volume, String high, String low, String open){
        this.id = id;
        this.code = code;
        this.subtitle = subtitle;
        this.sector = sector;
        this.exchange = exchange;
        this.change = change;
        this.volume = volume;
        this.high = high;
        this.low = low;
        this.open = open;
    }

    public StockInfo (String name, int count){
        this.name = name;
        this.count = count;
    }

    /**
     * This is the only constructor that sets price, description and trend, which the market list
     * and its click handler read.
     */
    public StockInfo(String name, String description, int price, String change, int trend){
        this.changeText = change;
        this.name = name;
        this.price = price;
        this.trend = trend;
        this.description = description;
    }

}
