/*
 * Response wrapper carrying the list of cities in result.
 */
package ir.galrodor.app.pojo;

import java.util.List;

public class CityResponse extends BaseResponse {
    public List<CityModel> result;
}
