/*
 * Stand-in for RePlugin's PluginInfo (com.qihoo360.replugin:replugin-host-lib is not served by the
 * package registry): the name, version and file of an installed plug-in.
 */
package com.qihoo360.replugin.model;

public class PluginInfo {

    private final String name;
    private final int version;
    private final String path;

    public PluginInfo(String name, int version, String path) {
        this.name = name;
        this.version = version;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public int getVersion() {
        return version;
    }

    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "PluginInfo{name=" + name + ", version=" + version + ", path=" + path + "}";
    }
}
