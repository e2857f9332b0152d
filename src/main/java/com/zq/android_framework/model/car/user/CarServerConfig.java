/*
 * Serializable entry for one service configuration, made of an id, a project name and a type, all
 * kept as unparsed strings. CarServerConfigResult collects these alongside its msg and ret status
 * fields.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class CarServerConfig implements Serializable {
    private String id;
    private String projectname;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
