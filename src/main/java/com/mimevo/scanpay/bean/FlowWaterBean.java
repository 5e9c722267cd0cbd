package com.mimevo.scanpay.bean;

import java.util.List;

/**
 * One page of get_merchant_bill_list, with the income and order count of the whole period.
 */
public class FlowWaterBean {

    private String income;
    private int order_count;
    private List<ListBean> list;

    public String getIncome() {
        return income;
    }

    public int getOrder_count() {
        return order_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Element type for list: one bill. Amounts and times arrive as text.
     */
    public static class ListBean {
        // 0 Alipay, 1 WeChat
        private int type;
        private String update_value;
        private String pay_time;
        private String receive_time;

        public int getType() {
            return type;
        }

        public String getUpdate_value() {
            return update_value;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getReceive_time() {
            return receive_time;
        }
    }
}
