/*
 * Stand-in for RePlugin's host API (com.qihoo360.replugin:replugin-host-lib is not served by the
 * package registry). There is no plug-in loader here: installed plug-ins are kept in an in-memory
 * registry, and a plug-in's activities and classes are taken from the host (the option
 * RePluginConfig.setUseHostClassIfNotFound), which is where the plug-ins' stand-ins live.
 */
package com.qihoo360.replugin;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RePlugin {

    private static final String TAG = "RePlugin";
    /** Plug-in file names such as "callPlugin-12.apk" or "callPlugin_v12.apk". */
    private static final Pattern FILE_NAME = Pattern.compile("^(.+?)[-_]v?(\\d+)\\.(apk|jar|zip)$");

    private static final Map<String, PluginInfo> PLUGINS = new ConcurrentHashMap<>();
    private static final Map<String, IBinder> BINDERS = new ConcurrentHashMap<>();

    private static Application application;
    private static RePluginConfig config = new RePluginConfig();

    private RePlugin() {
    }

    /**
     * Installs the plug-in file at path. The name and version come from the APK's RePlugin
     * meta-data (or its package name and versionCode), else from a file name "name-version.apk".
     * Returns null when the file is missing or neither can be read.
     */
    public static PluginInfo install(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            log("install failed, no file: " + path);
            return null;
        }
        PluginInfo info = readArchive(file);
        if (info == null) {
            Matcher matcher = FILE_NAME.matcher(file.getName());
            if (matcher.matches()) {
                info = new PluginInfo(matcher.group(1), Integer.parseInt(matcher.group(2)), file.getAbsolutePath());
            }
        }
        if (info == null) {
            log("install failed, unknown plugin name/version: " + path);
            return null;
        }
        PLUGINS.put(info.getName(), info);
        log("installed " + info);
        return info;
    }

    private static PluginInfo readArchive(File file) {
        if (application == null) {
            return null;
        }
        try {
            PackageInfo packageInfo = application.getPackageManager()
                    .getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_META_DATA);
            if (packageInfo == null) {
                return null;
            }
            String name = packageInfo.packageName;
            int version = packageInfo.versionCode;
            Bundle metaData = packageInfo.applicationInfo == null ? null : packageInfo.applicationInfo.metaData;
            if (metaData != null) {
                String alias = metaData.getString("com.qihoo360.plugin.name");
                if (alias != null && alias.length() > 0) {
                    name = alias;
                }
                version = metaData.getInt("com.qihoo360.plugin.version.ver", version);
            }
            return name == null ? null : new PluginInfo(name, version, file.getAbsolutePath());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the installed plug-in of that name, or null.
     */
    public static PluginInfo getPluginInfo(String name) {
        return name == null ? null : PLUGINS.get(name);
    }

    /**
     * Returns the installed version of the plug-in, or -1 when it is not installed.
     */
    public static int getPluginVersion(String name) {
        PluginInfo info = getPluginInfo(name);
        return info == null ? -1 : info.getVersion();
    }

    /**
     * Prepares an installed plug-in for use; true when it is installed.
     */
    public static boolean preload(String name) {
        boolean known = getPluginInfo(name) != null;
        log("preload " + name + ": " + known);
        return known;
    }

    public static boolean preload(PluginInfo pluginInfo) {
        return pluginInfo != null && preload(pluginInfo.getName());
    }

    /**
     * Starts the activity named by the intent's component, whose package is the plug-in name (or
     * the host's own package). Returns false when the plug-in is not installed or the class is not
     * found.
     */
    public static boolean startActivity(Context context, Intent intent) {
        ComponentName component = intent == null ? null : intent.getComponent();
        if (context == null || component == null) {
            return false;
        }
        String plugin = component.getPackageName();
        boolean inHost = context.getPackageName().equals(plugin);
        if (!inHost && (getPluginInfo(plugin) == null || !config.isUseHostClassIfNotFound())) {
            log("startActivity: plugin not available: " + plugin);
            return false;
        }
        try {
            Class.forName(component.getClassName(), false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            log("startActivity: class not found: " + component.getClassName());
            return false;
        }
        intent.setComponent(new ComponentName(context.getPackageName(), component.getClassName()));
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            log("startActivity failed: " + e);
            return false;
        }
        log("startActivity " + component.flattenToShortString());
        return true;
    }

    /**
     * Returns the class loader of an installed plug-in: the host's, since its classes come from
     * the host. Null when the plug-in is not installed.
     */
    public static ClassLoader fetchClassLoader(String name) {
        if (getPluginInfo(name) == null || !config.isUseHostClassIfNotFound()) {
            return null;
        }
        return application != null ? application.getClassLoader() : RePlugin.class.getClassLoader();
    }

    /**
     * Returns the binder the installed plug-in registered under binderName, or null.
     */
    public static IBinder fetchBinder(String pluginName, String binderName) {
        if (getPluginInfo(pluginName) == null) {
            return null;
        }
        return BINDERS.get(pluginName + ":" + binderName);
    }

    /**
     * Called by a plug-in to offer a binder to the host under binderName (a null binder removes it).
     */
    public static void registerPluginBinder(String pluginName, String binderName, IBinder binder) {
        String key = pluginName + ":" + binderName;
        if (binder == null) {
            BINDERS.remove(key);
        } else {
            BINDERS.put(key, binder);
        }
    }

    private static void log(String message) {
        if (config.isPrintDetailLog()) {
            Log.d(TAG, message);
        }
    }

    /**
     * The hooks the host Application forwards to RePlugin.
     */
    public static class App {

        private App() {
        }

        public static void attachBaseContext(Application app, RePluginConfig pluginConfig) {
            application = app;
            config = pluginConfig != null ? pluginConfig : new RePluginConfig();
        }

        public static void onCreate() {
            log("started, " + PLUGINS.size() + " plugin(s) installed");
        }

        /** Nothing to release: no plug-in processes run here. */
        public static void onLowMemory() {
        }

        public static void onTrimMemory(int level) {
        }

        public static void onConfigurationChanged(Configuration newConfig) {
        }
    }
}
