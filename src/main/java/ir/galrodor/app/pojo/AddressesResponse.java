/*
 * Response wrapper whose result carries the list of saved addresses.
 */
package ir.galrodor.app.pojo;

import java.util.List;

public class AddressesResponse extends BaseResponse {
    public List<AddressModel> result;
}
