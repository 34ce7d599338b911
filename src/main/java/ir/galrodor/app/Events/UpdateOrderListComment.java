/*
 * Wraps one int position; its getter and setter use Integer, so setPosition(null) throws
 * NullPointerException when unboxing.
 */
package ir.galrodor.app.Events;

public class UpdateOrderListComment {
    private int position;

    public UpdateOrderListComment(int position) {
        this.position = position;
    }

    public Integer getPosition() {
        return position;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }
}
