package ir.galrodor.app.pojo;

import ir.galrodor.app.OrderListResponse;

/**
 * The orders/mine list, read through a Call.
 */
public class OrderListModel extends OrderListResponse {
}
