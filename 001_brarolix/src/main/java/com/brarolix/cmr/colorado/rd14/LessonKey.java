/*
 * Identifies one placement of a lesson by lesson asset id, day asset id and copy sequence number.
 * The single-argument constructor sets the last two to -1.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.mt.commons.vo.BaseVO;

	public class LessonKey extends BaseVO {
		private static final long serialVersionUID = 1L;
		
		public final long lessonAssetId;
		public final long mghDayAssetId;
		public final long copySeqNo;

		
		public LessonKey(long lessonAssetId, long mghDayAssetId, long copySeqNo) {
			this.lessonAssetId = lessonAssetId;
			this.mghDayAssetId = mghDayAssetId;
			this.copySeqNo = copySeqNo;
		}
		
		public LessonKey(long lessonAssetId) {
			this(lessonAssetId, -1l, -1l);
		}
		
		public long getLessonAssetId() {
			return this.lessonAssetId;
		}
		
		/**
		 * Boxes the primitive field, so the result is never null, and an unset key returns -1.
		 */
		public Long getMghDayAssetId() {
			return mghDayAssetId;
		}
		
		public Long getCopySeqNo() {
			return copySeqNo;
		}
	}
