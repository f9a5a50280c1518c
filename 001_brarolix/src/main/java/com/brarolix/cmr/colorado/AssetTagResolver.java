/*
 * Caches the asset tags of one content area, loaded through CMSService.getAssetTags, and indexes
 * them both ways: from tag id to a (text, language) pair, and from that pair back to the id.
 * create() builds both maps along with the list it returns. Each lookup is synchronized and calls
 * the inherited get() before reading the maps. It returns null if the maps were never built.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cmr.vo.AssetTagVO;
import com.brarolix.cmr.vo.LanguageEnum;
import com.brarolix.mt.commons.util.ExpiringObject;
import com.brarolix.mt.commons.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

public class AssetTagResolver extends ExpiringObject<List<AssetTagVO>> {

    private final Log LOG = LogFactory.getLog(getClass());

    private final CMSService cms;
    private final ContentAreaEnum contentArea;
    /**
     * These are two views of the same tag list. Each run of create() replaces them rather than
     * updating them, and they stay null until the first run.
     */
    private Map<Integer, Pair<String, LanguageEnum>> map;
    private Map<Pair<String, LanguageEnum>, Integer> nameMap;

    public AssetTagResolver(CMSService cms, int refreshIntervalMins, ContentAreaEnum contentArea) {
        super(AssetTagResolver.class.getSimpleName() + " for " + contentArea, refreshIntervalMins);
        Assert.notNull(cms);
        Assert.notNull(contentArea);
        this.cms = cms;
        this.contentArea = contentArea;
    }

    @Override
    protected List<AssetTagVO> create() {
        List<AssetTagVO> list = cms.getAssetTags(contentArea.name(), null);
        if (LOG.isDebugEnabled()) {
            LOG.debug("Loaded\t" + list.size() + " tags for content area " + contentArea);
        }
        // Both maps are sized to the tag count and rebuilt from scratch, so tags missing from the
        // latest load drop out of the lookups.
        map = new HashMap<Integer, Pair<String, LanguageEnum>>(list.size());
        nameMap = new HashMap<Pair<String, LanguageEnum>, Integer>(list.size());
        for (AssetTagVO tag : list) {
            // The language code is stored as its LanguageEnum; lookups must build an equal Pair
            // for the name map to match.
            Pair<String, LanguageEnum> tagTxtPair = new Pair<String, LanguageEnum>(tag.getTagTxt(), LanguageEnum.fromDB(tag.getLangCode()));
            // Ids are narrowed to int for the keys. If two tags share the same text and language,
            // nameMap keeps the id of the later one in the list.
            map.put((int) tag.getId(), tagTxtPair);
            nameMap.put(tagTxtPair, (int) tag.getId());
        }
        return list;
    }

    /**
     * Null if there is no such tag
     */
    public synchronized Pair<String, LanguageEnum> getTagById(int tagId) {
        get();
        // The result is null both for an unknown id and when no load has filled the map.
        return (map == null) ? null : map.get(tagId);
    }

    public synchronized Integer getTagByName(String name, String lang) {
        get();
        // The lang code is converted as create() does, so the key equals the stored one.
        return (nameMap == null) ? null : nameMap.get(new Pair<String, LanguageEnum>(name, LanguageEnum.fromDB(lang)));
    }
}
