package vmb.vn.com.applock.configs;

public class Constants {
    /** Preference key of the lock mode: "pattern", "pin" or "finger". */
    public static final String LOCKMODE = "lock_mode";
    /** Key, in "MyPreferences", of the set of package names that are locked. */
    public static final String LOCKED_APPS = "locked_apps";
}
