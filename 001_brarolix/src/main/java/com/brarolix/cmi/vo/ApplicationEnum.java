/*
 * Defines the fixed set of application constants, each built with a name, an int value, a
 * description and a two-element string array handed to the superclass. The static helpers look
 * constants up by value or by name, or list them, through the superclass's per-class lookups for
 * ApplicationEnum. One instance method singles out a single constant.
 */
package com.brarolix.cmi.vo;

import com.brarolix.mt.commons.vo.ValuedEnumWithDesc;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Represents an application/client.
 */
public class ApplicationEnum extends ValuedEnumWithDesc {

	/**
	 * Each underscore-prefixed int holds the value passed to the instance declared just below it.
	 * The values are not contiguous: 0, then 8 to 13.
	 */
	public static final int _TESTING = 0;
	public static final ApplicationEnum TESTING = new ApplicationEnum ("TESTING", _TESTING, "TESTING", new String[] {"null", "N"});

	public static final int _SYSTEM = 8;
	public static final ApplicationEnum SYSTEM = new ApplicationEnum ("SYSTEM", _SYSTEM, "SYSTEM", new String[] {"null", "N"});

	public static final int _TMS = 9;
	public static final ApplicationEnum TMS = new ApplicationEnum ("TMS", _TMS, "TMS", new String[] {"null", "N"});

	public static final int _MYBOOKS = 10;
	public static final ApplicationEnum MYBOOKS = new ApplicationEnum ("MYBOOKS", _MYBOOKS, "MYBOOKS", new String[] {"null", "N"});

	public static final int _ROSES = 11;
	public static final ApplicationEnum ROSES = new ApplicationEnum ("ROSES", _ROSES, "ROSES", new String[] {"null", "N"});

	public static final int _COLORADO = 12;
	public static final ApplicationEnum COLORADO = new ApplicationEnum ("COLORADO", _COLORADO, "COLORADO", new String[] {"null", "N"});

	public static final int _CMS = 13;
	public static final ApplicationEnum CMS = new ApplicationEnum ("CMS", _CMS, "Content Management System", new String[] {"N", "N"});
	/**
	 * CMS2 is built with the same value as CMS but under a different name, so it is a separate
	 * instance with its own name.
	 */
	public static final ApplicationEnum CMS2 = new ApplicationEnum ("CMS2", _CMS, "Content Management System", new String[] {"N", "N"});

	private static final long serialVersionUID = 1L;

	public static ApplicationEnum getEnum (int valueP)    { return (ApplicationEnum) getEnum (ApplicationEnum.class, valueP); }
	public static ApplicationEnum getEnum (String nameP)  { return (ApplicationEnum) getEnum (ApplicationEnum.class, nameP); }
	public static Map             getEnumMap ()           { return getEnumMap (ApplicationEnum.class); }
	public static List            getEnumList ()          { return getEnumList (ApplicationEnum.class); }
	public static Iterator        iterator()              { return iterator (ApplicationEnum.class); }

	/**
	 * The constructor is private, so the constants declared here are the only instances this class
	 * creates.
	 */
	private ApplicationEnum(String name, int val, String description, String[] data) {
		super (name, val, description, data);
	}
	
	/**
	 * Compares by identity, so this returns true for the COLORADO constant and false for every
	 * other constant declared here.
	 */
	public boolean doComprehensiveMediaAnalysis() {
		return (this == COLORADO);
	}

}
