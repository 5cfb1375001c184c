/*
 * Holds an advert query response: an int result, a message and a list of DataBean entries. Each
 * entry describes one advert with its attachment, display timing, ordering, link and version
 * fields. Every field is exposed through a plain getter and setter pair with no checks or
 * conversions.
 */
package com.torrano.doctor.bean;

import java.util.List;

public class QueryAdvertInfoBean {
   /**
    * result and msg are returned as stored; nothing in this class interprets the result code.
    */
   private int result;
   private String msg;
   /**
    * Null until set; getData returns the stored list itself, not a copy.
    */
   private List<DataBean> data;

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

   public List<DataBean> getData() {
      return data;
   }

   public void setData(List<DataBean> data) {
      this.data = data;
   }

   /**
    * One advert entry; being static, it can be created without an outer QueryAdvertInfoBean.
    */
   public static class DataBean {

      private String advertInfoId;
      private String advertTypeCode;
      private String attachmentUrl;
      private String extra;
      private String name;
      private String standId;
      private String id;
      /**
       * ordering, showTime, isAd, times, sourceFrom, version and isLink are ints and read 0 when
       * never set.
       */
      private int ordering;
      private int showTime;
      private int isAd;
      private String link;
      /**
       * imgUrl and posterUrl are typed Object, so they hold whatever value is set, not necessarily
       * a string.
       */
      private Object imgUrl;
      private String fileType;
      private int times;
      private String attachmentMd5;
      private Object posterUrl;
      private int sourceFrom;
      private String pageName;
      /**
       * Accessor for isLink, declared above the field; Java lets a method use a field declared
       * later in the class.
       */
      public int getIsLink() {
         return isLink;
      }
      public void setIsLink(int isLink) {
         this.isLink = isLink;
      }

      private int version;
      private int isLink;

      public String getAttachmentUrl() {
         return attachmentUrl;
      }

      public void setAttachmentUrl(String attachmentUrl) {
         this.attachmentUrl = attachmentUrl;
      }

      public String getAdvertInfoId() {
         return advertInfoId;
      }

      public void setAdvertInfoId(String advertInfoId) {
         this.advertInfoId = advertInfoId;
      }

      public String getAdvertTypeCode() {
         return advertTypeCode;
      }

      public void setAdvertTypeCode(String advertTypeCode) {
         this.advertTypeCode = advertTypeCode;
      }

      public String getExtra() {
         return extra;
      }

      public void setExtra(String extra) {
         this.extra = extra;
      }

      public String getName() {
         return name;
      }

      public void setName(String name) {
         this.name = name;
      }

      public String getStandId() {
         return standId;
      }

      public void setStandId(String standId) {
         this.standId = standId;
      }

      public String getId() {
         return id;
      }

      public void setId(String id) {
         this.id = id;
      }

      public int getOrdering() {
         return ordering;
      }

      public void setOrdering(int ordering) {
         this.ordering = ordering;
      }

      public int getShowTime() {
         return showTime;
      }

      public void setShowTime(int showTime) {
         this.showTime = showTime;
      }

      public int getIsAd() {
         return isAd;
      }

      public void setIsAd(int isAd) {
         this.isAd = isAd;
      }

      public String getLink() {
         return link;
      }

      public void setLink(String link) {
         this.link = link;
      }

      public Object getImgUrl() {
         return imgUrl;
      }

      public void setImgUrl(Object imgUrl) {
         this.imgUrl = imgUrl;
      }

      public String getFileType() {
         return fileType;
      }

      public void setFileType(String fileType) {
         this.fileType = fileType;
      }

      public int getTimes() {
         return times;
      }

      public void setTimes(int times) {
         this.times = times;
      }

      public int getSourceFrom() {
         return sourceFrom;
      }

      public void setSourceFrom(int sourceFrom) {
         this.sourceFrom = sourceFrom;
      }

      public String getPageName() {
         return pageName;
      }

      public void setPageName(String pageName) {
         this.pageName = pageName;
      }

      public int getVersion() {
         return version;
      }

      public void setVersion(int version) {
         this.version = version;
      }

      /**
       * totalShowTime is declared below its accessors and, like the other int fields, reads 0
       * until setTotalShowTime runs.
       */
      public int getTotalShowTime() {
         return totalShowTime;
      }

      public void setTotalShowTime(int totalShowTime) {
         this.totalShowTime = totalShowTime;
      }

      private int totalShowTime;

      /**
       * attachmentMd5 is kept as a plain string next to attachmentUrl; nothing in this class
       * computes or checks it.
       */
      public String getAttachmentMd5() {
         return attachmentMd5;
      }

      public void setAttachmentMd5(String attachmentMd5) {
         this.attachmentMd5 = attachmentMd5;
      }

      /**
       * Returns the stored Object unchanged; callers must check its runtime type before treating
       * it as a URL string.
       */
      public Object getPosterUrl() {
         return posterUrl;
      }

      public void setPosterUrl(Object posterUrl) {
         this.posterUrl = posterUrl;
      }
   }
}
