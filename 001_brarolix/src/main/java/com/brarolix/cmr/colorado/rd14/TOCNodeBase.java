/*
 * Holds a table-of-contents node as an asset id plus a non-negative number, and prints both in
 * toString.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

	public class TOCNodeBase extends BaseVOWithID {
		
		private static final long serialVersionUID = 1L;
	
		private final int number;
	
		public TOCNodeBase(long assetId, int number) {
			super(assetId);		
			// Zero is allowed, and negative numbers fail the assertion.
			Assert.isTrue(number >= 0, "Invalid number");
			this.number = number;
		}
		
		public int getNumber() {
			return number;
		}
		
		@Override
		public String toString() {		
			return new ToStringBuilder(this).append("assetId", id).append("number", number).toString();
		}
	}
