/*
 * Reply listing wallet transactions: Result holds the remaining balance as a long and the list of
 * WalletModel entries.
 */
package ir.galrodor.app.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletListResponse extends BaseResponse {
    @SerializedName("result")
    public Result result;

    @Override
    public String toString() {
        return "SubmitOrderResponse{" +
                "result='" + result + '\'' +
                '}';
    }


    public class Result {
        public long remain;
        public List<WalletModel> list;
    }
}
