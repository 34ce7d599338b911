/*
 * Response whose product group list is read from the "result" key.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupProductResponse extends BaseResponse {

    @SerializedName("result")
    public List<GroupProductModel> groupProductModels;
}
