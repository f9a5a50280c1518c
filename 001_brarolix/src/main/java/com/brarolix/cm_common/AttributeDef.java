/*
 * Holds the definition of one asset or node attribute: its id, name, value type, owning entity
 * type, flags and, for ENUM types, the allowed values. The constructor checks its arguments and
 * derives two flags from the name: internal, for names wrapped in underscores, and system, for
 * names in a fixed set. The definition is otherwise fixed once built, apart from the required
 * flag, indexing options and uniqueness scope. Per-type defaults and enum positions are worked out
 * from the stored type and enum map.
 */
package com.brarolix.cm_common;

import com.brarolix.cmr.colorado.AttrIndexingOptions;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * An attribute definition or description.
 */
public class AttributeDef extends BaseVOWithID {

	private static final long serialVersionUID = 1L;

	/**
	 * Exact, case-sensitive match against the name gives the system flag.
	 */
	private static final Set<String> systemAttributes = Collections
			.unmodifiableSet(new HashSet<String>(Arrays.asList("STATUS",
					"SHOW_IN_SEARCH", "PUB_DATE")));

	private String name;
	private AttributeTypeEnum type;
	private TypeContainer entityType;
	private boolean required;
	private boolean multipleAllowed;
	private String description;
	private boolean internal;
	private boolean editable;
	private boolean system;
	private Map<String, String> enumValues;
	private AttrIndexingOptions indexingOptions;
	public static enum UniqueFlagEnum {
		/** Across all. Asset attribute is unique across all assets. */
		A,
		/**
		 * Within type. Asset attribute is unique only within assets with same
		 * type.
		 */
		T,
		/** Not unique. Attribute values do not have to be unique at all. */
		N;

		/**
		 * True for both A and T, so callers only need to check the scope when telling those two
		 * apart.
		 */
		public boolean isUnique() {
			return this != N;
		}
	};

	private UniqueFlagEnum unique = UniqueFlagEnum.N;

	public AttributeDef(long id, String name, AttributeTypeEnum type,
			final TypeContainer entityType, boolean req, boolean multiple,
			boolean editable, String desc, Map<String, String> enumValues)

	{
		// Passes internal as false, but a name such as "_x_" still makes the definition internal.
		this(id, name, type, entityType, req, multiple, editable, false, desc,
				enumValues);
	}

	public AttributeDef(long id, String name, AttributeTypeEnum type,
			final TypeContainer entityType, boolean req, boolean multiple, boolean editable,
			boolean internal, String desc, Map<String, String> enumValues)
	{
		super(id);
		Assert.notNull(type, "Type cannot be null");
		this.type = type;
		Assert.hasText(name, "name cannot be an empty string");
		this.name = name;
		Assert.notNull(entityType, "entity (Asset or Node) type cannot be null");
		this.entityType = entityType;
		required = req;
		multipleAllowed = multiple;
		this.editable = editable;
		// Safe to index here because hasText above rejects an empty name. "_score_" is internal,
		// "_score" is not, and a lone "_" counts, since its first and last character are the same.
		this.internal = internal
				|| (name.charAt(0) == '_' && name.charAt(name.length() - 1) == '_');
		this.system = systemAttributes.contains(name);
		description = desc;
		// ENUM definitions must carry at least one value, which getDefaultValue and
		// getEnumPosition rely on.
		Assert.isTrue(
				type != AttributeTypeEnum.ENUM || (enumValues != null && !enumValues.isEmpty()),
				"Attribute <" + name + "> of " + entityType
				+ " is ENUM with no values defined");
		// The read-only wrapper is a view, so later changes the caller makes to the passed map
		// still show through it.
		this.enumValues = (enumValues == null)?null:Collections.unmodifiableMap(enumValues);
	}

	public String getName() {
		return name;
	}

	public AttributeTypeEnum getType() {
		return type;
	}
	public boolean isMultipleAllowed() {
		return multipleAllowed;
	}

	public boolean isRequired() {
		return required;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public TypeContainer getEntityType() {
		return entityType;
	}

	public boolean isInternal() {
		return internal;
	}

	public boolean isEditable() {
		return editable;
	}
	public boolean isSystem() {
		return system;
	}
	public String getDescription() {
		return description;
	}

	public Map<String, String> getEnumValues() {
		return enumValues;
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this)
				.append("id", id)
				.append("name", name)
				.append("type", type)
				.toString();
	}

	public String getDefaultValue() {
		if (type == AttributeTypeEnum.BOOLEAN) {
			return "N";
		} else if (type == AttributeTypeEnum.DATE
				|| type == AttributeTypeEnum.TIMESTAMP) {
			// Uses the current time, formatted by the type's converter, so DATE gives the
			// yyyy-MM-dd form of today.
			return type.converter.toString(new Date());
		} else if (type == AttributeTypeEnum.DECIMAL) {
			return "0";
		} else if (type == AttributeTypeEnum.ENUM) {
			// Takes the first key in the passed map's iteration order, so which key becomes the
			// default depends on the map type supplied.
			return enumValues.keySet().iterator().next();
		} else if (type == AttributeTypeEnum.INT) {
			return "0";
		} else if (type == AttributeTypeEnum.STRING) {
			// For STRING, the default value is the attribute's own name.
			return name;
		} else {
			return null;
		}
	}
	/**
	 * To index this attribute, set this property.
	 */
	public void setIndexingOptions(AttrIndexingOptions indexingOptions) {
		this.indexingOptions = indexingOptions;
	}

	/**
	 * Returns indexing options
	 */
	public AttrIndexingOptions getIndexingOptions() {
		return indexingOptions;
	}
	public UniqueFlagEnum getUnique() {
		return unique;
	}
	public void setUnique(UniqueFlagEnum unique) {
		Assert.notNull(unique, "unique flag cannot be null");
		this.unique = unique;
	}

	@Override
	public AttributeDef clone() {
		// The stored internal flag is passed back in, so a name-derived true survives. Indexing
		// options are not passed, so the clone starts without them.
		final AttributeDef attrDef = new AttributeDef(id, name, type,
				entityType, required, multipleAllowed, editable,
				internal, description, enumValues);
		attrDef.setUnique(unique);
		return attrDef;
	}

	/**
	 * Return position/index of the enum value (starting from 0). -1 means that
	 * it is not in the list of values.
	 */
	public int getEnumPosition(final String value) {
		Assert.hasText(value);
		Assert.notEmpty(enumValues, "no enum values");
		int i = 0;
		// Counts keys in map iteration order: with keys "A", "B", "C", the value "B" yields 1.
		for (String key : enumValues.keySet()) {
			if (value.equals(key)) {
				return i;
			}
			i++;
		}
		return -1;
	}
}
