/*
 * One product with its id, name, market id, sale price, picture and brief description. Equality
 * and hashing depend on id alone, so the same product read from two replies counts as one in sets
 * and maps.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductModel implements Serializable {
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("market_id")
    @Expose
    public Integer marketId;
    @SerializedName("sale_price")
    @Expose
    public String salePrice;
    @SerializedName("picture")
    @Expose
    public String picture;
    @SerializedName("brief_description")
    @Expose
    public String briefDescription;

    @Override
    public String toString() {
        return "ProductModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", marketId=" + marketId +
                ", salePrice='" + salePrice + '\'' +
                ", picture='" + picture + '\'' +
                ", briefDescription='" + briefDescription + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared: two products with id 7 are equal even if their names or prices
        // differ, and null or any other type gives false.
        if (obj instanceof ProductModel && this.id == ((ProductModel) obj).id) {
            return true;
        }
        return false;
    }

    /**
     * Equal products share the hash code of their id, so hash sets and maps keep them as one.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
