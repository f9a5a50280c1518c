package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.LinkedList;
import java.util.List;

/**
 * Class representing the theme objects associated with
 * a given book product.
 *
 */
public class BookThemes extends BaseVO {
	
	private static final long serialVersionUID = 1L;

	/** Product code associated with the theme. */
	private String productCd;
	
	/** Color scheme theme for the product. */
	private C20Theme colorScheme;
	
	/** Layout themes for the product. */
	private List<C20Theme> layouts;
	
	
	/* CONSTRUCTORS */
	
	/**
	 * Creates an empty {@link BookThemes}.
	 */
	public BookThemes() {
		this.layouts = new LinkedList<>();
	}

	/**
	 * Creates a {@link BookThemes} for the given product.
	 *
	 * @param productCd the product code
	 */
	public BookThemes(String productCd) {
		this.productCd = productCd;
		this.layouts = new LinkedList<>();
	}

	/* GETTERS and SETTERS */
	
	public String getProductCd() {
		return productCd;
	}
	
	public void setProductCd(String productCd) {
		this.productCd = productCd;
	}
	
	public C20Theme getColorScheme() {
		return colorScheme;
	}
	
	public void setColorScheme(C20Theme colorScheme) {
		this.colorScheme = colorScheme;
	}
	
	public List<C20Theme> getLayouts() {
		return layouts;
	}
	
	public void setLayouts(List<C20Theme> layouts) {
		this.layouts = layouts;
	}
	
	/**
	 * Returns the first layout flagged default, in list order; having none is an error, not a
	 * null.
	 */
	public C20Theme getDefaultLayout() {
		for (C20Theme layout : this.layouts){
			if (layout.isDefault()) {
				return layout;
			}
		}
		throw new IllegalStateException("No default defined for BookThemes" + this.productCd);
	}

	/**
	 * Returns null when no code matches; a layout whose code is null throws NullPointerException.
	 */
	public C20Theme getLayout(String layoutCode) {
		for (C20Theme layout : this.layouts) {
			if (layout.getCode().equals(layoutCode)) {
                return layout;
            }
		}
		return null;
	}

}
