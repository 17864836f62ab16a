/*
 * Mutable holder for update details that UpdateChecker.fetchVersionInfo fills from the XML
 * descriptor. Each field keeps its Java default until its setter runs. Only versionCode, the force
 * flag, url and description have getters, while version, versionName and name appear only in
 * toString. The constructor stores the UpdateChecker it receives.
 */
package com.solreto.android.update;

public final class VersionInfo {

    private double version;
    private int versionCode;
    private String versionName;
    private boolean isForce;
    private String url;
    private String info;
    private String name;
    private String description;
    final UpdateChecker checker;

    public VersionInfo(UpdateChecker checker1) {
        checker = checker1;
    }

    public final int getVersionCode() {
        return versionCode;
    }

    /**
     * The decimal version is stored apart from the integer versionCode, and the two are set from
     * different elements.
     */
    public final void setVersion(double vision) {
        version = vision;
    }

    public final void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setForce(boolean force) {
        isForce = force;
    }

    public final void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public final boolean isForce() {
        return isForce;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public final String toString() {
        // Unset string fields print as null inside the quotes, and this text goes to the
        // "YGZ_PHONE" debug log.
        return "Version{" +
                "version=" + version +
                ", versionCode=" + versionCode +
                ", isforce=" + isForce +
                ", versionName='" + versionName + '\'' +
                ", url='" + url + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", info='" + info + '\'' +
                '}';
    }
}
