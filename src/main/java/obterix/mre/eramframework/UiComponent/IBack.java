/*
 * Lets a component handle a back press, returning whether it did.
 */
package obterix.mre.eramframework.UiComponent;

public interface IBack {
    public boolean onBackPressed();
}
