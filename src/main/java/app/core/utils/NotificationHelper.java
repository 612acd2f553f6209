package app.core.utils;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.controllers.TrackingEventFactory;
import com.daltetra.mcmsdk.datamodel.MCMNotification;

/**
 * Processes the notifications the user closes while enabled: the tracker keeps the last one and
 * reports it closed. With no context the tracker already started is used.
 */
public class NotificationHelper {

    private static final NotificationHelper INSTANCE = new NotificationHelper();
    private static boolean enabled = true;

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    public static void setEnabled(boolean enabled) {
        NotificationHelper.enabled = enabled;
    }

    public void processNotification(MCMNotification notification, Context context) {
        Tracker tracker = Tracker.getInstance(context);
        if (!enabled || notification == null || tracker == null) {
            return;
        }
        tracker.setIdLastNotificationMo2o(notification.getId());
        tracker.sendEvent(TrackingEventFactory.initWithName("notificacion", "closed", notification.getId(), null, context));
    }
}
