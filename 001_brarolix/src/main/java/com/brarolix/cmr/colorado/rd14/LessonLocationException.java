/*
 * Checked exception that carries the lesson asset id and one of three Reason values explaining why
 * the lesson could not be located.
 */
package com.brarolix.cmr.colorado.rd14;

import org.springframework.util.Assert;

	public class LessonLocationException extends Exception {
		private static final long serialVersionUID = 1L;
		
		public static enum Reason {
			HOLDING_BIN,
			ADDED_SINCE,
			NOT_EXISTS
		}
		
		public final long lessonAssetId;
		public final Reason reason;
		
		public LessonLocationException(long lessonAssetId, Reason reason) {
			// The message is built before the null check, so a null reason is printed as "null"
			// just before the assertion fails.
			super("Failed to locate an instance of lesson with asset_id=" + lessonAssetId + " due to " + reason);
			this.lessonAssetId = lessonAssetId;
			Assert.notNull(reason);
			this.reason = reason;
		}
	}
