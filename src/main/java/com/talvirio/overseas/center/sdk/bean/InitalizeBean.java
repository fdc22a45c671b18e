/*
 * Plain data holder for initialization settings, with two nested holders for update details and
 * advert details. It uses only getters and setters with no validation. The int fields read 0 and
 * the object fields read null until a setter runs, so callers can't tell an unset status from an
 * explicit 0. toString prints the top-level fields and appends the nested beans through their own
 * toString.
 */
package com.talvirio.overseas.center.sdk.bean;

public class InitalizeBean {

    private String customerUrl;
    /**
     * Stored as an int; this class gives its values no meaning and does no range check.
     */
    private int loginStencilId;
    private String agreementUrl;
    /**
     * Null until setUpdateData is called, so readers must check before reaching into it.
     */
    private UpdateDataBean updateData;
    /**
     * The status fields here and below are raw int codes with no constants or checks in this
     * class; a missing value reads as 0.
     */
    private int adStatus;
    private int verifiedStatus;
    /**
     * Null until setAdData is called.
     */
    private AdDataBean adData;
    private int updateForceApp;
    private int floatingWindowStatus;

    public String getCustomerUrl() {
        return customerUrl;
    }

    public void setCustomerUrl(String customerUrl) {
        this.customerUrl = customerUrl;
    }

    public int getLoginStencilId() {
        return loginStencilId;
    }

    public void setLoginStencilId(int loginStencilId) {
        this.loginStencilId = loginStencilId;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public UpdateDataBean getUpdateData() {
        return updateData;
    }

    public void setUpdateData(UpdateDataBean updateData) {
        this.updateData = updateData;
    }

    public int getAdStatus() {
        return adStatus;
    }

    public void setAdStatus(int adStatus) {
        this.adStatus = adStatus;
    }

    public int getVerifiedStatus() {
        return verifiedStatus;
    }

    public void setVerifiedStatus(int verifiedStatus) {
        this.verifiedStatus = verifiedStatus;
    }

    public AdDataBean getAdData() {
        return adData;
    }

    public void setAdData(AdDataBean adData) {
        this.adData = adData;
    }

    public int getUpdateForceApp() {
        return updateForceApp;
    }

    public void setUpdateForceApp(int updateForceApp) {
        this.updateForceApp = updateForceApp;
    }

    public int getFloatingWindowStatus() {
        return floatingWindowStatus;
    }

    public void setFloatingWindowStatus(int floatingWindowStatus) {
        this.floatingWindowStatus = floatingWindowStatus;
    }



    /**
     * The nested classes don't override toString, so updateData and adData print as Object's
     * default class-and-hash text, not their field values.
     */
    @Override
    public String toString() {
        return "InitalizeBean{" +
                "customerUrl='" + customerUrl + '\'' +
                ", loginStencilId=" + loginStencilId +
                ", agreementUrl='" + agreementUrl + '\'' +
                ", updateData=" + updateData +
                ", adStatus=" + adStatus +
                ", verifiedStatus=" + verifiedStatus +
                ", adData=" + adData +
                ", updateForceApp=" + updateForceApp +
                ", floatingWindowStatus=" + floatingWindowStatus +
                '}';
    }

    /**
     * Every field is a String, including file size and version numbers. Nothing here parses or
     * compares them, so callers must parse them before any numeric or version check.
     */
    public static class UpdateDataBean {

        private String fileSize;
        private String downloadUrl;
        private String gameVersion;
        private String sdkVersion;
        private String updateLog;

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public String getGameVersion() {
            return gameVersion;
        }

        public void setGameVersion(String gameVersion) {
            this.gameVersion = gameVersion;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public String getUpdateLog() {
            return updateLog;
        }

        public void setUpdateLog(String updateLog) {
            this.updateLog = updateLog;
        }
    }

    /**
     * adType is a free String rather than an enum, so any value is accepted and stored as given.
     */
    public static class AdDataBean {

        private String adType;
        private String adJumpUrl;
        private String adTitle;
        private String adUrl;

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getAdJumpUrl() {
            return adJumpUrl;
        }

        public void setAdJumpUrl(String adJumpUrl) {
            this.adJumpUrl = adJumpUrl;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public void setAdTitle(String adTitle) {
            this.adTitle = adTitle;
        }

        public String getAdUrl() {
            return adUrl;
        }

        public void setAdUrl(String adUrl) {
            this.adUrl = adUrl;
        }
    }
}
