// Stand-in for the base.app.BaseApplication library class (not served): the Application base
// class ClockApplication extends; it adds nothing to android.app.Application.
package base.app;

import android.app.Application;

public class BaseApplication extends Application {
}
