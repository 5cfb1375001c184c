/*
 * Holds a response with an int result, a message and one DataBean, plus top-level packageName and
 * versionCode strings. DataBean carries package details, among them a package name, an int version
 * code, a link URL, a file MD5, a hospital id and a target code. All of these go through plain
 * getters and setters.
 */
package com.torrano.doctor.bean;

import com.google.gson.annotations.SerializedName;

public class TinkerBean {
   private int result;
   private String msg;
   private DataBean data;
   /**
    * These top-level fields are separate from the DataBean fields read from the same key names
    * inside data; here versionCode is a String, while the inner one is an int.
    */
   private String packageName;
   private String versionCode;

   public String getPackageName() {
      return packageName;
   }

   public void setPackageName(String packageName) {
      this.packageName = packageName;
   }

   public String getVersionCode() {
      return versionCode;
   }

   public void setVersionCode(String versionCode) {
      this.versionCode = versionCode;
   }

   public int getResult() {
      return result;
   }

   public void setResult(int result) {
      this.result = result;
   }

   public String getMsg() {
      return msg;
   }

   public void setMsg(String msg) {
      this.msg = msg;
   }

   public DataBean getData() {
      return data;
   }

   public void setData(DataBean data) {
      this.data = data;
   }

   /**
    * Static nested type held in the data field; it can be built without an outer TinkerBean.
    */
   public static class DataBean {
      private Object id;

      /**
       * Gson's SerializedName maps the JSON key packageName onto packageNameX, so the getter keeps
       * the X suffix while the JSON key does not.
       */
      @SerializedName("packageName")
      private String packageNameX;

      /**
       * Likewise, the JSON key versionCode fills the int versionCodeX, which stays 0 when the key
       * is absent.
       */
      @SerializedName("versionCode")
      private int versionCodeX;
      private String appLinkUrl;
      /**
       * Fields typed Object, such as createTime and remark, keep whatever value is assigned, with
       * no conversion.
       */
      private Object createTime;
      private Object remark;
      private int hospitalId;
      private String fileMd5;
      private Object updateTime;
      private Object hospiName;
      private Object mac;
      private int targetCode;
      private Object enable;
      private Object appType;

      public Object getId() {
         return id;
      }

      public void setId(Object id) {
         this.id = id;
      }

      public String getPackageNameX() {
         return packageNameX;
      }

      public void setPackageNameX(String packageNameX) {
         this.packageNameX = packageNameX;
      }

      public int getVersionCodeX() {
         return versionCodeX;
      }

      public void setVersionCodeX(int versionCodeX) {
         this.versionCodeX = versionCodeX;
      }

      public String getAppLinkUrl() {
         return appLinkUrl;
      }

      public void setAppLinkUrl(String appLinkUrl) {
         this.appLinkUrl = appLinkUrl;
      }

      public Object getCreateTime() {
         return createTime;
      }

      public void setCreateTime(Object createTime) {
         this.createTime = createTime;
      }

      public Object getRemark() {
         return remark;
      }

      public void setRemark(Object remark) {
         this.remark = remark;
      }

      public int getHospitalId() {
         return hospitalId;
      }

      public void setHospitalId(int hospitalId) {
         this.hospitalId = hospitalId;
      }

      public Object getUpdateTime() {
         return updateTime;
      }

      public void setUpdateTime(Object updateTime) {
         this.updateTime = updateTime;
      }

      public int getTargetCode() {
         return targetCode;
      }

      public void setTargetCode(int targetCode) {
         this.targetCode = targetCode;
      }

      public Object getAppType() {
         return appType;
      }

      public void setAppType(Object appType) {
         this.appType = appType;
      }

      public Object getEnable() {
         return enable;
      }

      public void setEnable(Object enable) {
         this.enable = enable;
      }

      /**
       * fileMd5 is stored as given; this class does not compute or verify any digest.
       */
      public String getFileMd5() {
         return fileMd5;
      }

      public void setFileMd5(String fileMd5) {
         this.fileMd5 = fileMd5;
      }

      public Object getHospiName() {
         return hospiName;
      }

      public void setHospiName(Object hospiName) {
         this.hospiName = hospiName;
      }

      /**
       * mac is typed Object like id, enable and appType, so callers must check its runtime type.
       */
      public Object getMac() {
         return mac;
      }

      public void setMac(Object mac) {
         this.mac = mac;
      }
   }
}
