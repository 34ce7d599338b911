/*
 * One picture entry with its id, path, titles and description. It is Serializable, so lists of
 * them can be passed with Java serialization, and toString prints every field.
 */
package ir.galrodor.app.pojo;

import java.io.Serializable;

public class MarketPicture implements Serializable {

    public int id;
    public String path;
    public String market_title;
    public String title;
    public String description;

    @Override
    public String toString() {
        return "MarketPicture{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", market_title='" + market_title + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                '}';
    }
}
