/*
 * Describes a named dependency between a parent asset type and a child asset type. Each setter
 * rejects a null or blank value through Spring's Assert. compareTo orders definitions by parent
 * type, then child type, then dependency name.
 */
package com.brarolix.cmr.simplevo;

import com.brarolix.mt.commons.vo.BaseVO;

import org.springframework.util.Assert;

/**
 * Definition of dependency between 2 asset types
 */
public class DependencyDef extends BaseVO implements Comparable {
    private static final long serialVersionUID = 1L;
    private String parentType;
    private String childType;
    private String depName;

    public DependencyDef() {
    }

    /**
     * Routes each argument through its setter so the blank checks apply to constructed instances
     * too.
     */
    public DependencyDef(String parentType, String childType, String depName) {
        setParentType(parentType);
        setChildType(childType);
        setDepName(depName);
    }

    public String getChildType() {
        return childType;
    }

	public void setChildType(String childType) {
		this.childType = childType;
        Assert.hasText(childType, "childType cannot be null or empty");
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
        Assert.hasText(depName, "depName cannot be null or empty");
	}

	public String getParentType() {
		return parentType;
	}

	public void setParentType(String parentType) {
		this.parentType = parentType;
        Assert.hasText(parentType, "parentType cannot be null or empty");
	}

    
    /**
     * Needs all three fields set on both objects, so instances from the no-arg constructor cannot
     * be compared until the setters run. The cast throws ClassCastException for any other type.
     * Example: (A,B,x) sorts before (A,C,a) because the child type decides before the name is
     * reached.
     */
    public int compareTo(Object o) {
    	DependencyDef that = (DependencyDef) o;
    	int i = this.parentType.compareTo(that.parentType);
    	if (i != 0)
    		return i;
    	i = this.childType.compareTo(that.childType);
    	if (i != 0)
    		return i;
    	return this.depName.compareTo(that.depName); 
     }
}
