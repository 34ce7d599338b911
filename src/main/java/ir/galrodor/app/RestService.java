/*
 * Retrofit declaration of the app's HTTP API. Each method maps one server endpoint to a relative
 * path, and Retrofit generates the implementation that sends the request and converts the reply
 * into the declared model. Methods returning Call are run by the caller with execute or enqueue.
 * Methods returning Single need an RxJava call adapter, and each one sends its request only when
 * subscribed. Most methods take the Authorization header value as their first argument, so the
 * caller passes the token on every request. Several endpoints are declared more than once, with
 * different parameters or reply types.
 */
package ir.galrodor.app;

import io.reactivex.Single;

import ir.galrodor.app.chat.Message;
import ir.galrodor.app.pojo.AboutContent;
import ir.galrodor.app.pojo.AddressesResponse;
import ir.galrodor.app.pojo.AuthResponse;
import ir.galrodor.app.pojo.BaseResponse;
import ir.galrodor.app.pojo.BriefMarketResponse;
import ir.galrodor.app.pojo.CategoryResponse;
import ir.galrodor.app.pojo.ChargeWalletResponse;
import ir.galrodor.app.pojo.CityResponse;
import ir.galrodor.app.pojo.CommentResponse;
import ir.galrodor.app.pojo.FastPayResponse;
import ir.galrodor.app.pojo.GalleryPicturesFromUserResponse;
import ir.galrodor.app.pojo.GalleryPicturesResponse;
import ir.galrodor.app.pojo.GroupProductResponse;
import ir.galrodor.app.pojo.InfoMarketResponse;
import ir.galrodor.app.pojo.MarketFavoriteResponse;
import ir.galrodor.app.pojo.MarketNearbyResponse;
import ir.galrodor.app.pojo.MessageResponse;
import ir.galrodor.app.pojo.NotificationContent;
import ir.galrodor.app.pojo.NotificationModel;
import ir.galrodor.app.pojo.OrderDetailsModel;
import ir.galrodor.app.pojo.OrderListModel;
import ir.galrodor.app.pojo.OrderPaymentResponse;
import ir.galrodor.app.pojo.ProductResponse;
import ir.galrodor.app.pojo.ProfileResponse;
import ir.galrodor.app.pojo.RemainResponse;
import ir.galrodor.app.pojo.SubmitOrderModel;
import ir.galrodor.app.pojo.SubmitOrderResponse;
import ir.galrodor.app.pojo.WalletListResponse;
import ir.galrodor.app.pojo.creditDataModel;
import ir.galrodor.app.user.ProfileInfoModel;
import ir.galrodor.app.user.WalletRemainModel;

