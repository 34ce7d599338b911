/*
 * Observable whose notifyObservers(data) always sets the changed flag first, so every call reaches
 * observers; it also carries a filter list.
 */
package ir.galrodor.app.market;

import ir.galrodor.app.filter.FilterModel;

import java.util.List;
import java.util.Observable;

public class MarketObservable extends Observable {
    public List<FilterModel> filters;

    @Override
    public void notifyObservers(Object data) {
        setChanged();
        super.notifyObservers(data);
    }
}
