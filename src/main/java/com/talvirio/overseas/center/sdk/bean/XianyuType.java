/*
 * Groups three small enums: a region tag parsed from a string, and two int-coded selectors for
 * login tasks and login modes. Callers use getValue() for the int codes.
 */
package com.talvirio.overseas.center.sdk.bean;

public class XianyuType {

    public enum RegionType{
        JAPAN("japan"),
        DEFAULT("default"),
        UNDEF("undef");
        private String mRegion;
        RegionType(String region){
            this.mRegion =region;
        }

        /**
         * Exact, case-sensitive match: "japan" gives JAPAN, "default" gives DEFAULT, and anything
         * else, such as "Japan" or null, gives UNDEF without throwing.
         */
        public  static RegionType obtain(String region){
            return "japan".equals(region)?JAPAN:("default".equals(region)?DEFAULT:UNDEF);
        }
    }

    public enum UCTaskType{
        //控制分发
        LOGIN(0),//普通的登录
        TOKEN_LOGIN(1),//TOKEN登录
        REGISTER(2);//普通的注册
        private int value;
        UCTaskType(int value){
            this.value = value;
        }
        public  int getValue(){
            return this.value;
        }
    }

    public enum UCLoginMode{
        //控制分发
        XIANYU_LOGIN(0),//闲娱登录
        GOOGLE_LOGIN(1),//谷歌登录
        FACEBOOK_LOGIN(2),//脸书登录
        /**
         * TWITTER_LOGIN has value 6 rather than 3, so getValue() differs from ordinal() here.
         */
        TWITTER_LOGIN(6);
        private int value;
        UCLoginMode(int value){
            this.value = value;
        }
        public  int getValue(){
            return this.value;
        }
    }

}
