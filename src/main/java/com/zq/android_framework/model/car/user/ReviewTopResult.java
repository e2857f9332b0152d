/*
 * Serializable response that carries a single nested ReviewTopInfo together with msg and ret
 * strings. The nested class is static and itself Serializable, so its instances exist and
 * serialize without an outer ReviewTopResult. Every value, including servicedate and servicetype,
 * stays an unparsed String.
 */
package com.zq.android_framework.model.car.user;

import java.io.Serializable;

public class ReviewTopResult implements Serializable {
    /**
     * The one item returned; it is null until setInfo runs, so check ret and null before reading
     * it.
     */
    private ReviewTopInfo info;
    private String msg;
    private String ret;

    public ReviewTopInfo getInfo() {
        return info;
    }

    public void setInfo(ReviewTopInfo info) {
        this.info = info;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }

    /**
     * The service to be reviewed, as GetReviewTopCon returns it.
     */
    public static class ReviewTopInfo implements Serializable {
        private String carcode;
        private String company_name;
        private String projectname;
        /**
         * Date kept as text; nothing here formats or compares it, unlike the day comparison in
         * ActivityRockInfo.
         */
        private String servicedate;
        private String servicetype;

        public String getCarcode() {
            return carcode;
        }

        public void setCarcode(String carcode) {
            this.carcode = carcode;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getProjectname() {
            return projectname;
        }

        public void setProjectname(String projectname) {
            this.projectname = projectname;
        }

        public String getServicedate() {
            return servicedate;
        }

        public void setServicedate(String servicedate) {
            this.servicedate = servicedate;
        }

        public String getServicetype() {
            return servicetype;
        }

        public void setServicetype(String servicetype) {
            this.servicetype = servicetype;
        }
    }
}
