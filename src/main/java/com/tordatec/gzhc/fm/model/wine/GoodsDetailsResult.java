/*
 * Goods detail split into an info header, two image lists and a list of sku entries. thumb and
 * content share the ContentBean type, which holds only a src string, so both lists are read the
 * same way. Each sku carries an id and a price string.
 */
package com.tordatec.gzhc.fm.model.wine;

import java.util.List;

public class GoodsDetailsResult {
    private InfoBean info;
    private List<ContentBean> thumb;
    private List<ContentBean> content;
    /**
     * Any of info, thumb, content or sku may be null when the response omits it, so each needs a
     * null check before use.
     */
    private List<SkuBean> sku;
    public InfoBean getInfo() { return info; }
    public void setInfo(InfoBean info) { this.info = info; }
    public List<ContentBean> getThumb() { return thumb; }
    public void setThumb(List<ContentBean> thumb) { this.thumb = thumb; }
    public List<ContentBean> getContent() { return content; }
    public void setContent(List<ContentBean> content) { this.content = content; }
    public List<SkuBean> getSku() { return sku; }
    public void setSku(List<SkuBean> sku) { this.sku = sku; }
    public static class InfoBean {
        private String name;
        private String des;
        private String img;
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getDes() { return des; }
        public void setDes(String des) { this.des = des; }
        public String getImg() { return img; }
        public void setImg(String img) { this.img = img; }
    }
    public static class ContentBean {
        private String src;
        public String getSrc() { return src; }
        public void setSrc(String src) { this.src = src; }
    }
    public static class SkuBean {
        private String id;
        /**
         * Each sku keeps its price as text, so comparing prices needs parsing; as strings, "10"
         * sorts before "9.9".
         */
        private String price;
        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
    }
}
