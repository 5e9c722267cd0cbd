/*
 * Groups two event payload classes with public fields filled by their constructors. One carries a
 * mobile string and an int flag; the other carries an id, a boolean and a string.
 */
package com.mimevo.scanpay.event;

public class EventClass {
    public static class MobileEvent {

        public String mobile;
        /**
         * An int rather than a boolean, so its values are agreed between publisher and subscriber.
         */
        public int is_validate;

        public MobileEvent(String mobile,int is_validate){
            this.mobile = mobile;
            this.is_validate = is_validate;
        }
    }

    public static class SelectRoleOrShopEvent {
        public int id;
        public boolean flag;
        public  String str;

        public SelectRoleOrShopEvent(int id,boolean flag,String str) {
            this.id = id;
            this.flag = flag;
            this.str = str;
        }
    }

}
