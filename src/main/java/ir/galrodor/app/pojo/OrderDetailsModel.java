/*
 * One order's detail answer. Result reuses OrderListResponse's Market and OrderStatus types, the
 * shared AddressModel and PriceData, and nests SubmitTime and a Details list. Gson fills every
 * field by its exact name, so renaming one silently leaves it null or 0.
 */
package ir.galrodor.app.pojo;

import ir.galrodor.app.OrderListResponse;

import java.util.List;

/**
 * One order with its items. payment_type is a title here, not the object of the order list.
 */
public class OrderDetailsModel extends BaseResponse {
    private Result result;

    public Result getResult() {
        return result;
    }

    public class Result {
        private OrderListResponse.Market market;
        private String tracking_code;
        private String payment_type;
        private AddressModel address;
        private OrderListResponse.OrderStatus order_status;
        /**
         * credit is text here, not the double of creditDataModel, so it must be parsed before any
         * arithmetic.
         */
        private String credit;
        /**
         * Minutes left until delivery.
         */
        private int remaining_time;
        /**
         * Unlike its snake_case neighbours this name is camelCase, so the JSON key it is read from
         * must be priceData exactly.
         */
        private PriceData priceData;
        /**
         * An int as sent, not a boolean; qr_amount beside it is text.
         */
        private int is_qr_order;
        private String qr_amount;
        private List<Details> details;
        /**
         * A nested object with its own date and time strings.
         */
        private SubmitTime order_submit_time;

        public OrderListResponse.Market getMarket() {
            return market;
        }

        public String getTracking_code() {
            return tracking_code;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public AddressModel getAddress() {
            return address;
        }

        public OrderListResponse.OrderStatus getOrder_status() {
            return order_status;
        }

        public String getCredit() {
            return credit;
        }

        public int getRemaining_time() {
            return remaining_time;
        }

        public PriceData getPriceData() {
            return priceData;
        }

        public int getIs_qr_order() {
            return is_qr_order;
        }

        public String getQr_amount() {
            return qr_amount;
        }

        public List<Details> getDetails() {
            return details;
        }

        public SubmitTime getOrder_submit_time() {
            return order_submit_time;
        }
    }

    public class SubmitTime {
        private String date;
        private String time;

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }
    }

    /**
     * One ordered product. rate is not sent: the user gives it on the comment screen.
     */
    public class Details {
        private String id;
        private String product_name;
        /**
         * Price and count are both strings: the line total, for example "25000" × "2" = 50,000,
         * needs both parsed first.
         */
        private String product_price;
        private String product_count;
        /**
         * As the JSON carries no rate, it reads 0 until setRate is called. It is the only field of
         * this file that the app itself writes.
         */
        private float rate;

        public String getId() {
            return id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getProduct_price() {
            return product_price;
        }

        public String getProduct_count() {
            return product_count;
        }

        public float getRate() {
            return rate;
        }

        public void setRate(float rate) {
            this.rate = rate;
        }
    }
}
