/*
 * Holds a rebate search response: a Code and Message pair and a list of DataBean goods records.
 * Its DataBean has the same fields as TaobaoData.DataBean but is a distinct type, so its items
 * cannot go straight into TaobaoRebateAdapter, which takes TaobaoData.DataBean.
 */
package com.pellatro.moa.millionsofallies.entity;

import java.util.List;

public class RebateSearchData {

    private String Message;
    private int Code;
    /**
     * May be null when unset, and a null list passed to a list consumer fails as soon as its size
     * is read.
     */
    private List<DataBean> Data;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getCode() {
        return Code;
    }

    public void setCode(int code) {
        Code = code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }

    /**
     * One goods entry. Money amounts are doubles, so a price of 0.1 + 0.2 displays as
     * 0.30000000000000004 unless it is formatted first. Numeric fields that are never set read as
     * 0.
     */
    public static class DataBean {

        private String GoodsId;
        private String ImgUrl;
        private String GoodsName;
        private double GoodsPrice;
        private double LastPrice;
        /**
         * Kept as an int, so it prints with no decimal part, for example 1200 rather than 1200.0.
         */
        private int SaleCount;
        private double ActMoney;
        /**
         * No code here combines this rate with a price, so ReturnAmount is stored as given rather
         * than calculated from it.
         */
        private double TKMoneyRate;
        private double ReturnAmount;

        public String getGoodsId() {
            return GoodsId;
        }

        public void setGoodsId(String goodsId) {
            GoodsId = goodsId;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String goodsName) {
            GoodsName = goodsName;
        }

        public double getGoodsPrice() {
            return GoodsPrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            GoodsPrice = goodsPrice;
        }

        public double getLastPrice() {
            return LastPrice;
        }

        public void setLastPrice(double lastPrice) {
            LastPrice = lastPrice;
        }

        public int getSaleCount() {
            return SaleCount;
        }

        public void setSaleCount(int saleCount) {
            SaleCount = saleCount;
        }

        public double getActMoney() {
            return ActMoney;
        }

        public void setActMoney(double actMoney) {
            ActMoney = actMoney;
        }

        public double getTKMoneyRate() {
            return TKMoneyRate;
        }

        public void setTKMoneyRate(double tKMoneyRate) {
            TKMoneyRate = tKMoneyRate;
        }

        public double getReturnAmount() {
            return ReturnAmount;
        }

        public void setReturnAmount(double returnAmount) {
            ReturnAmount = returnAmount;
        }
    }
}
