/*
 * Price totals of an order: discount, price, tax and delivery cost as ints, and packing cost as a
 * long.
 */
package ir.galrodor.app.pojo;

public class PriceData {

    public int totalDiscount;
    public int totalPrice;
    public int totalTax;
    /**
     * The only long here, so its getter returns a long, and sums with the int totals widen to
     * long.
     */
    public long packing_cost;
    public int deliveryCost;

    public int getTotalPrice() {
        return totalPrice;
    }

    public int getTotalTax() {
        return totalTax;
    }

    public long getPacking_cost() {
        return packing_cost;
    }

    public int getDeliveryCost() {
        return deliveryCost;
    }

    /**
     * Wraps each number in quotes, so a total of 1500 prints as '1500'.
     */
    @Override
    public String toString() {
        return "PriceData{" +
                "totalDiscount='" + totalDiscount + '\'' +
                ", totalPrice='" + totalPrice + '\'' +
                ", totalTax='" + totalTax + '\'' +
                ", packing_cost='" + packing_cost + '\'' +
                ", deliveryCost='" + deliveryCost + '\'' +
                '}';
    }
}
