package com.brarolix.cm_common;

import com.brarolix.mt.commons.vo.BaseVO;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

/**
 * Represents an attribute. <b>Note</b> that setting a given attribute twice or
 * more with the same value is allowed.
 */
@XmlAccessorType(XmlAccessType.NONE)
public class Attribute extends BaseVO {

	private static final long serialVersionUID = 2L;
	private AttributeDef def;
	private List<String> values;

	public Attribute(AttributeDef def) {
		Assert.notNull(def);
		this.def = def;
		values = new ArrayList<String>();
	}

	public Attribute(AttributeDef def, String value) {
		this(def);
		values.add(value);
	}

	public Attribute() {
		def = null;
		values = new ArrayList<String>();
	}

	/**
	 * Get the first value if it exists.
	 */
	public String getValue() {
		return CollectionUtils.isNotEmpty(values) ? values.get(0) : null;
	}

	/**
	 * Set the first value. WARNING: all but one value are wiped out.
	 */
	public void setValue(final String value) {
		values.clear();
		values.add(value);
	}

	public String getString() {
		return getValue();
	}

	public void setString(String value) {
		setValue(value);
	}
	/**
	 * Returns converted first value. If there are more values, only the first
	 * one is returned
	 */
	public Object getConvertedValue() {
		// Throws if def is null, as it is after the no-argument constructor.
		return def.getType().converter.fromString(getValue());
	}

	public List<Object> getConvertedValues() {
		final List<Object> list = new ArrayList<Object>(values.size());
		for (String val : values) {
			list.add(def.getType().converter.fromString(val));
		}
		return list;
	}

	public AttributeDef getDef() {
		return def;
	}

	public void addValue(String value) {
		values.add(value);
	}

	public void addValue(Object value) {
		values.add(def.getType().converter.toString(value));
	}

	@XmlElement(name = "value")
	public List<String> getValues() {
		return values;
	}

	public void setValues(List<String> values) {
		this.values = values;
	}

	/**
	 * Get the first value as "long". <b>If there are multiple values, only the
	 * first one is returned</b>.
	 */
	public long asLong() {
		return new IntConverter().asLong(getValue());
	}

	/**
	 * Get the first value as "boolean". <b>If there are multiple values, only
	 * the first one is returned</b>.
	 */
	public boolean asBoolean() {
		return new BooleanConverter().asBoolean(getValue());
	}

	@Override
	public boolean equals(Object o) {
		// Throws NullPointerException when either side has a null def. Equality depends on value
		// order and on duplicates.
		return o instanceof Attribute && ((Attribute) o).def.equals(def)
				&& ((Attribute) o).values.equals(values);
	}

	@Override
	public int hashCode() {
		return (def.hashCode() + values.hashCode());
	}

	@Override
	public String toString() {
		return new ToStringBuilder(this).append("def", def).append("values", values)
				.toString();
	}

	public Attribute copyOf() {
		final Attribute copy = new Attribute(def);
		// The list is copied so the two objects do not share a list. The def itself is shared.
		copy.values = new ArrayList<String>(values);
		return copy;
	}

	/**
	 * For ENUM type we are mapping 'actual' attribute value internally (Ex. 80)
	 * to 'view' value (WEEK 2) as per their positioning on UI. In case of any
	 * value mismatch at either side the 'actual' attribute value will be
	 * returned to avoid any unexpected behaviour.
	 *
	 * @return 'view' attribute value for ENUM type
	 */
	public String getEnumAttrValue() {
		if (null != getDef()) {
			Map<String, String> enumValues = getDef().getEnumValues();
			String attrValue = getValue();
			// Null is returned for a blank value or when there is no enum map. A value missing
			// from the map is returned as-is.
			if (StringUtils.isNotBlank(attrValue) && null != enumValues) {
				if (enumValues.containsKey(attrValue)) {
					return enumValues.get(attrValue);
				}
				return attrValue;
			}
		}
		return null;
	}

	@XmlElement(name = "name", required = true)
	public String getName() {
		if (null != def) {
			return def.getName();
		} else {
			return null;
		}
	}

	public void setDef(AttributeDef attributeDef) {
		// A null argument is ignored, so an existing def cannot be cleared.
		if (null != attributeDef) {
			this.def = attributeDef;
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		// The id and the value count are written as shorts, so each is truncated to 16 bits. An id
		// above 32767 comes back negative and no longer matches the definition.
		out.writeShort((int) def.getId());
		out.writeShort(values.size());
		for (String value : values) {
			// writeUTF fails on null values and on strings whose encoded form exceeds 65535 bytes.
			out.writeUTF(value);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		// Reading needs the static asset collection to be loaded, and it always resolves against
		// asset definitions, even for node attributes. An unknown id gives a null def.
		def = AttributeDefCollection.asset().getById(in.readShort());
		final int cnt = in.readShort();
		values = new ArrayList<String>(cnt);
		for (int i = 0; i < cnt; i++) {
			values.add(in.readUTF());
		}
	}

}
