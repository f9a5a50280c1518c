// Stand-in for the repository server: the CMSService members the project's code calls.
package com.brarolix.stubs;

import com.brarolix.cmr.vo.AssetTagVO;

import java.util.ArrayList;
import java.util.List;

import org.springframework.util.Assert;

/**
 * The tags from the stand-in's data. Exposed as a CMSService by {@link StandInProxy}.
 */
public class CMSServiceStandIn {

    private final StandInRepository repository;

    public CMSServiceStandIn(StandInRepository repository) {
        Assert.notNull(repository);
        this.repository = repository;
    }

    /**
     * @param contentArea content area code
     * @param lang language code, or null for every language
     * @return the data's tags of that content area (and language, where given)
     */
    public List<AssetTagVO> getAssetTags(String contentArea, String lang) {
        Assert.hasText(contentArea);
        List<AssetTagVO> tags = new ArrayList<AssetTagVO>();
        for (AssetTagVO tag : repository.getAssetTags()) {
            if (contentArea.equals(tag.getContentAreaCode()) && (lang == null || lang.equals(tag.getLangCode()))) {
                tags.add(tag);
            }
        }
        return tags;
    }
}
