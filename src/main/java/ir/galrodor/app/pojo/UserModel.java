/*
 * Profile of a user, with every value, the id included, kept as a string; toString prints each
 * field except avatar.
 */
package ir.galrodor.app.pojo;

public class UserModel {
    public String id;
    public String first_name;
    public String last_name;
    public String mobile;
    public String email;
    public String address;
    public String picture;
    public String avatar;

    @Override
    public String toString() {
        return "UserModel{" +
                "id='" + id + '\'' +
                ", first_name='" + first_name + '\'' +
                ", last_name='" + last_name + '\'' +
                ", mobile='" + mobile + '\'' +
                ", email='" + email + '\'' +
                ", address='" + address + '\'' +
                ", picture='" + picture + '\'' +
                '}';
    }


}
