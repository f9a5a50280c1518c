package com.brarolix.cm_common;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * Represents attributes and provides easy access.
 */
public class AttributeMap extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Key is the attribute name.
	 */
	private Map<String, Attribute> attrMap;
	private TypeContainer entityType;

	public AttributeMap(final TypeContainer entityType) {
		this(entityType, new HashMap<String, Attribute>());
	}

	public AttributeMap(final TypeContainer entityType,
			final Map<String, Attribute> map) {
		setType(entityType);
		// The given map is used directly, not copied, so callers share its state.
		attrMap = map;
	}

	public final void setType(final TypeContainer entityType) {
		Assert.notNull(entityType);
		this.entityType = entityType;
	}

	/**
	 * Returns null if not found
	 */
	public Attribute getAttribute(final String name) {
		return attrMap.get(name);
	}

	/**
	 * Get by attribute name. Null if not found
	 */
	public String getAttrVal(final String name) {
		Attribute attr = getAttribute(name);
		return attr == null ? null : attr.getValue();
	}

	/**
	 * Set attribute. Note - only first value will be set. All other existing are
	 * wiped out
	 */
	public void setAttribute(final String name, final String val) {
		getOrCreate(name).setValue(val);
	}

	/**
	 * Add an attribute. No existing values will be wiped, unlike setAttribute.
	 * Multiple occurances of the same value for the same attr is allowed
	 */
	public void addAttribute(final String name, final String val) {
		getOrCreate(name).addValue(val);
	}

	public void addAttribute(final long id, final String val) {
		getOrCreate(id).addValue(val);
	}

	/**
	 * Creates the attribute if missing; the name must have an attr def for the
	 * entity type.
	 */
	private Attribute getOrCreate(final String name) {
		Assert.hasText(name, "attribute name must not be empty");
		Attribute attr = getAttribute(name);
		if (attr == null) {
			// A name with no definition for the entity type, or the type-neutral fallback, fails
			// the assert before anything is stored.
			attrMap.put(
					name,
					attr = new Attribute(AttributeDefCollection.self(entityType)
							.getByNameNotNull(entityType, name)));
		}
		return attr;
	}

	/**
	 * Only attributes having an attr def can be used
	 */
	private Attribute getOrCreate(final long id) {
		final AttributeDef def = AttributeDefCollection.self(entityType).getById(
				id);
		Assert.notNull(def, "No attribute with id of " + id);
		// The attribute is stored under the definition's name, so lookups by id and by name find
		// the same entry.
		Attribute attr = getAttribute(def.getName());
		if (attr == null) {
			attrMap.put(def.getName(), attr = new Attribute(def));
		}
		return attr;
	}

	public Map<String, Attribute> getAttributes() {
		return attrMap;
	}

	/**
	 * Count of attributes
	 */
	public int size() {
		return attrMap.size();
	}

	public boolean isEmpty() {
		return attrMap.isEmpty();
	}

	public Set<String> keySet() {
		return Collections.unmodifiableSet(attrMap.keySet());
	}

	public Set<Map.Entry<String, Attribute>> entrySet() {
		return Collections.unmodifiableSet(attrMap.entrySet());
	}

	public Collection<Attribute> values() {
		return Collections.unmodifiableCollection(attrMap.values());
	}

	/**
	 * Removes one attribute by name and returns it. Null if not found
	 */
	public Attribute removeAttribute(final String name) {
		return attrMap.remove(name);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AttributeMap
				&& ((AttributeMap) o).attrMap.equals(attrMap);
	}

	@Override
	public int hashCode() {
		return attrMap.hashCode();
	}

	public AttributeMap copyOf() {
		AttributeMap copy = new AttributeMap(entityType);
		// Each Attribute is deep-copied, so the copy's value lists are independent.
		copy.attrMap = new HashMap<String, Attribute>(attrMap.size(), 1f);
		for (Map.Entry<String, Attribute> entry : attrMap.entrySet()) {
			copy.attrMap.put(entry.getKey(), entry.getValue().copyOf());
		}
		return copy;
	}

	public Map<String, List<Object>> toSimple() {
		final Map<String, List<Object>> simpleAttrMap = new HashMap<String, List<Object>>(
				attrMap.size(), 1f);
		for (final Attribute attr : attrMap.values()) {
			// Keyed by the definition's name rather than the map key, so entries whose keys differ
			// from their def names are renamed.
			simpleAttrMap.put(attr.getDef().getName(), attr.getConvertedValues());
		}
		return simpleAttrMap;
	}

	public static AttributeMap fromSimple(
			final Map<String, List<Object>> simple, final boolean isAsset,
			final String type) {
		final AttributeMap attrMap = new AttributeMap(
				new TypeContainer(isAsset, type));
		if (simple == null) {
			return attrMap;
		}
		for (Map.Entry<String, List<Object>> entry : simple.entrySet()) {
			for (Object value : entry.getValue()) {
				// A key with an empty value list creates no attribute.
				final Attribute attr = attrMap.getOrCreate(entry.getKey());
				attr.addValue(value);
			}
		}
		return attrMap;
	}

	public boolean containsAttrs(final Collection<Attribute> attrs) {
		for (Attribute attr : attrs) {
			final Attribute local = attrMap.get(attr.getDef().getName());
			// Compares the raw string values. Duplicates are not counted.
			if (local == null || !local.getValues().containsAll(attr.getValues())) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Adds given attributes without creating copies and optionally overrides
	 * existing ones.<br/>
	 * <b>Note</b> that for multi-valued attribute with more than one value the
	 * result is just what you expect:<br/>
	 * existing meta tag metaTag = 0<br/>
	 * new meta tag metaTag = 1<br/>
	 * new meta tag metaTag = 2<br/>
	 * tags given, single value, with overriding enabled:<br/>
	 * tag metaTag = 3<br/>
	 * result:<br/>
	 * tag metaTag = 3<br/>
	 *
	 * @params attrs attributes
	 * @params overrideExisting if false new values will be appended to existing
	 *         values, else values will be overwritten
	 */
	public void addAttributes(final Attribute[] attrs,
			final boolean overrideExisting) {
		if (attrs == null) {
			return;
		}
		for (Attribute attr : attrs) {
			final String name = attr.getDef().getName();
			final Attribute existingAttr = attrMap.get(name);
			if (overrideExisting || existingAttr == null) {
				// Overriding replaces the whole attribute object without copying, so later edits
				// to the given attribute show here.
				attrMap.put(name, attr);
			} else {
				for (String value : attr.getValues()) {
					// Appending can produce duplicates, which is allowed.
					existingAttr.addValue(value);
				}
			}
		}
	}

	/**
	 * For every editable + required + not internal + NOT SET attribute filled
	 * with default value.
	 */
	public void fillWithDefaultsForAllRequired() {
		// Always uses the asset definitions and the asset type, even if this map belongs to a
		// node.
		for (final AttributeDef attrDef : AttributeDefCollection.getAllForType(
				entityType.getAssetType()).values()) {
			// Only attributes absent from the map are filled. A present but empty attribute is
			// left alone.
			if (attrDef.isRequired() && attrDef.isEditable() && !attrDef.isInternal()
					&& !attrMap.containsKey(attrDef.getName())) {
				setAttribute(attrDef.getName(), attrDef.getDefaultValue());
			}
		}
	}

	/**
	 * Stores the given attribute into this map, replacing existing attribute
	 * with the same name.
	 */
	public void store(final Attribute attr) {
		Assert.notNull(attr);
		attrMap.put(attr.getDef().getName(), attr);
	}
}
