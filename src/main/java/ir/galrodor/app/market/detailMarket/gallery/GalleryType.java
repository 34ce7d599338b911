/*
 * Picks which picture endpoint a gallery page loads and which pager tab is highlighted.
 */
package ir.galrodor.app.market.detailMarket.gallery;

public enum GalleryType {
    FROM_USER, OFFICIAL
}
