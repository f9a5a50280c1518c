/*
 * Describes one category of pushed content, selected by an N_COURSE attribute name and value. Its
 * asset id can be replaced after construction. The constructor validates the selector value
 * against that attribute's definition. isCustomContent classifies whichever id is current through
 * Asset.isUserContent.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cm_common.AttributeDef;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cm_common.AttributeTypeEnum;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.springframework.util.Assert;

	public class PushedContent extends BaseVOWithID {

		private static final long serialVersionUID = 1L;

		 public static enum CategoryEnum {
			HOME_LETTER,
			WORD_LIST
			;
		}

		public final CategoryEnum category;

		public final String selectorAttrName;
		public final String selectorAttrValue;
		public final boolean withAssociatedAssets;

		public PushedContent(long id, CategoryEnum category, String selectorAttrName, String selectorAttrValue,
				boolean withAssociatedAssets) {
			super(id);
			Assert.notNull(category, "category is required");
			this.category = category;
			// Looks up the selector attribute among the N_COURSE definitions. An ENUM attribute
			// must list the value as a key; any other attribute type accepts any value unchecked.
			AttributeDef attrDef = AttributeDefCollection.getAssetAttr("N_COURSE", selectorAttrName);			
			this.selectorAttrName = selectorAttrName;
			Assert.isTrue(attrDef.getType() != AttributeTypeEnum.ENUM || attrDef.getEnumValues().containsKey(selectorAttrValue), 
					"Invalid selectorAttrValue: " + selectorAttrValue);
			this.selectorAttrValue = selectorAttrValue;
			this.withAssociatedAssets = withAssociatedAssets;
		}
		
		public CategoryEnum getCategory() {
			return category;
		}
		
		public String getSelectorAttrName() {
			return selectorAttrName;
		}
		
		public String getSelectorAttrValue() {
			return selectorAttrValue;
		}
		
		public long getAssetId() {
			return id;
		}
		
		public void setAssetId(long assetId) {
			// Zero is accepted; only negative ids fail.
			Assert.isTrue(assetId > -1, "Invalid assetId");
			this.id = assetId;
		}
		
		public boolean isCustomContent() {
			// Follows the current id, so a later setAssetId call can change the answer.
			return Asset.isUserContent(id);
		}
		
		public boolean isWithAssociatedAssets() {
			return withAssociatedAssets;
		}
}
