/*
 * Defines a fixed set of XML content types as EnumWithDesc instances, each with a name equal to
 * its description. The static lookups pass this class to the inherited helpers.
 */
package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.EnumWithDesc;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class XMLTypeEnum extends EnumWithDesc {

	private static final long serialVersionUID = 1L;

	public static XMLTypeEnum getEnum(String aName) {
		// Casts the inherited lookup result back to this type.
		return (XMLTypeEnum)getEnum(XMLTypeEnum.class, aName);
	}

	public static Map getEnumMap() {
		return getEnumMap(XMLTypeEnum.class);
	}

	public static List getEnumList() {
		return getEnumList(XMLTypeEnum.class);
	}

	public static Iterator iterator() {
		return iterator(XMLTypeEnum.class);
	}

	/**
	 * Being private, this constructor limits the instances to the four constants below.
	 */
	private XMLTypeEnum(String name, String desc) {
		super(name, desc);
	}
	public static final XMLTypeEnum MATHML             = new XMLTypeEnum("MATHML",            "MATHML");
	public static final XMLTypeEnum XHTML              = new XMLTypeEnum("XHTML",             "XHTML");
	/**
	 * The name passed is "XHTML+MATHML", with a plus sign, not the field name XHTML_MATHML.
	 */
	public static final XMLTypeEnum XHTML_MATHML       = new XMLTypeEnum("XHTML+MATHML",       "XHTML+MATHML");    
	public static final XMLTypeEnum XML                = new XMLTypeEnum("XML",               "XML");
}
