package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import org.springframework.util.Assert;

/**
 * Content areas looked up by code.
 */
public class ContentArea extends BaseVO {

	/**
	 * Lookups are static and shared by all instances, so setData must be called before any get
	 * call.
	 */
	private static final long serialVersionUID = 1L;

	
	/** volatile for thread safety */
	private static volatile Map<String, ContentArea> data;

	/**
	 * An empty map is rejected, so a loaded table always has at least one entry; the whole map is
	 * replaced in a single write.
	 */
	public static void setData(Map<String, ContentArea> data) {
		Assert.notEmpty(data, "Empty content area map");
		ContentArea.data = data;
	}

	private static void assertDataLoaded() {
		Assert.notNull(data, "data hasn't been loaded yet");
	}

	/* accessors */

	/**
	 * @param code
	 *            content area code.
	 * @return ContentArea or null if code invalid
	 */
	public static ContentArea get(String code) {
		// A blank code fails here before the unloaded-data check is made.
		Assert.hasText(code);
		assertDataLoaded();
		return data.get(code);
	}

	/**
	 * Like get() but throws an exception if not found.
	 * @param code
	 *            content area code.
	 * @return ContentArea (never null)
	 * @throws IllegalArgumentException if code invalid
	 */
	public static ContentArea getNotNull(String code) {
		// Blank codes throw from get(), while unknown codes throw here.
		ContentArea ca = get(code);
		if (ca == null) {
			throw new IllegalArgumentException("No content area with code '" + code + "'");
		}
		return ca;
	}

	/**
	 * @return all content area codes.
	 */
	public static Set<String> getAllCodes() {
		assertDataLoaded();
		// The view is read-only but backed by the map, so it reflects changes made through that
		// map.
		return Collections.unmodifiableSet(data.keySet());
	}
	
	public static Collection<ContentArea> getAllContentAreas() {
		assertDataLoaded();
		return Collections.unmodifiableCollection(data.values());
	}

	/** members */

	public final String code;
	public final String description;
	public final boolean microsite;
	public final boolean applyFilter;
	public final String webContextPath;
	/**
	 * Whether the entry point should be taken into account when indexing the composite
	 * and producing its associated stuff (i.e., vocab and perhaps thumbnail URLs).
	 */
	public final boolean indexProgramId;
	/**
	 * Program ids to include in each content area, with their pretty names,
	 * intended only for the C20 content area; null otherwise.
	 */
	private Map<String, String> C20Products;

	/**
	 * Set the program IDs and their pretty names. Only for C20 content area.
	 * @param C20Products {productId : productPrettyName}
	 */
	public void setC20Products(Map<String, String> C20Products) {
		// Null is rejected but an empty map is accepted, despite the message.
		Assert.notNull(C20Products, "Empty list of C20 products.");
		this.C20Products = C20Products;
	}
	public Map<String, String> getC20Products() {
		return C20Products;
	}

	/**
	 * 
	 * @param code
	 * @param description
	 * @param microsite
	 * @param applyFilter
	 * @param webContextPath
	 * @param indexProgramId 
	 */
	public ContentArea(String code, String description, boolean microsite,
					   boolean applyFilter, String webContextPath,
					   boolean indexProgramId) {
		// Code and description must contain text; webContextPath may be null.
		Assert.hasText(code);
		this.code = code;

		Assert.hasText(description);
		this.description = description;

		this.microsite = microsite;
		this.applyFilter = applyFilter;
		this.webContextPath = webContextPath;
		this.indexProgramId = indexProgramId;
	}

	public String getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
