package ir.galrodor.app.filter;

/**
 * One choice of the filter dialog. key is a flag name such as "free_delivery", or "order:<value>"
 * for a sort.
 */
public class FilterModel {
    public String name;
    public String key;
    public boolean selected;

    public FilterModel(String name, String key) {
        this.name = name;
        this.key = key;
    }
}
