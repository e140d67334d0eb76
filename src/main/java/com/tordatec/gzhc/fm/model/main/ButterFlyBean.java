/*
 * Models a page of two parts: a list of BannerBean entries, each a src and href string, and a list
 * of GoodslistBean groups. Each group names a list of ListBean items with id, name, img and an int
 * exchange. Lists default to null, so each level needs a null check before iterating.
 */
package com.tordatec.gzhc.fm.model.main;

import java.util.List;

public class ButterFlyBean {
    private List<BannerBean> banner;
    private List<GoodslistBean> goodslist;
    public List<BannerBean> getBanner() { return banner; }
    public void setBanner(List<BannerBean> banner) { this.banner = banner; }
    public List<GoodslistBean> getGoodslist() { return goodslist; }
    public void setGoodslist(List<GoodslistBean> goodslist) { this.goodslist = goodslist; }
    public static class BannerBean {
        private String src;
        private String href;
        public String getSrc() { return src; }
        public void setSrc(String src) { this.src = src; }
        public String getHref() { return href; }
        public void setHref(String href) { this.href = href; }
    }
    /**
     * Groups items under one name. The nested ListBean is reached as
     * ButterFlyBean.GoodslistBean.ListBean, since LogisticsBean also has a ListBean.
     */
    public static class GoodslistBean {
        private String name;
        private List<ListBean> list;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }
        public static class ListBean {
            private String id;
            private String name;
            private String img;
            /**
             * Primitive, so an absent value reads 0.
             */
            private int exchange;
            public String getId() { return id; }
            public void setId(String id) { this.id = id; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getImg() { return img; }
            public void setImg(String img) { this.img = img; }
            public int getExchange() { return exchange; }
            public void setExchange(int exchange) { this.exchange = exchange; }
        }
    }
}
