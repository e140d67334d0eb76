/*
 * Plain entity that SearchDao maps to table SEARCH. Reads build it with the empty constructor and
 * fill it through the setters, and inserts write the new row id back with setId.
 */
package com.tordatec.gzhc.fm.dao.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** One search-history entry: type 1001 POI search, 1002 merchant search. */
@Entity
public class Search {
    /**
     * Null until stored; a null id makes hasKey false and lets SQLite choose the key on insert.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private int type;
    private long createTime;

    public Search(Long id, String name, int type, long createTime) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.createTime = createTime;
    }

    public Search() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public long getCreateTime() { return createTime; }
    public void setCreateTime(long createTime) { this.createTime = createTime; }
}
