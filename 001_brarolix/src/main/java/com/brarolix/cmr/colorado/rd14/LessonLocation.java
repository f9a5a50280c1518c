/*
 * Extends a Day position with the asset id of the instruction group holding the lesson. That id
 * comes either from an argument or from the lesson asset.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cmr.vo.Asset;

import org.joda.time.LocalDate;

    public class LessonLocation extends Day {
		
		private static final long serialVersionUID = 1L;
		
		public final long groupAssetId;
		
		public LessonLocation(int unitNo, int weekNo, int dayNo, LocalDate effectiveDate, long groupAssetId) {
			super(dayNo, effectiveDate, unitNo, weekNo);
			this.groupAssetId = groupAssetId;
		}
		
		public LessonLocation(int unitNo, int weekNo, int dayNo, long groupAssetId) {
			this(unitNo, weekNo, dayNo, null, groupAssetId);
		}
		
		public LessonLocation(Asset lesson, int dayNo) {			
			super(lesson, dayNo);
			// Parses the GROUP_ASSET_ID attribute text as a long, so non-numeric text throws
			// NumberFormatException.
			this.groupAssetId = Long.parseLong(lesson.getAttrValNotNull("GROUP_ASSET_ID"));
		}
	}