import java.util.HashMap;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface RestService {

    /**
     * Paths have no leading slash, so Retrofit resolves them against the base URL's path, and that
     * base URL must end in "/".
     */
    @GET("auth/logout")
    Call<ResponseBody> logout(@Header("Authorization") String bearer_token);

    /**
     * code_id is URL-encoded into the path, and a null value makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET("orders/i_received/{code_id}")
    Call<ResponseBody> orderDeliveryOk(@Path("code_id") String code_id);

    @GET("orders/has_delay/{code_id}")
    Call<ResponseBody> orderNotDelivered(@Header("Authorization") String bearer_token
            , @Path("code_id") String code_id);

    /**
     * Returns the raw ResponseBody unparsed; the caller must read and close it to release the
     * connection.
     */
    @GET("orders/payment/verify/{orderId}")
    Call<ResponseBody> orderPaymentVerify(@Path("orderId") String orderId);

    /**
     * Two overloads share this path. This one parses the reply into creditDataModel, and the next
     * adds an id query and parses the reply into NotificationContent.
     */
    @GET("wallet/credits/data-list")
    Call<creditDataModel> creditList(@Header("Authorization") String bearer_token);

    /**
     * Retrofit treats each overload as its own method, so this variant differs only by appending
     * ?id=<id> to the same URL.
     */
    @GET("wallet/credits/data-list")
    Call<NotificationContent> creditList(@Header("Authorization") String bearer_token
            , @Query("id") int id);

    @GET("auth/my-info")
    Call<ProfileInfoModel> profileInfo(@Header("Authorization") String bearer_token);

    @GET("orders/order/{id}/order-details")
    Call<OrderDetailsModel> orderDetail(@Header("Authorization") String bearer_token
            , @Path("id") int id);

    /**
     * Same path as orderList further down; this variant returns a Call of OrderListModel instead
     * of a Single of OrderListResponse.
     */
    @GET("orders/mine")
    Call<OrderListModel> myOrderList(@Header("Authorization") String bearer_token);

    /**
     * Same endpoint as getRemain, parsed into a different model and returned as a Call rather than
     * a Single.
     */
    @GET("wallet/remain")
    Call<WalletRemainModel> walletRemain(@Header("Authorization") String bearer_token);

    @GET("notifications")
    Call<NotificationModel> notifications(@Header("Authorization") String bearer_token);

    @GET("notifications/{id}")
    Call<NotificationContent> notificationContent(@Header("Authorization") String bearer_token
            , @Path("id") int id);

    // about us
    @GET("others/company/about")
    Call<AboutContent> about();

    @GET("groups/primary/info")
    Single<CategoryResponse> getCategory();

    @POST("auth/login")
    Single<AuthResponse> loginOrRegister(@Query("mobile") String mobile);

    @POST("auth/login")
    Single<AuthResponse> loginOrRegister(@Query("mobile") String mobile, @Query("reagent") String reagent);

    @POST("auth/otp/verify")
    Single<AuthResponse> verify(@Query("mobile") String mobile, @Query("otp") String otp, @Query("push_id") String pushid);

    @GET("users/user")
    Single<ProfileResponse> getUserInfo(@Header("Authorization") String token);

    /**
     * All six inputs travel as query parameters; any that is null is dropped from the URL instead
     * of being sent empty.
     */
    @POST("users/cooperation")
    Single<BaseResponse> requestCooperation(@Header("Authorization") String token
            , @Query("first_name") String firstName
            , @Query("last_name") String lastName
            , @Query("market_title") String title
            , @Query("phone") String phone
            , @Query("description") String description
            , @Query("address") String address);


    /**
     * The doubles are written with String.valueOf, so lat 35.7 becomes lat=35.7, while groupId is
     * placed in the path and page selects the result page.
     */
    @POST("markets/group/{groupId}/nearby")
    Single<MarketNearbyResponse> getMarketsNearby(@Header("Authorization") String token,@Path("groupId") int groupId, @Query("lat") double lat, @Query("lng") double lng, @Query("page") int page);

    @GET("markets/market/{id}")
    Single<InfoMarketResponse> getDetailMarket(@Header("Authorization") String token, @Path("id") String id);

    @GET("wallet/remain")
    Single<RemainResponse> getRemain(@Header("Authorization") String token);

    @GET("markets/market/{id}/brief")
    Call<BriefMarketResponse> getBriefMarket(@Header("Authorization") String token, @Path("id") String id);

    @POST("markets/search")
    Single<MarketNearbyResponse> searchMarket(@Header("Authorization") String token, @Query("searchToken") String searchToken, @Query("group_id") String gid, @Query("page") int page);

    @POST("payment/create/wallet-charge/payment")
    Single<ChargeWalletResponse> chargeWallet(@Header("Authorization") String token, @Query("amount") String amount);

    /**
     * group_id is a boxed Integer, so passing null drops it from the query, while the primitive
     * lat and lng are always sent.
     */
    @POST("markets/filter")
    Single<MarketNearbyResponse> filter(@Header("Authorization") String token, @Query("group_id") Integer group_id, @Query("free_delivery") String free_delivery, @Query("verbal_reference") String verbal_reference, @Query("have_discount") String have_discount, @Query("lat") double lat, @Query("lng") double lng, @Query("order") String order);
    /**
     * Each map entry is appended as an extra query pair; Retrofit rejects a null key or value in
     * the map with IllegalArgumentException.
     */
    @POST("markets/filter")
    Single<MarketNearbyResponse> filter(@Header("Authorization") String token, @Query("group_id") Integer group_id, @QueryMap HashMap<String,String> options);

    @GET("markets/market/{id}/comments")
    Single<CommentResponse> getComments(@Header("Authorization") String token, @Path("id") String id);

    /**
     * rate is a float sent as text, so 4.5f becomes rate=4.5.
     */
    @POST("markets/market/{id}/comment/save")
    Single<CommentResponse> sendComment(@Header("Authorization") String token, @Path("id") String id, @Query("rate") float rate, @Query("comment") String comment);

    @GET("markets/market/{id}/pictures")
    Single<GalleryPicturesResponse> getMarketPictures(@Header("Authorization") String token, @Path("id") String id);


    @GET("users/user/addresses")
    Single<AddressesResponse> getAddresses(@Header("Authorization") String token);

    /**
     * The address text is sent as "address"; lat and lng are the coordinates.
     */
    @POST("users/user/address/save")
    Single<BaseResponse> addAddress(@Header("Authorization") String token, @Query("address") String address, @Query("lat") double lat, @Query("lng") double lng);

    @POST("users/user/address/{id}/update")
    Single<BaseResponse> updateAddress(@Header("Authorization") String token, @Path("id") int id, @Query("address") String address, @Query("lat") double lat, @Query("lng") double lng);

    @GET("users/user/address/{id}/delete")
    Single<BaseResponse> delAddress(@Header("Authorization") String token, @Path("id") int id);

    /**
     * Takes the address id as a String, while updateAddress and delAddress take an int; both forms
     * end up as the same path text.
     */
    @GET("users/user/address/{id}/default")
    Single<BaseResponse> setDefaultAddress(@Header("Authorization") String token, @Path("id") String id);

    @GET("orders/mine")
    Single<OrderListResponse> orderList(@Header("Authorization") String token);


    /**
     * Query-string form of order submission. submitOrders further down posts the same keys as a
     * form body and takes order_type_id as a String; products is a single pre-built string in
     * both.
     */
    @POST("orders/submit")
    Single<SubmitOrderResponse> submitOrder(@Header("Authorization") String token
            , @Query("market_id") String market_id
            , @Query("user_description") String user_description
            , @Query("user_address_id") int user_address_id
            , @Query("products") String products
            , @Query("order_type_id") int order_type_id);

    @GET("markets/{marketId}/main-groups")
    Single<GroupProductResponse> getMainGroups(@Header("Authorization") String token, @Path("marketId") String marketId);
    @GET("markets/{marketId}/group/{groupId}")
    Single<ProductResponse> getProductByGroup(@Header("Authorization") String token, @Path("marketId") String marketId,@Path("groupId") String groupId);
    @GET("markets/{marketId}/groups")
    Single<GroupProductResponse> getSubGroupByGroup(@Header("Authorization") String token, @Path("marketId") String marketId);

    /**
     * Null amounts are omitted from the query, so cash=null, credit=null, wallet=5000 sends only
     * wallet=5000 along with order_id and order_type_id.
     */
    @POST("orders/submit/order-payment")
    Single<OrderPaymentResponse> orderPayment(@Header("Authorization") String token
            , @Query("cash") Integer cash
            , @Query("credit") Integer credit
            , @Query("wallet") Integer wallet
            , @Query("order_id") String orderId
            , @Query("order_type_id") String orderTypeId
    );

    @FormUrlEncoded
    @POST("orders/submit/qr-code-order")
    Call<ResponseBody> orderQRCode(@Header("Authorization") String token
            , @Field("credit") Integer credit
            , @Field("cash") Integer cash
            , @Field("wallet") Integer wallet
            , @Field("amount") String amount
            , @Field("market_id") int market_id
            , @Field("order_type_id") String orderTypeId
    );

    @GET("markets/favorites")
    Single<MarketFavoriteResponse> getFavoriteMarket(@Header("Authorization") String token, @Query("page") int page);

    @GET("markets/market/{id}/favorite")
    Single<BaseResponse> addOrRemoveFavMarket(@Header("Authorization") String token, @Path("id") String id);

    /**
     * The market code goes into the path and is URL-encoded, so characters such as "/" or spaces
     * cannot break the route.
     */
    @GET("markets/market/{code}/brief_with_code")
    Single<FastPayResponse> detectMarket(@Header("Authorization") String token, @Path("code") String marketCode);

    /**
     * All profile values go in the query string; a null argument is left out rather than sent
     * empty.
     */
    @POST("users/user/edit")
    Single<ProfileResponse> editProfile(@Header("Authorization") String token,
                                        @Query("first_name") String fname,
                                        @Query("last_name") String lname,
                                        @Query("email") String email,
                                        @Query("mobile") String phone,
                                        @Query("address") String address);

    @POST("markets/{id}/search")
    Single<ProductResponse> searchProduct(@Header("Authorization") String token, @Path("id") String marketId, @Query("searchToken") String searchToken);

    @POST("markets/search")
    Single<MarketNearbyResponse> searchMarket(@Header("Authorization") String token, @Query("searchToken") String searchToken, @Query("page") int page);

    /**
     * Multipart body: the unnamed MultipartBody.Part supplies its own form name and filename,
     * while each RequestBody part takes the name given in its annotation.
     */
    @Multipart
    @POST("markets/save/market/{id}/pictures")
    Single<BaseResponse> uploadMarketPhoto(@Header("Authorization") String authorization, @Path("id") String marketId, @Part MultipartBody.Part file,
                                           @Part("full-name") RequestBody fullName,
                                           @Part("title") RequestBody title);

    /**
     * Same auth/update endpoint as updateProfile below, which sends the same parts minus the
     * image.
     */
    @Multipart
    @POST("auth/update")
    Call<ResponseBody> updateProfileWithAvatar(@Header("Authorization") String authorization,
                                                                            @Part("first_name") RequestBody fName,
                                                                            @Part("last_name") RequestBody lName,
                                                                            @Part MultipartBody.Part image,
                                                                            @Part("mobile") RequestBody mobile,
                                                                            @Part("email") RequestBody email);

    @Multipart
    @POST("auth/update")
    Call<ResponseBody> updateProfile(@Header("Authorization") String authorization,
                                                                            @Part("first_name") RequestBody fName,
                                                                            @Part("last_name") RequestBody lName,
                                                                            @Part("mobile") RequestBody mobile,
                                                                            @Part("email") RequestBody email);



    @GET("markets/load/market/{id}/pictures")
    Single<GalleryPicturesFromUserResponse> getMarketPicturesFromUser(@Header("Authorization") String token, @Path("id") String id);

    /**
     * First of three declarations of this path: this one passes the message as a query parameter
     * and parses a MessageResponse.
     */
    @POST("users/message/send")
    Single<MessageResponse> sendMessage(@Header("Authorization") String authorization, @Query("message") String message);

    @FormUrlEncoded
    @POST("users/message/send")
    Call<ResponseBody> sendMessages(@Header("Authorization") String authorization, @Field("service_request_id") int serviceRequestId, @Field("message") String message);

    /**
     * Multipart variant with an attached file. The id and text must be wrapped as RequestBody, and
     * the file part carries its own name.
     */
    @Multipart
    @POST("users/message/send")
    Call<ResponseBody> sendMessages(@Header("Authorization") String authorization,
                                    @Part("service_request_id") RequestBody serviceRequestId,
                                    @Part("message") RequestBody message,
                                    @Part MultipartBody.Part file);

    /**
     * POSTs a form body holding only service_request_id; getMessageList below uses the same path
     * but sends no parameters and returns a Single.
     */
    @FormUrlEncoded
    @POST("users/message")
    Call<Message> getMessages(@Header("Authorization") String authorization, @Field("service_request_id") int serviceRequestId);


    @POST("users/message")
    Single<MessageResponse> getMessageList(@Header("Authorization") String authorization);

    /**
     * cityId is an int in the path, so it is always present and needs no encoding.
     */
    @GET("auth/choose/city/{cityId}")
    Single<BaseResponse> chooseCity(@Header("Authorization") String authorization, @Path("cityId") int cityId);

    /**
     * One of the few calls without an Authorization header; the city list is fetched with no
     * token.
     */
    @GET("markets/load/cities/has_market")
    Single<CityResponse> getCities();

    @GET("wallet/data-list")
    Single<WalletListResponse> getWalletDataList(@Header("Authorization") String authorization);

    /**
     * Form-body counterpart of submitOrder: the same keys travel in the request body instead of
     * the URL.
     */
    @FormUrlEncoded
    @POST("orders/submit")
    Call<SubmitOrderModel> submitOrders(@Header("Authorization") String token
            , @Field("market_id") String market_id
            , @Field("user_description") String user_description
            , @Field("user_address_id") int user_address_id
            , @Field("products") String products
            , @Field("order_type_id") String order_type_id);

    /**
     * Sends the report text as a single form field and returns the raw body, which the caller must
     * close.
     */
    @FormUrlEncoded
    @POST("others/bug/submit")
    Call<ResponseBody> submitAppReport(@Header("Authorization") String token
            , @Field("description") String description);

    /**
     * id goes into the path and the four strings into the form body; products is passed as one
     * pre-built string.
     */
    @FormUrlEncoded
    @POST("orders/order/{id}/submit/comment")
    Call<ResponseBody> submitComment(@Header("Authorization") String token
            , @Path("id") int id
            , @Field("user_state") String user_state
            , @Field("user_order_time") String user_order_time
            , @Field("user_comment") String user_comment
            , @Field("products") String products);
}
