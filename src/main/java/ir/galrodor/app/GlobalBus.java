package ir.galrodor.app;

import com.squareup.otto.Bus;

/**
 * The one event bus of the app; events are posted and received on the main thread.
 */
public class GlobalBus {
    private static Bus bus;

    public static Bus getBus() {
        if (bus == null) {
            bus = new Bus();
        }
        return bus;
    }
}
