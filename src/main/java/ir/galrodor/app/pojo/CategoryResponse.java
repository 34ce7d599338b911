/*
 * Response whose category list is read from the "results" key.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryResponse extends BaseResponse {
    @SerializedName("results")
    public List<CategoryModel> list;
}
