/*
 * Adds the system's four fields to the inherited app fields, so fastjson writes one flat object
 * with all eight. They are declared here again rather than taken from SystemInfo, so filling a
 * StatInfo from a SystemInfo means copying each field across.
 */
package com.brivevan.mapp.lib.h5.model;

import com.brivevan.mapp.lib.base.model.AppInfo;

/**
 * The app's data with the system's, for statistics.
 */
public class StatInfo extends AppInfo {
    private String osName;
    private String osVersion;
    private String model;
    private String brand;

    public String getOsName() {
        return osName;
    }

    public void setOsName(String osName) {
        this.osName = osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }
}
