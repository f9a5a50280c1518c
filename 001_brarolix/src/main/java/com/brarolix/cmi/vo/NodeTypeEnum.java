/*
 * Defines the node type constants, each with a name, an int value and a description, plus static
 * lookups by value or name through the superclass. isScorm splits the constants into two groups.
 */
package com.brarolix.cmi.vo;

import com.brarolix.mt.commons.vo.ValuedEnumWithDesc;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Enumeration type of the different values for a node type. 
 */
public class NodeTypeEnum extends ValuedEnumWithDesc {

	/**
	 * The values are spaced apart rather than sequential: 1, 10 and 100 for the first three, then
	 * 200 to 202 for the rest.
	 */
	public static final int _PACKAGE = 1;
	public static final NodeTypeEnum PACKAGE = new NodeTypeEnum ("PACKAGE", _PACKAGE, "PACKAGE");

	public static final int _ORGANIZATION = 10;
	public static final NodeTypeEnum ORGANIZATION = new NodeTypeEnum ("ORGANIZATION", _ORGANIZATION, "ORGANIZATION");

	public static final int _ITEM = 100;
	public static final NodeTypeEnum ITEM = new NodeTypeEnum ("ITEM", _ITEM, "ITEM");

	public static final int _SECTION = 200;
	public static final NodeTypeEnum SECTION = new NodeTypeEnum ("SECTION", _SECTION, "SECTION");

	public static final int _ACTIVITY = 201;
	public static final NodeTypeEnum ACTIVITY = new NodeTypeEnum ("ACTIVITY", _ACTIVITY, "ACTIVITY");

	public static final int _PAGE = 202;
	public static final NodeTypeEnum PAGE = new NodeTypeEnum ("PAGE", _PAGE, "PAGE");

	private static final long serialVersionUID = 1L;

	public static NodeTypeEnum getEnum (int valueP)    { return (NodeTypeEnum) getEnum (NodeTypeEnum.class, valueP); }
	public static NodeTypeEnum getEnum (String nameP)  { return (NodeTypeEnum) getEnum (NodeTypeEnum.class, nameP); }
	public static Map          getEnumMap ()           { return getEnumMap (NodeTypeEnum.class); }
	public static List         getEnumList ()          { return getEnumList (NodeTypeEnum.class); }
	public static Iterator     iterator()              { return iterator (NodeTypeEnum.class); }

	/**
	 * The constructor is private, so the six constants are the only instances this class creates.
	 */
	private NodeTypeEnum(String name, int val, String description) {
		super (name, val, description);
	}
	
	/**
	 * Compares by identity: PACKAGE, ORGANIZATION and ITEM give true, and SECTION, ACTIVITY and
	 * PAGE give false.
	 */
	public boolean isScorm () {
		return this == ITEM || this == PACKAGE || this == ORGANIZATION;
	}
	
}
