package ir.galrodor.app.pojo;

/**
 * The market brief of markets/market/{id}/brief: the same summary as brief_with_code.
 */
public class BriefMarketResponse extends FastPayResponse {
}
