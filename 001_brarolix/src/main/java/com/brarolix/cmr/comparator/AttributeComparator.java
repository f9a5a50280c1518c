package com.brarolix.cmr.comparator;

import com.brarolix.cmr.IAsset;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Compares assets by the first value of a given attribute. If an enumerated map is given, values are
 * compared by their position among the map's keys instead.
 */
public class AttributeComparator extends BaseAssetComparator {

	private static final long serialVersionUID = 1L;

	/**
	 * Attribute Name
	 */
	private String attrName;

	/**
	 * Enumerated list, if needed
	 */
	private List<String> enumList;

	public AttributeComparator(String attrName) {
		// No enum list is built, so raw values are compared.
		this(attrName, null);
	}

	/**
	 * @param attrName Attribute name.
	 * @param enumMap If not null, values will be mapped to their position among the map's keys.
	 */
	public AttributeComparator(String attrName, Map<String, String> enumMap) {
		super();
		this.attrName = attrName;
		Assert.hasText(attrName, "attrName cannot be null or empty");

		if (enumMap != null) {
			// Key order is the map's iteration order, so a LinkedHashMap or sorted map is needed
			// for a meaningful ranking.
			enumList = new ArrayList<String>(enumMap.keySet());
		}
	}

	/**
	 * Only called when enumList is set. Values not among the keys sort first when nullsFirst, else
	 * last; with the default nullsFirst false they get Integer.MAX_VALUE.
	 */
	protected int indexOf(Object val) {
		int i = enumList.indexOf(val);
		return i > -1
				? i
				: nullsFirst
					? -1
					: Integer.MAX_VALUE;
	}

	@Override
	protected Object eval(IAsset a) {
		if (a == null) {
			return null;
		}

		// Get value
		Object val = a.firstAttr(attrName);
		// return int, if enum was passed
		return enumList == null
				? val
				: indexOf(val);
	}

}
