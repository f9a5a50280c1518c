/*
 * Holds a ToStringStyle that shortens object arrays in reflective string output, which keeps trace
 * lines short.
 */
package com.brarolix.mt.commons.spring;

import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Support for trace output.
 */
public class TraceSupport {

	/**
	 * The default style, printing at most the given number of elements of an array.
	 */
	public static class LimitedArraysToStringStyle extends ToStringStyle {
		private static final long serialVersionUID = 1L;

		private final int maxArrayElements;

		public LimitedArraysToStringStyle(int maxArrayElements) {
			this.maxArrayElements = maxArrayElements;
		}

		/**
		 * Writes at most maxArrayElements entries, nulls as the null text, then a separator and
		 * "..." if any were cut; a limit of 2 prints {a,b,c} as {a,b,...}.
		 */
		@Override
		protected void appendDetail(StringBuffer buffer, String fieldName, Object[] array) {
			buffer.append(getArrayStart());
			for (int i = 0; i < array.length && i < maxArrayElements; i++) {
				if (i > 0)
					buffer.append(getArraySeparator());
				if (array[i] == null)
					appendNullText(buffer, fieldName);
				else
					appendInternal(buffer, fieldName, array[i], isArrayContentDetail());
			}
			if (array.length > maxArrayElements)
				buffer.append(getArraySeparator()).append("...");
			buffer.append(getArrayEnd());
		}
	}
}
