package com.brarolix.cmr.vo;

import com.brarolix.mt.commons.vo.BaseVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;

/**
 * Container for {@link DependencyDef} objects.
 * Keeps map loaded with relatively rarely changed
 * dependency definitions and retrieved via api.
 * 
 * @see DependencyDef
 */
public class DependencyMap extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * One shared instance, replaced wholesale by set; volatile so readers see the new instance and
	 * not a partial one.
	 */
	private static volatile DependencyMap self;

    public static void set(DependencyMap dep) {
        self = dep;
    }

    public static DependencyMap get() {
        Assert.notNull(self, "Dependencies have not been loaded yet");
        return self;
    }


    /**
     * Map of parent and child asset types, and
     * the name of dependency joining the two.
     */
    private Map<AssetType, Map<AssetType, Map<String, DependencyDef>>> map;

    /**
     * Wildcard type; lookups compare it by reference, so ANY must be the same instance that
     * getInstance returns.
     */
    private AssetType ANY = AssetType.getInstance("ANY");
    
    /**
     * A later definition with the same parent, child and name replaces an earlier one.
     */
    public DependencyMap(List<DependencyDef> list) {
        Assert.notEmpty(list, "No dependencies");
        LogFactory.getLog(this.getClass()).info(
        		"Loaded " + list.size() + " asset dependencies");

        this.map = new HashMap<AssetType, Map<AssetType, Map<String, DependencyDef>>>();
        for (DependencyDef dd : list) {
            // find map containing type's dependencies
            Map<AssetType, Map<String, DependencyDef>> childMap = this.map.get(dd.getParent());
            if (childMap == null) this.map.put(dd.getParent(), childMap = new HashMap<AssetType, Map<String, DependencyDef>>());

            // within type's deps find all dependencies of this type
            Map<String, DependencyDef> nameMap = childMap.get(dd.getChild());
            if (nameMap == null) childMap.put(dd.getChild(), nameMap = new HashMap<String, DependencyDef>());

            // within all this type's deps register this dep by name
            nameMap.put(dd.getName(), dd);
        }
    }

    /**
     * Returns {@link DependencyDef} given parent and
     * child asset types, and dependency name.
     *
     * @param parent asset type which owns a child asset of given type
     * @param child asset type which belongs to the parent by a dependency
     * @param name descriptive name of the dependency between parent and child
     * @return dependency between the parent and child of given name
     */
    public DependencyDef getDependency(
    		AssetType parent, AssetType child, String name) {
        // Tries the exact parent first, then ANY as parent; within a parent, tries the exact child
        // before ANY. Checking parent == ANY stops the recursion.
        Map<AssetType, Map<String, DependencyDef>> childMap = map.get(parent);
        if (childMap == null) return (parent == ANY ? null : getDependency(ANY, child, name));

        DependencyDef dd = getDepInternal(childMap, child, name);
        dd = (dd != null || child == ANY ? dd : getDepInternal(childMap, ANY, name));
        return (dd != null || parent == ANY ? dd : getDependency(ANY, child, name));
    }
    
	/**
	 * getDependency already falls back to ANY for both parent and child, so the last two checks
	 * find nothing more.
	 */
	public boolean hasDependency(
            AssetType parent, AssetType child, String name) {
	    return 
            (getDependency(parent, child, name) != null) ||
            (getDependency(ANY, child, name) != null) ||
            (getDependency(parent, ANY, name) != null);
    }

    /**
     * Throws an {@link IllegalArgumentException} if
     * the dependency does not exist.
     *
     * @param parent type of parent
     * @param child type of child
     * @param name name of the dependency
     */
    public void assertExists(
            AssetType parent, AssetType child, String name) {
        Assert.isTrue(hasDependency(parent, child, name), 
                "No dependency " + name 
                + " between " + parent.getName() 
                + " and " + child.getName());
    }

    /**
     * Returns two-level map of all dependencies for the
     * given parent.
     * 
     * @param parent asset type which owns or is associated with the parent entity
     * @return map containing assets of given parent type as children, indexed by name
     *  and containing all associated dependencies for the parent type
     */
    public Map<AssetType, Map<String, DependencyDef>> getAllForParent(AssetType parent) {
	    Map<AssetType, Map<String, DependencyDef>> childMap = map.get(parent);
	    return (childMap == null ? null : Collections.unmodifiableMap(childMap));
	}

    /**
     * Return true if asset is top-level asset (root parent). <BR/>
     * This method will examine all parent entities defined in the dependency
     * definition list and iterate over all assigned children; this will return
     * <code>false</code> if the passed type is a child of any parent or
     * <code>true</code> otherwise.
     *
     * @param type to identify if it represents a root parent
     * @return <code>true</code> if the given type represents a root parent
     *  else <code>false</code>
     */
	public boolean isTopLevel(AssetType type){
		// Children are keys of the inner maps, so any child entry at all, even under ANY, makes a
		// type not top-level.
		for (Map<AssetType, Map<String,DependencyDef>> maps : this.map.values()){
			for (AssetType aType : maps.keySet()){
				if (aType.equals(type)){
					return false;
				}
			}
		}
		return true;
	}
    
    private DependencyDef getDepInternal(Map<AssetType, Map<String, DependencyDef>> childMap, AssetType child, String name) {
        Map<String, DependencyDef> nameMap = childMap.get(child);
        return (nameMap == null ? null : nameMap.get(name));
    }
    

    /**
     * Method to get a list of dependencies in the system based on parent type,
     * child type, and dependency name.<br/>
     * <br/>
     * If a parent type is given, only relationships of that parent type will
     * be returned<br/>
     * <br/>
     * If a child type is given, only relationships of that child type will
     * be returned<br/>
     * <br/>
     * If a dependency name is given, only relationships of that dependency type
     * will be returned<br/>
     * <br/>
     * All argument combinations are supported<br/>
     *
     *
     * @param parentType that parent type of relationship to be tested for
     * @param childType that child type of relationship to be tested for
     * @param name that name of a dependency to be tested for
     * @return list of {@link DependencyDef} which match the passed criteria;
     *  may be empty but never <code>null</code>.
     */
    public List<DependencyDef> getDependencies(AssetType parentType, AssetType childType, String name) {
        List<DependencyDef> list = new ArrayList<DependencyDef>();

        // Only types in AssetType.getAll are visited, so dependencies on types missing from it are
        // never returned.
        for (AssetType _parentType : AssetType.getAll().values()) {
            if (parentType != null && !(_parentType.equals(parentType))) {
                continue;
            }

            Map<AssetType, Map<String, DependencyDef>> childMap = getAllForParent(_parentType);

            // No dependencies for this parent type
            if (childMap == null) { continue; }

            for (AssetType _childType : childMap.keySet()) {
                if (childType != null && !(_childType.equals(childType))) {
                    continue;
                }

                Map<String, DependencyDef> nameMap = childMap.get(_childType);

                for (String _name : nameMap.keySet()) {
                    // A blank name counts as no filter, the same as null.
                    if (!StringUtils.isBlank(name) && !(_name.equals(name))) {
                        continue;
                    }

                    list.add(nameMap.get(_name));
                }
            }

        }

        // Sorts by natural order, so DependencyDef must be Comparable; otherwise this throws
        // ClassCastException.
        Collections.sort(list);

        return list;
    }
    
    /**
     * Given parent and child type, find default or the only dependency
     * between the parent and child. If there are multiple dependencies
     * none of which is default, throws {@link IllegalArgumentException}.
     *
     * @param parentType parent type
     * @param childType child type
     * @return default dependency between parent and child
     */
    public DependencyDef getDefaultDependency(AssetType parentType, AssetType childType) {
        List<DependencyDef> deps = getDependencies(parentType, childType, null);
        Assert.notEmpty(deps, "No dependency between " + parentType + " and " + childType);
        // A single dependency is returned even if not flagged default; with several, the first
        // default in sorted order wins.
        if (deps.size() == 1) return deps.get(0);
        for (DependencyDef dep : deps) if (dep.isDefault()) return dep;
        throw new IllegalArgumentException("No default dependency between " + parentType + " and " + childType);
    }

}
