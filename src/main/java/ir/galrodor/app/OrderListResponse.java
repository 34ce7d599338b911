/*
 * Gson data model for the reply of the order-list endpoint. The top-level object holds a list of
 * Result entries, and each Result nests one order's status, order type, price breakdown, payment
 * type, products and market as further inner classes. Gson fills each field by matching its
 * @SerializedName key, so a Java field name may differ from its JSON key, as with customerName and
 * submit_date. No values are computed here apart from the debug string of a Result, and
 * RestService.orderList returns this type.
 */
package ir.galrodor.app;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import ir.galrodor.app.pojo.BaseResponse;

import java.util.List;

public class OrderListResponse extends BaseResponse {


    @SerializedName("result")
    @Expose
    public List<OrderListResponse.Result> result = null;



    /**
     * One order entry. Amounts such as credit and qr_amount are kept as the raw JSON strings, so
     * any arithmetic on them needs parsing first.
     */
    public class Result {

        @SerializedName("id")
        @Expose
        public String id;


        @SerializedName("credit")
        @Expose
        public String credit;


        @SerializedName("qr_amount")
        @Expose
        public String qr_amount;

        /**
         * Primitive ints, unlike the String fields around them: a missing key leaves 0 here rather
         * than null.
         */
        @SerializedName("can_comment")
        @Expose
        public int can_comment;

        @SerializedName("is_qr_order")
        @Expose
        public int is_qr_order;

        @SerializedName("qr_code")
        @Expose
        public String qr_code;

        @SerializedName("qr_picture")
        @Expose
        public String qr_picture;

        @SerializedName("customer_name")
        @Expose
        public String customerName;


        @SerializedName("submit_date")
        @Expose
        public String submitDate;

        @SerializedName("submit_time")
        @Expose
        public String submitTime;

        @SerializedName("order_status")
        @Expose
        public OrderListResponse.OrderStatus orderStatus;


        @SerializedName("order_type")
        @Expose
        public OrderListResponse.Order_type order_type;

        @SerializedName("tracking_code")
        @Expose
        public String trackingCode;

        @SerializedName("priceData")
        @Expose
        public OrderListResponse.priceData priceData;


        @SerializedName("payment_type")
        @Expose
        public OrderListResponse.PaymentType paymentType;

        /**
         * Null when the key is absent, like the outer result list.
         */
        @SerializedName("products")
        @Expose
        public List<OrderListResponse.Product> products = null;


        @SerializedName("market")
        @Expose
        public OrderListResponse.Market market;



        /**
         * Concatenation prints any null field as "null" instead of throwing, and nested objects
         * appear through their own toString.
         */
        @Override
        public String toString() {
            return "OrderListResponse{" +
                    "id=" + id +
                    ", customerName='" + customerName + '\'' +
                    ", submitDate='" + submitDate + '\'' +
                    ", submitTime='" + submitTime + '\'' +
                    ", orderStatus=" + orderStatus +
                    ", trackingCode='" + trackingCode + '\'' +
                    ", paymentType=" + paymentType +
                    ", products=" + products +
                    ", credit='" + credit + '\'' +
                    ", credit='" + qr_code + '\'' +
                    ", credit='" + qr_picture + '\'' +
                    ", credit='" + can_comment + '\'' +
                    ", is_qr_order='" + is_qr_order + '\'' +
                    ", qr_amount='" + qr_amount + '\'' +
                    ", market='" + market +
                    ", priceData='" + priceData +
                    '}';
        }
    }


    public class Product {

        @SerializedName("id")
        @Expose
        public String id;

        @SerializedName("name")
        @Expose
        public String name;

        @SerializedName("count")
        @Expose
        public String count;

        /**
         * Boxed Double: a missing price stays null, and unboxing it into a double would throw
         * NullPointerException.
         */
        @SerializedName("price")
        @Expose
        public Double price;

        @SerializedName("totalPrice")
        @Expose
        public Double totalPrice;

    }



    public class PaymentType {

        @SerializedName("code")
        @Expose
        public String code;


        @SerializedName("title")
        @Expose
        public String title;


    }


    /**
     * Holds a display title and a status code; only title and id have getters, and status is read
     * as a field.
     */
    public class OrderStatus {

        @SerializedName("title")
        @Expose
        public String title;

        @SerializedName("status")
        @Expose
        public String status;

        /**
         * Sent by the order details; the list sends the same code as status.
         */
        @SerializedName("id")
        @Expose
        public String id;

        public String getTitle() {
            return title;
        }

        public String getId() {
            return id;
        }
    }


    public class Order_type {

        @SerializedName("title")
        @Expose
        public String title;

        @SerializedName("code")
        @Expose
        public String code;

    }


    /**
     * All four totals are boxed Doubles and stay null when the server omits them, so null-check
     * each one before adding them up.
     */
    public class priceData {
        @SerializedName("totalPrice")
        @Expose
        public Double totalPrice;

        @SerializedName("totalTax")
        @Expose
        public Double totalTax;

        @SerializedName("deliveryCost")
        @Expose
        public Double deliveryCost;


        @SerializedName("totalDiscount")
        @Expose
        public Double totalDiscount;

    }


    /**
     * Only title has a getter; logo is read directly as a field.
     */
    public class Market {
        @SerializedName("title")
        @Expose
        public String title;

        @SerializedName("logo")
        @Expose
        public String logo;

        public String getTitle() {
            return title;
        }
    }
}
