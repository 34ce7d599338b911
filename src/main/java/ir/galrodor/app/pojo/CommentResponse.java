/*
 * Reply for a comments page. Its result bundles the comment list, the current user, the top ten
 * products, and the rating counts and average, all held as floats.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentResponse extends BaseResponse {


    public Result result;

    @Override
    public String toString() {
        return "CommentResponse{" +
                "result=" + result +
                '}';
    }

    public class Result {
        public float total_indifferent_count;
        public float total_sadness_count;
        public float rate_submitters_count;
        public float total_happiness_count;
        public float average_market_rate;

        @SerializedName("comments_list")
        public List<CommentModel> comments;
        public UserModel current_user;
        @SerializedName("top_ten_products")
        public List<Top_ten_products> top_ten_products;

        /**
         * Prints only the comments, the current user and the average rate, the last under the
         * label rates.
         */
        @Override
        public String toString() {
            return "Result{" +
                    "comments=" + comments +
                    ", current_user=" + current_user +
                    ", rates=" + average_market_rate +
                    '}';
        }
    }
}
