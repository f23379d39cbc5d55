/*
 * Lists the launchable apps of other packages, each with a switch, and keeps the package names
 * switched on as a string set in "MyPreferences", which AppCheckServices reads. A drawer picks the
 * lock mode. That mode lives in the default preferences through SharedPrefsUtils, while the locked
 * set and the password-set flags live in "MyPreferences", so the two stores must not be confused.
 * On every creation, if usage-stats access is not granted, the activity opens the system settings
 * page for it and does not wait for the answer.
 */
package vmb.vn.com.applock;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import vmb.vn.com.applock.Utils.SharedPrefsUtils;
import vmb.vn.com.applock.configs.Constants;
import vmb.vn.com.applock.widget.CustomizeDrawerItem;

/**
 * The installed apps, each with a switch that locks it, and a drawer to choose the lock mode or open the settings.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * The "MyPreferences" store holds the locked-app set and the "is_password_set" and
     * "is_password_set_pin" flags; the lock mode is not kept here.
     */
    private SharedPreferences sharedPreferences;
    private Drawer drawer;
    /**
     * onDrawerItemClick compares clicked items to these by reference, so the drawer must be built
     * from these same instances.
     */
    private CustomizeDrawerItem itemPattern, itemPin, itemFinger, itemSettings;
    private final List<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        String mode = SharedPrefsUtils.getStringPreference(this, Constants.LOCKMODE);
        // The mode is null when it was never set; each equals call is made on the literal, so no
        // item is chosen and nothing throws.
        itemPattern = new CustomizeDrawerItem(android.R.drawable.ic_menu_edit, "Pattern", "pattern".equals(mode));
        itemPin = new CustomizeDrawerItem(android.R.drawable.ic_lock_lock, "PIN", "pin".equals(mode));
        itemFinger = new CustomizeDrawerItem(R.drawable.ic_finger_black, "Fingerprint", "finger".equals(mode));
        itemSettings = new CustomizeDrawerItem(android.R.drawable.ic_menu_preferences, "Settings", false);
        drawer = new DrawerBuilder().withActivity(this).withToolbar(toolbar)
                .addDrawerItems(itemPattern, itemPin, itemFinger, itemSettings)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(AdapterView<?> parent, View view, int position, long id, IDrawerItem drawerItem) {
                        onDrawerItemClick(drawerItem);
                        // Returning false leaves the click unconsumed, so the drawer library's own
                        // click handling still runs.
                        return false;
                    }
                })
                .build();

        // Only activities with the launcher category are listed. A package with two launcher
        // activities gives two rows that share one package name, and so share one lock entry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : getPackageManager().queryIntentActivities(launcher, 0)) {
            // The app's own package is left out, so it cannot lock its own screens.
            if (!info.activityInfo.packageName.equals(getPackageName())) {
                apps.add(info);
            }
        }
        ((ListView) findViewById(R.id.lvApps)).setAdapter(new AppAdapter());

        // The background lock reads the app in front from the usage stats, which the user must allow.
        AppOpsManager appOps = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), getPackageName())
                != AppOpsManager.MODE_ALLOWED) {
            startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
        }
    }

    /**
     * Writes the chosen mode, then re-reads the stored mode to set the check marks, instead of
     * marking the clicked item. A refused fingerprint choice therefore leaves the old mode marked.
     * For PIN and pattern the mode is saved before the set-up check, so the mode switches even if
     * set-up is left unfinished.
     */
    private void onDrawerItemClick(IDrawerItem drawerItem) {
        if (drawerItem == itemSettings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (drawerItem == itemFinger) {
            // Without fingerprint hardware the stored mode is not changed at all.
            if (!FingerprintManagerCompat.from(this).isHardwareDetected()) {
                Toast.makeText(this, "Device not support fingerprint.", Toast.LENGTH_SHORT).show();
            } else {
                SharedPrefsUtils.setStringPreference(this, Constants.LOCKMODE, "finger");
            }
        } else if (drawerItem == itemPin) {
            SharedPrefsUtils.setStringPreference(this, Constants.LOCKMODE, "pin");
            // PasswordRecoverSetActivity sets this flag only once the recovery answer is saved
            // while the mode is "pin".
            if (!sharedPreferences.getBoolean("is_password_set_pin", false)) {
                startActivity(new Intent(this, LockPinSetActivity.class));
            }
        } else if (drawerItem == itemPattern) {
            SharedPrefsUtils.setStringPreference(this, Constants.LOCKMODE, "pattern");
            // PasswordSetActivity sets this flag as soon as both drawings match, before the
            // recovery step.
            if (!sharedPreferences.getBoolean("is_password_set", false)) {
                startActivity(new Intent(this, PasswordSetActivity.class));
            }
        }
        String mode = SharedPrefsUtils.getStringPreference(this, Constants.LOCKMODE);
        itemPattern.setChoose("pattern".equals(mode));
        itemPin.setChoose("pin".equals(mode));
        itemFinger.setChoose("finger".equals(mode));
        // setChoose changes only the item models, so the adapter must be told before the list
        // redraws.
        drawer.getAdapter().notifyDataSetChanged();
    }

    private Set<String> getLockedApps() {
        // The set returned by getStringSet must not be modified, so a copy is returned. Callers
        // can then add to it and remove from it, and putStringSet receives a new instance.
        return new HashSet<>(sharedPreferences.getStringSet(Constants.LOCKED_APPS, Collections.<String>emptySet()));
    }

    /**
     * Rows map one to one onto apps, and the position serves as the row id.
     */
    private class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is; every view in it is rebound below.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_app, parent, false);
            }
            PackageManager packageManager = getPackageManager();
            ResolveInfo info = apps.get(position);
            final String packageName = info.activityInfo.packageName;
            ((ImageView) convertView.findViewById(R.id.imgIcon)).setImageDrawable(info.loadIcon(packageManager));
            ((TextView) convertView.findViewById(R.id.tvName)).setText(info.loadLabel(packageManager));
            Switch swLock = (Switch) convertView.findViewById(R.id.swLock);
            // A recycled row still holds the listener of the package it showed before. Without
            // clearing it, setChecked would write that old package's lock state.
            swLock.setOnCheckedChangeListener(null);
            swLock.setChecked(getLockedApps().contains(packageName));
            swLock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The set is read again when the switch changes, not when the row was bound,
                    // so changes made in other rows in the meantime are kept.
                    Set<String> lockedApps = getLockedApps();
                    if (isChecked) {
                        lockedApps.add(packageName);
                    } else {
                        lockedApps.remove(packageName);
                    }
                    // commit writes synchronously, so the service's check that runs about once a
                    // second sees the change on its next pass.
                    sharedPreferences.edit().putStringSet(Constants.LOCKED_APPS, lockedApps).commit();
                }
            });
            return convertView;
        }
    }
}
