package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.io.Serializable;
import java.util.Comparator;

import org.springframework.util.Assert;

/**
 * Asset dependency definition.
 *
 * @see DependencyMap
 */
public class DependencyDef extends BaseVOWithID {

	private static final long serialVersionUID = 1L;
	
    /**
     * Parent (or "owner" of the relationship),
     * for example a level_def to which attributes
     * belong.
     */
    private AssetType parent;

    /**
     * Child (or "owned by"), for example a level_def
     * owns an attribute defined by ATTRIBUTE_DEF.
     */
    private AssetType child;

    /**
     * Descriptive name to distinguish among
     * dependencies of same type for parent/child,
     * for example "best practices" vs "window
     * of appropriateness".
     */
    private String name;

    private String desc;

    /** True if this dependency is default. */
    private boolean def;
    
	public DependencyDef(
            long id, AssetType parent, AssetType child, 
            String name, String desc, boolean def){
        super(id);

        Assert.notNull(parent, "parent cannot be null");
        this.parent = parent;

        Assert.notNull(child, "child cannot be null");
        this.child = child;

        // hasText also rejects empty and whitespace-only names, because names key the
        // DependencyMap lookup.
        Assert.hasText(name, "name cannot be null");
        this.name = name;

        this.desc = desc;
        this.def = def;
    }

	public AssetType getChild() {
		return child;
	}

	public String getDesc() {
		return desc;
	}

	public String getName() {
		return name;
	}

	public AssetType getParent() {
		return parent;
	}

	public boolean isDefault() {
		return def;
	}
	
	/**
	 * Orders by parent type, then child type, then name, matching the nesting of DependencyMap.
	 */
	public static class Comp implements Comparator<DependencyDef>, Serializable {
	    private static final long serialVersionUID = 1L;
        private Comparator<AssetType> typeComp = new AssetType.Comp();
	    @Override
	    public int compare(DependencyDef o1, DependencyDef o2) {
	        int i = typeComp.compare(o1.parent, o2.parent);
	        if (i != 0) return i;
	        i = typeComp.compare(o1.child, o2.child);
            if (i != 0) return i;
	        return o1.name.compareTo(o2.name);
	    }
	}

}
