package lib.lannovik.data;

import lib.lannovik.AppManager;
import lib.page.core.ver2.BaseApplication2;
import net.lannovik.deru.DeruDatabaseConfig;

/**
 * The app's start as far as the data needs it: BaseApplication2 keeps the context, and the
 * manager gets the app's config, as net.lannovik.deru.Application does first.
 */
public class DataTestApplication extends BaseApplication2 {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.init(new DeruDatabaseConfig());
    }
}
