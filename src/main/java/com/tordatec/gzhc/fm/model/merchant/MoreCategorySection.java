/*
 * List entry for a sectioned adapter: either a header row carrying a title plus an id, name and
 * image, or a content row wrapping an IndustryCategory.
 */
package com.tordatec.gzhc.fm.model.merchant;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.tordatec.gzhc.fm.model.common.IndustryCategory;

public class MoreCategorySection extends SectionEntity<IndustryCategory> {
    private String id, name, img;

    public MoreCategorySection(boolean isHeader, String header, String id, String name, String img) {
        super(isHeader, header);
        this.id = id;
        this.name = name;
        this.img = img;
    }

    /**
     * Content rows leave id, name and img null; their data is reached through the wrapped item
     * instead.
     */
    public MoreCategorySection(IndustryCategory t) {
        super(t);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }
}
