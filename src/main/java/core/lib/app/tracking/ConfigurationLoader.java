package core.lib.app.tracking;

import android.content.Context;

import com.daltetra.mcmsdk.controllers.Tracker;
import com.daltetra.mcmsdk.interfaces.IAlertVersionAction;
import com.daltetra.mcmsdk.interfaces.IConfigurationWSFinish;

/**
 * Loads the app's configuration from the tracking SDK's server; the version alert it brings is
 * then shown by Tracker.doAlertVersionUpdate, which reports to the given action.
 */
public class ConfigurationLoader {

    public static void load(Context context, IConfigurationWSFinish listener, IAlertVersionAction alertAction) {
        Tracker.getInstance(context).loadConfiguration(listener, alertAction);
    }
}
