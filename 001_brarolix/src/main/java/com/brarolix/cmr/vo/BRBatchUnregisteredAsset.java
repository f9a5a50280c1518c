package com.brarolix.cmr.vo;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.AttributeDef;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmr.AttributeNames;
import com.brarolix.cmr.colorado.BRBatchService;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

/**
 * @see
 * BRBatchService
 */
public class BRBatchUnregisteredAsset
        implements Comparable<BRBatchUnregisteredAsset>, Serializable {

    private static final long serialVersionUID = 1L;

    private String unregAssetId;
    private String assetTypeName;
    /**
     * attribute values keyed by attribute name
     */
    private Map<String, List<String>> attributes;

    private long batchId;

    private Date createdDate;
    private Date lastModifiedDate;

    private BRBatchUser createdUser;
    private BRBatchUser lastModifiedUser;


    /**
     * The map starts empty and is mutable; every setter and adder below writes into it directly,
     * and getAttributes hands out this same live map.
     */
    public BRBatchUnregisteredAsset(String unregAssetId) {
        this.unregAssetId = unregAssetId;
        this.attributes = new HashMap<String, List<String>>();
    }



    /**
     * @return the unregAssetId
     */
    public String getUnregAssetId() {
        return unregAssetId;
    }

    /**
     * @return the assetTypeName
     */
    public String getAssetTypeName() {
        return assetTypeName;
    }

    /**
     * @param assetTypeName the assetTypeName to set
     */
    public void setAssetTypeName(String assetTypeName) {
        this.assetTypeName = assetTypeName;
    }

    /**
     * @return the attributes
     */
    public Map<String, List<String>> getAttributes() {
        return attributes;
    }

    /**
     * Builds a registry Asset of assetTypeName from the stored attributes, dropping names listed
     * in AttributeNames.unregAttributes, then sets the display name and thumbnail flag from the
     * UNREG_FILE_PATH and UNREG_THUMB_PATH values.
     */
    public Asset getAsset() {
        Asset asset = new Asset(assetTypeName);
        List<Attribute> attributeList = new LinkedList<Attribute>();

        for (Map.Entry<String, List<String>> entry : attributes.entrySet()) {

            // unregistered-only attribute: skip
            if (ArrayUtils.contains(AttributeNames.unregAttributes, entry.getKey())) {
                continue;
            }

            // expecting all values for a given attribute to be grouped
            Assert.isTrue(!attributeList.contains(entry.getKey()), "Duplicate attribute " + entry.getKey());
            // Map keys are unique, so each attribute name arrives once with all its values; the
            // assertion before this compares a String with a list of Attribute objects.
            AttributeDef attrDef = AttributeDefCollection.getAssetAttr(assetTypeName, entry.getKey());

            // DOWNLOADABLE is not carried over for links, compounds and ebooks
            if ("DOWNLOADABLE".equals(attrDef.getName()) &&
                    (asset.getType().isLink() || asset.getType().isCompoundOrEbook())) {
                continue;
            }

            // Values are added in list order, so multi-valued attributes keep the order they were
            // stored in.
            Attribute attribute = new Attribute(attrDef);
            attribute.getValues().addAll(entry.getValue());
            attributeList.add(attribute);
        }

        // Attributes are added before the name is set, so a name from UNREG_FILE_PATH takes
        // precedence over anything the attributes set.
        asset.addAttributes(attributeList.toArray(new Attribute[attributeList.size()]), false);
        String mediaPath = getAttrValue("UNREG_FILE_PATH");
        if (mediaPath != null) {
            // Set display name to the media's file name
            asset.setName(StringUtils.getFilename(mediaPath));
        }

        // Set the "thumbnail present" flag
        String thumbPath = getAttrValue("UNREG_THUMB_PATH");
        // Types without thumbnails keep the Asset's own default flag; for the others, the flag is
        // true only when UNREG_THUMB_PATH has a first value.
        if (asset.getType().isSysGenThumbnail() || asset.getType().isCustomThumbnail()) {
            asset.setThumbnailPresent(thumbPath != null);
        }


        return asset;
    }

    /**
     * @return concept association IDs as UNREG_CONCEPT_ID attribute values;
     * may be empty.
     */
    public long[] getConceptAssociationIds() {
        // Entries that are not all digits are skipped silently, so ["12", "x", "1.5", "7"] gives
        // {12, 7}.
        List<Long> conceptAssocIdsList = new LinkedList<Long>();
        List<String> conceptAssocIdsStringList = attributes.get("UNREG_CONCEPT_ID");

        if (null == conceptAssocIdsStringList || 0 == conceptAssocIdsStringList.size()) {
            // return empty arrays
            return new long[0];
        }
        for (String elem : conceptAssocIdsStringList) {
            if (!NumberUtils.isDigits(elem)) {
                continue;
            }
            conceptAssocIdsList.add(Long.valueOf(elem));
        }
        return ArrayUtils.toPrimitive(conceptAssocIdsList.toArray(new Long[conceptAssocIdsList.size()]));
    }

    /**
     * Get the first item from the list of attribute values;
     * returns <code>null</code> if the list is empty.
     *
     * @param attributeName
     */
    public String getAttrValue(String attributeName) {
        List<String> attrVal = attributes.get(attributeName);
        return (null != attrVal && !attrVal.isEmpty())
                ? attrVal.get(0)
                : null;
    }

    /**
     * Get the list of attribute values;
     * returns <code>null</code> if the attribute is not set.
     *
     * @param attributeName
     */
    public List<String> getAttrValuesList(String attributeName) {
        return attributes.get(attributeName);
    }

    /**
     * Setting null removes the attribute instead of storing a null value; the list stored is
     * fixed-size, so a later addAttrValue on the same name throws UnsupportedOperationException.
     */
    public void setAttrValue(String attributeName, String attributeValue) {
        attributes.remove(attributeName);
        if (attributeValue != null) {
            attributes.put(attributeName, Arrays.asList(new String[] { attributeValue }));
        }
    }


    /**
     * The stored list is backed by the caller's array, so later changes to the array show through;
     * adding to it later throws UnsupportedOperationException.
     */
    public void setAttrValue(String attributeName, String[] attributeValues) {
        attributes.remove(attributeName);
        if (attributeValues != null) {
            attributes.put(attributeName, Arrays.asList(attributeValues));
        }
    }


    /**
     * The caller's list is stored as is, not copied, so the caller and this object share it.
     */
    public void setAttrValue(String attributeName, List<String> attributeValuesList) {
        attributes.remove(attributeName);
        if (attributeValuesList != null) {
            attributes.put(attributeName, attributeValuesList);
        }
    }

    /**
     * Only a missing attribute gets a fresh growable list; adding to a list stored by the String
     * or array setters fails because that list is fixed-size.
     */
    public void addAttrValue(String attributeName, String attributeValue) {
        List<String> attributeValues = attributes.get(attributeName);
        if (attributeValues == null) {
            // first value
            attributes.put(attributeName, attributeValues = new LinkedList<String>());
        }
        attributeValues.add(attributeValue);
    }


    /**
     * @return the batchId
     */
    public long getBatchId() {
        return batchId;
    }

    /**
     * @param batchId the batchId to set
     */
    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    /**
     * @return the createdDate
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * @param createdDate the createdDate to set
     */
    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * @return the lastModifiedDate
     */
    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    /**
     * @param lastModifiedDate the lastModifiedDate to set
     */
    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    /**
     * @return the createdUser
     */
    public BRBatchUser getCreatedUser() {
        return createdUser;
    }

    /**
     * @param createdUser the createdUser to set
     */
    public void setCreatedUser(BRBatchUser createdUser) {
        this.createdUser = createdUser;
    }

    /**
     * @return the lastModifiedUser
     */
    public BRBatchUser getLastModifiedUser() {
        return lastModifiedUser;
    }

    /**
     * @param lastModifiedUser the lastModifiedUser to set
     */
    public void setLastModifiedUser(BRBatchUser lastModifiedUser) {
        this.lastModifiedUser = lastModifiedUser;
    }


    /**
     * Orders by unregAssetId only; a null id on either side throws NullPointerException.
     */
    @Override
    public int compareTo(BRBatchUnregisteredAsset ua) {
        // delegate to unregAssetId
        return unregAssetId.compareTo(ua.unregAssetId);
    }

    /**
     * Sorts by last modified or created date in the given direction;
     * missing dates come first in ascending order.
     */
    public static class BRBatchUnregisteredAssetComparator implements Comparator<BRBatchUnregisteredAsset> {

        private BRBatchService.BRBatchUnregAssetOrderByEnum sortCriteria;
        private int direction;

        public BRBatchUnregisteredAssetComparator(BRBatchService.BRBatchUnregAssetOrderByEnum sortCriteria, BRBatchService.BRBatchSortOrderEnum sortDirection) {
            this.sortCriteria = sortCriteria;
            this.direction = (sortDirection == BRBatchService.BRBatchSortOrderEnum.ASC) ? +1 : -1;
        }

        @Override
        public int compare(BRBatchUnregisteredAsset a1, BRBatchUnregisteredAsset a2) {
            // Nulls sort first before the direction is applied, so in descending order missing
            // dates come last.
            int diff = 0;
            Date d1, d2;

            if (this.sortCriteria == BRBatchService.BRBatchUnregAssetOrderByEnum.LASTMODIFIEDDATE) {
                d1 = a1.getLastModifiedDate();
                d2 = a2.getLastModifiedDate();
            }
            else {
                d1 = a1.getCreatedDate();
                d2 = a2.getCreatedDate();
            }
            diff = (d1 == null && d2 == null) ? 0
                    : (d1 == null) ? -1
                            : (d2 == null) ? +1
                                    : d1.compareTo(d2);

            return diff * this.direction;
        }

    }
    
    /**
     * Compares type, batch, users and attributes.
     *
     * @param ua the batch unregistered asset to compare
     * @return true if equals, else false
     */
    public boolean deepEquals(BRBatchUnregisteredAsset ua) {
        // Creation and modification dates and unregAssetId are not compared; the attribute maps
        // must hold equal values in equal list order.
        if (ua == null) {
            return false;
        }
        return new EqualsBuilder()
        		.append(this.getAssetTypeName(), ua.getAssetTypeName())
        		.append(this.getBatchId(), ua.getBatchId())
        		.append(this.getCreatedUser(), ua.getCreatedUser())
        		.append(this.getLastModifiedUser(), ua.getLastModifiedUser())
        		.append(this.getAttributes(), ua.getAttributes())
        		.isEquals();
    }
    
    @Override
    public String toString() {
    		ToStringBuilder sb = new ToStringBuilder(this)
    			.append("typeName", this.getAssetTypeName())
    			.append("batchId", this.getBatchId())
    			.append("createdUser", this.getCreatedUser())
    			.append("lastModifiedUser", this.getLastModifiedUser());

    		for (Map.Entry<String, List<String>> entry : this.attributes.entrySet()) {
    			sb.append(entry.getKey(), ArrayUtils.toString(entry.getValue()));
    		}
    		return sb.toString();

    }


}
