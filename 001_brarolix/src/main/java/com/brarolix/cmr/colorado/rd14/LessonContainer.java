/*
 * Bundles a lesson asset with its location, its attached resources and a map from blade asset id
 * to that blade's resources. It answers queries over the lesson's child blades: all of them, those
 * open by default, those of one BLADE_TYPE, and the resources of a single blade. Blade filtering
 * runs attribute-value selectors through AssetSelectorHelper. The static checks test a single
 * blade against the same shared selectors.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmr.colorado.selector.AssetSelector;
import com.brarolix.cmr.colorado.selector.AssetSelectorHelper;
import com.brarolix.cmr.colorado.selector.AttributeValueSelector;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

    public class LessonContainer extends BaseVO {

		private static final long serialVersionUID = 1L;
		
		private final Asset lesson;
		private final LessonLocation location;
		private final List<LessonResource> resources;
		private final Map<Long, List<Asset>> bladeResourceMap; 
		
		public LessonContainer(Asset asset, LessonLocation location, List<LessonResource> resources, Map<Long, List<Asset>> bladeResourceMap) {
			Assert.notNull(asset, "asset is required");
			this.lesson = asset;
			this.location = location;
			// Null collections become empty and given ones are wrapped read-only, so the resource
			// getters never return null. The wrappers are views, so later changes made through the
			// caller's own references still show through.
			this.resources = resources == null ? Collections.<LessonResource>emptyList() 
					: Collections.unmodifiableList(resources);
			// The parameter is reassigned to its normalised form before it is stored in the field.
			bladeResourceMap = bladeResourceMap == null ? Collections.<Long, List<Asset>>emptyMap() 
					: Collections.unmodifiableMap(bladeResourceMap);
			this.bladeResourceMap = bladeResourceMap;			
		}
		
		public Asset getLesson() {
			return lesson;
		}
		
		public LessonLocation getLocation() {
			return location;
		}
		
		/**
		 * The blades are the lesson's children, and every blade query below filters this list.
		 */
		public List<Asset> getLessonBlades() {
			return lesson.getChildList();
		}
		
		public List<Asset> getOpenByDefaultLessonBlades() {
			return AssetSelectorHelper.apply(OPEN_BY_DEFAULT_SELECTOR, getLessonBlades());
		}

		public List<Asset> getLessonBladesByType(String bladeType) {
			// Only keys listed in the BLADE_TYPE enum of the LSNBLADE attribute definitions are
			// accepted; any other value fails the assertion before any filtering.
			Assert.isTrue(AttributeDefCollection.getAssetAttr("LSNBLADE", "BLADE_TYPE")
					.getEnumValues().containsKey(bladeType), "Invalid bladeType value: " + bladeType);
			return AssetSelectorHelper.apply(new AttributeValueSelector("BLADE_TYPE", bladeType),
					getLessonBlades());
		}
		
		public List<LessonResource> getLessonResources() {
			return resources;
		}
				
		public List<Asset> getBladeResources(long bladeAssetId) {
			// The id must belong to a child of this lesson; an unrelated id fails even if the map
			// holds an entry for it.
			Asset blade = lesson.findChild(bladeAssetId);
			Assert.notNull(blade, "No blade child with asset_id = " + bladeAssetId);			
			List<Asset> resources = bladeResourceMap.get(bladeAssetId);
			// A blade with no map entry yields an empty list.
			return resources == null ? Collections.<Asset>emptyList() : resources;
		}
		
		/**
		 * Shared selectors that the blade queries and the static checks below both use; this one
		 * selects on EXTRA_FLAGS with value OPEN_BY_DEFAULT.
		 */
		public static final AssetSelector OPEN_BY_DEFAULT_SELECTOR = new AttributeValueSelector("EXTRA_FLAGS", "OPEN_BY_DEFAULT");
		public static final AssetSelector PROF_DEV_SELECTOR = new AttributeValueSelector("BLADE_TYPE", "PROF_DEV");
		
		public static boolean isLessonBladeOpenByDefault(Asset lessonBlade) {
			Assert.notNull(lessonBlade, "lessonBlade is null");
			return OPEN_BY_DEFAULT_SELECTOR.accept(lessonBlade);
		}
		
		public static boolean isProfessionalDevelopment(Asset lessonBlade) {
			Assert.notNull(lessonBlade, "lessonBlade is null");
			return PROF_DEV_SELECTOR.accept(lessonBlade);		
		}
	}
