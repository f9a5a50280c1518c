package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

/**
 * The {@link C20Theme} encapsulates the information about
 * a given theme, either color scheme or layout.
 *
 */
public class C20Theme extends BaseVO {

	private static final long serialVersionUID = 1L;

	/** The unique identifier for the theme. */
    private String code;

    /** The human readable display for the theme. */
    private String name;

    /** The type of theme this is. */
    private ThemeTypeEnum type;

    /**
     * Indicates if the theme is the default theme for
     * the product.
     */
    private boolean isDefault;

    
    /* CONSTRUCTORS */
    
    /**
     * Creates a {@link C20Theme} from the passed information.
     *
     * @param code the theme identifier
     * @param name the theme display name
     * @param type the character representation of the theme type
     */
    public C20Theme(String code, String name, char type) {
    	this.code = code;
    	this.name = name;
    	this.type = ThemeTypeEnum.fromDBRepresentation(type);
    	Assert.notNull(this.type, "Invalid char representation of theme type: " + type);
    }

    
    /* GETTERS and SETTERS */
    
	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public ThemeTypeEnum getType() {
		return type;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
    
}
