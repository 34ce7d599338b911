/*
 * One product group with its id, name and picture address.
 */
package ir.galrodor.app.pojo;

public class GroupProductModel {
    public int id;
    public String name;
    public String picture;
}
