/*
 * java.util.Observable that carries one basket change: a count, a product and a selection map. The
 * caller sets these fields and then calls notifyObservers; observers read them back through the
 * getters.
 */
package ir.galrodor.app.Basket;

import android.util.SparseIntArray;

import ir.galrodor.app.pojo.ProductModel;

import java.util.Observable;

public class ChangeBasketObservable extends Observable {
    private int count;
    private ProductModel productModel;
    private SparseIntArray productSelected;

    /**
     * Observable only delivers to observers when its changed flag is set, so this sets it first;
     * without that step the call would notify nobody.
     */
    public void notifyObservers() {
        setChanged();
        super.notifyObservers();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ProductModel getProductModel() {
        return productModel;
    }

    public void setProductModel(ProductModel productModel) {
        this.productModel = productModel;
    }

    public SparseIntArray getProductSelected() {
        return productSelected;
    }

    public void setProductSelected(SparseIntArray productSelected) {
        this.productSelected = productSelected;
    }
}
