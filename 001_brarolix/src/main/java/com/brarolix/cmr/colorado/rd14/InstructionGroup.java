/*
 * Holds the three name parts of an instruction group asset. The parts come either from arguments
 * or from the NAME_PART1 to NAME_PART3 attributes of an INSTRGRP asset. Each stored part is a key
 * that getNamePartDescription resolves through that type's attribute definitions.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

public class InstructionGroup extends BaseVOWithID { 
	
		private static final long serialVersionUID = 1L;
		
		/**
		 * The first two entries are checked non-blank at construction; the third entry is not
		 * checked.
		 */
		private final String[] parts;
		
		public InstructionGroup(long assetId, String part1, String part2, String part3) {
			super(assetId);
			Assert.hasText(part1, "part1 is required");
			Assert.hasText(part2, "part2 is required");			
			// The third part is optional: trimToNull turns empty or whitespace-only text into
			// null, so "  " is stored as null.
			this.parts = new String[] { part1, part2, StringUtils.trimToNull(part3) };			
		}
		
		public InstructionGroup(Asset group) {
			super(group.getId());
			Assert.notNull(group, "group asset is null");
			// Rejects assets whose type is not INSTRGRP, so the NAME_PART attributes read below
			// come from that type's definitions.
			Assert.isTrue(AssetType.INSTRGRP().equals(group.getType()), "group asset is of wrong type");
			this.parts = new String[3];
			for (int i = 1; i <= 3; i++) {
				this.parts[i-1] = group.getAttrVal("NAME_PART" + i);
				if (i != 3) {
					// Only parts 1 and 2 are asserted; a missing third attribute is stored as
					// whatever getAttrVal returns.
					Assert.hasText(this.parts[i-1], String.format("Part %s of group %s is missing", i, group));
				}
			}
		}
		
		public String getNamePartKey(int partIndex) {
			// Indexes are 1-based: 1 to 3 are valid, while 0 or 4 fail the assertion.
			Assert.isTrue(partIndex >= 1 && partIndex <= this.parts.length, "There are only " + this.parts.length + " parts");
			return this.parts[partIndex-1];
		}
		
		public String getNamePartDescription(int partIndex) {
			String key = getNamePartKey(partIndex);
			// A null optional part returns null without touching the attribute definitions.
			if (key == null) {
				return null;
			}
			// The index picks the attribute, so index 2 maps its key through the enum values of
			// NAME_PART2.
			return AttributeDefCollection.getAssetAttr("INSTRGRP", "NAME_PART" + partIndex).getEnumValues().get(key);
		}		
		
		@Override
		public String toString() {
			return defaultToString();
		}
	}
