/*
 * A plain holder for one project's settings: app name, icon url, package name, service and root
 * urls, a version code and a type. Each private field has its own getter and setter, and nothing
 * is checked or derived. String fields stay null and int fields stay zero until set.
 */
package com.zq.android_framework.model;

/**
 * 项目版本
 */
public class ZQProject {
    /// <summary>
    /// 应用名称
    /// </summary>
    private String AppName;

    /// <summary>
    /// 应用图标Url
    /// </summary>
    private String AppIcon;

    /// <summary>
    /// 包名
    /// </summary>
    private String Package;

    /// <summary>
    /// 服务Url
    /// </summary>
    private String ServiceUrl;

    /// <summary>
    /// 应用版本号
    /// </summary>
    private int VersionCode;

    /// <summary>
    /// 站点Url
    /// </summary>
    private String RootUrl;

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    /**
     * Type is an int, so nothing here limits it to known project values.
     */
    private int Type;

    public String getPackage() {
        return Package;
    }

    /**
     * The parameter is named aPackage because package is a reserved word in Java.
     */
    public void setPackage(String aPackage) {
        Package = aPackage;
    }

    public String getServiceUrl() {
        return ServiceUrl;
    }

    public void setServiceUrl(String serviceUrl) {
        ServiceUrl = serviceUrl;
    }

    /**
     * VersionCode is an int, so comparing versions is a plain integer comparison.
     */
    public int getVersionCode() {
        return VersionCode;
    }

    public void setVersionCode(int versionCode) {
        VersionCode = versionCode;
    }

    public String getRootUrl() {
        return RootUrl;
    }

    public void setRootUrl(String rootUrl) {
        RootUrl = rootUrl;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppIcon() {
        return AppIcon;
    }

    public void setAppIcon(String appIcon) {
        AppIcon = appIcon;
    }
}
