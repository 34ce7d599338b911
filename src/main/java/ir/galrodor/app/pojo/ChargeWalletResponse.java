/*
 * Reply to a wallet charge request, with its result as a single string.
 */
package ir.galrodor.app.pojo;

public class ChargeWalletResponse extends BaseResponse{
public String result;
}
