/*
 * An empty class with no fields or methods.
 */
package ir.galrodor.app.Basket;

public class BasketInfoView {
}
