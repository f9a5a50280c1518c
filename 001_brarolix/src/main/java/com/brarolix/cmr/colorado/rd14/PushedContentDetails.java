/*
 * Adds display data to a PushedContent key: a title and text set later through validating setters,
 * and the associated assets grouped by who associated them. Equality, hash code and string form
 * all delegate to the key. Two details objects with the same key are therefore equal whatever
 * their title, text or assets.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

    public class PushedContentDetails extends BaseVO {

		private static final long serialVersionUID = 1L;

		private final PushedContent key;
		private String title;
		private String text;
		/**
		 * Starts empty, so asset lookups made before setAssociatedAssets return empty lists.
		 */
		private Map<LessonResource.AssociatedByEnum, List<Asset>> associatedAssets = Collections.emptyMap();

		public PushedContentDetails(PushedContent key) {
			Assert.notNull(key);
			this.key = key;
		}

		public PushedContent getKey() {
			return key;
		}

		public String getTitle() {
			return title;
		}
		
		public void setTitle(final String title) {
			// Null, empty or whitespace-only titles fail; the title stays null until this setter
			// is called.
			Assert.hasText(title, "Title is required");
			this.title = title;
		}

		public String getText() {
			return text;
		}
		
		public void setText(final String text) {
			// Uses the same rule as the title: blank text fails, and the text stays null until
			// set.
			Assert.hasText(text, "Text is required");
			this.text = text;
		}

		public Map<LessonResource.AssociatedByEnum, List<Asset>> getAssociatedAssets() {
			return associatedAssets;
		}

		public void setAssociatedAssets(Map<LessonResource.AssociatedByEnum, List<Asset>> associatedAssets) {
			// Null becomes an empty map, and any other map is wrapped read-only; the lists inside
			// are stored as given.
			this.associatedAssets = associatedAssets == null ? Collections.<LessonResource.AssociatedByEnum, List<Asset>>emptyMap() 
					: Collections.unmodifiableMap(associatedAssets);
		}

		public List<Asset> getAssetsAssociatedBy(LessonResource.AssociatedByEnum by) {
			org.springframework.util.Assert.notNull(by);
			final List<Asset> assets = this.associatedAssets.get(by);
			// A missing group yields an empty list; for example, asking for USER when only MGH was
			// set.
			return assets == null ? Collections.<Asset>emptyList() : assets;
		}

		public List<Asset> getMGHAssociatedAssets() {
			return getAssetsAssociatedBy(LessonResource.AssociatedByEnum.MGH);
		}

		public List<Asset> getTeacherAssociatedAssets() {
			return getAssetsAssociatedBy(LessonResource.AssociatedByEnum.USER);
		}
		
		@Override
		public boolean equals(Object obj) {
			// Compares only the keys and ignores title, text and assets, which keeps it consistent
			// with hashCode below.
			return this == obj || (obj instanceof PushedContentDetails && key.equals(((PushedContentDetails) obj).key));
		}
		
		@Override
		public int hashCode() {
			return key.hashCode();
		}
		
		@Override
		public String toString() {
			return key.toString();
		}
		
	}
