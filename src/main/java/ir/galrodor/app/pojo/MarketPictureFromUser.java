/*
 * Groups the pictures one user submitted under that user string.
 */
package ir.galrodor.app.pojo;

import java.io.Serializable;
import java.util.List;

public class MarketPictureFromUser implements Serializable {


    public String user;

    public List<MarketPicture> pictures;

}
