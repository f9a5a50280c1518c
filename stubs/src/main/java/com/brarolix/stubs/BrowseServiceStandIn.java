// Stand-in for the repository server: the BrowseService members the project's code calls.
package com.brarolix.stubs;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Associated assets from the stand-in's data. Exposed as a BrowseService by {@link StandInProxy}.
 */
public class BrowseServiceStandIn {

    private final StandInRepository repository;

    public BrowseServiceStandIn(StandInRepository repository) {
        Assert.notNull(repository);
        this.repository = repository;
    }

    /**
     * @return the media (scalar) assets associated to the asset, and with recurse, those
     *         associated to its descendants too
     */
    public Asset[] getTemplateMediaAssets(long assetId, boolean recurse) {
        List<Asset> media = new ArrayList<Asset>();
        for (Asset asset : associated(assetId, recurse)) {
            if (asset.getType().isScalar()) {
                media.add(asset);
            }
        }
        return media.toArray(new Asset[media.size()]);
    }

    /**
     * @return the assets associated to the asset, of the given types (null: any), and with recurse,
     *         those associated to each of its descendants too
     */
    public Asset[] retrieveAssociatedAssetsLite(long assetId, Collection<AssetType> ofAssocTypes, boolean recurse) {
        List<Asset> found = new ArrayList<Asset>();
        for (Asset asset : associated(assetId, recurse)) {
            if (ofAssocTypes == null || ofAssocTypes.contains(asset.getType())) {
                found.add(asset);
            }
        }
        return found.toArray(new Asset[found.size()]);
    }

    /** Each associated asset once, in the order found. */
    private Collection<Asset> associated(long assetId, boolean recurse) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(assetId);
        if (recurse) {
            ids.addAll(repository.getDescendantIds(assetId));
        }
        Map<Long, Asset> associated = new LinkedHashMap<Long, Asset>();
        for (long id : ids) {
            for (long associatedId : repository.getAssociatedIds(id)) {
                if (!associated.containsKey(associatedId)) {
                    associated.put(associatedId, repository.getAsset(associatedId));
                }
            }
        }
        return associated.values();
    }
}
