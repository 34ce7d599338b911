package ir.galrodor.app.pojo;

public class RemainResponse extends BaseResponse {
    public Result result;

    /**
     * wallet is a boxed number and is null when missing. credit is kept as text.
     */
    public class Result {
        public String credit;
        public Integer wallet;
        public String full_name;
        public String avatar;
    }
}
