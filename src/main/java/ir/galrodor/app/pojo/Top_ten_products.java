/*
 * One product name from a top ten list, printed by toString.
 */
package ir.galrodor.app.pojo;

public class Top_ten_products {

    public String name;

    @Override
    public String toString() {
        return "Top_ten_products{" +
                "name=" + name +
                '}';
    }
}
