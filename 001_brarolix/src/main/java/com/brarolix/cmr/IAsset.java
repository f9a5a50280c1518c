package com.brarolix.cmr;

/**
 * Fields in an interface are implicitly public static final; this one is a plain constant, since
 * the interface does not extend Serializable.
 */
public interface IAsset {
	static final long serialVersionUID = 1L;

	/**
	 * Returns the primary key for this interface. 
	 * 
	 * @return the primary key for this interface
	 */
	public long getId();
	/**
	 * Returns the first child with a given name for use as single valued child.
	 * 
	 * @param name
	 * @return the first child with a given name, or a place holder
	 */
	public IAsset firstChild(String name);

	/**
	 * Returns the default value if any.
	 * 
	 * @return the default value if any, otherwise, empty string or perhaps null
	 */
	public String defaultText();

	/**
	 * Returns the first value for this attribute.
	 * 
	 * @return the first value for this attribute.
	 */
	public Object firstAttr(String name);
	


}
