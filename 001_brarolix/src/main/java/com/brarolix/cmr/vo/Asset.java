/*
 * Models an asset as a tree node that holds a type, a name, text per language, an attribute map
 * and child assets grouped by dependency name, with each child linked back to its parent.
 * addChild, replaceChild and deepCopyChildrenFrom set those parent links. familyVisit is a
 * depth-first walk that visits an asset before its children and stops as soon as a Visitor returns
 * false; the finders, searches and id collectors are built on it. Static helpers turn numeric ids
 * into folder paths by repeated division. The type and the attribute map are transient, so custom
 * writeObject and readObject carry them through Java serialization.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.AttributeMap;
import com.brarolix.cm_common.BooleanConverter;
import com.brarolix.cm_common.Positionable;
import com.brarolix.cm_common.TypeContainer;
import com.brarolix.cmr.IAsset;
import com.brarolix.cmr.colorado.AssetLocator;
import com.brarolix.cmr.colorado.URLTypeEnum;
import com.brarolix.cmr.filter.AssetFilter;
import com.brarolix.mt.commons.util.TextUtil;
import com.brarolix.mt.commons.util.Utils;
import com.brarolix.mt.commons.vo.AssetBase;
import com.brarolix.mt.commons.vo.StateEnum;
import com.brarolix.mt.commons.vo.Traversable;

import gnu.trove.list.TLongList;
import gnu.trove.list.array.TLongArrayList;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.NotImplementedException;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.math.NumberUtils;
import org.springframework.util.Assert;

/**
 * POJO-like bean representing an asset.
 */
@XmlAccessorType(XmlAccessType.NONE)
// only annotated members are bound
@XmlType(propOrder = { "type", "attributes", "defaultText", "childList", "associations", "nodeAssociations" })
public class Asset extends AssetBase implements IAsset, Traversable, Positionable{
    
        // Shared zero-length array, so callers need not allocate a new empty array each time.
        public static final Asset[] EMPTY_ARR = new Asset[0];
        private static final long serialVersionUID = 2L;
        // Key of the internal temp property that repoPath reads to add a subfolder to the
        // repository path.
        public static final String REPOSITORY_SUBDIR = "REPOSITORY_SUBDIR";

        // familyVisit calls visit once per asset in the tree; the first false ends the whole walk,
        // which the finders use to stop at their first hit.
        public interface Visitor {
                // return true if visiting should continue
                public boolean visit(Asset a);
        }

        // Restored in readObject through AssetType.getInstance from the single byte that
        // writeObject stores.
        private transient AssetType type;
        private String name;
        private Asset parent;
        // Lists are created on demand by addChild, and removeChild drops a key once its list is
        // empty, so the map holds only dependencies that have children, unless callers add empty
        // lists some other way.
        private Map<String, List<Asset>> childrenMap; // keyed by dependency names
        // Built on a TypeContainer for the current type; setType rebuilds that container so the
        // attribute definitions follow the type.
        private transient AttributeMap attrMap;
        // Text keyed by language; the EN entry serves as the default text and the XML fulltext
        // element.
        private Map<LanguageEnum, String> text;
        // -1 means no position has been set; addChild fills it in only for children whose id is
        // still -1.
        private int seqNo = -1;
        // Any value other than -1 makes this a soft asset: isSoft returns true and realId returns
        // this value instead of the own id.
        private long targetAssetId = -1L; // no target asset by default
        private Long relatedNodeId;
        // DIV1 and DIV2 are the divisors split uses to break an id into folder levels; see the
        // example at split.
        public static final long DIV1 = 10000;
        public static final long DIV2 = 100;
        // Created lazily by setInternalTempProperty; being transient, it is not written by Java
        // serialization unless makeInternalPropertiesPersist has first pointed the persisted field
        // at it.
        private transient Map<String, Object> internalTempData;
        private Map<String, Object> internalTempDataPersisted;
        // Both association lists are transient for Java serialization and are only set and read
        // through their accessors in this class.
        @XmlElementWrapper(name="associations")
        @XmlElement(name="asset")
        private transient List<Asset> associations;
        @XmlElementWrapper(name="nodeassociations")
        @XmlElement(name="asset")
        private transient List<Asset> nodeAssociations;
        // Marker value that isGraphicOrganizer looks for in EXTRA_FLAGS or SUBTYPE.
        public static final String GRAPHIC_ORGANIZER = "GRAPHIC_ORGANIZER";

        // Every constructor ends in the (id, type) constructor; the ones without an id pass -1,
        // which addChild treats as not yet stored.
        public Asset() {
                this(AssetType.ANY());
        }

        public Asset(AssetType type) {
                this(-1L, type);
        }

        public Asset(String type) {
                this(AssetType.getInstance(type));
        }

        // Creates empty child, attribute and text maps, so the accessors never see null maps on a
        // freshly built asset.
        public Asset(long id, AssetType type) {
                super(id);
                this.type = type;
                childrenMap = new HashMap<String, List<Asset>>();
                attrMap = new AttributeMap(new TypeContainer(type));
                text = new EnumMap(LanguageEnum.class);
        }


        // setText rejects null or empty text, so a blank string makes this factory fail instead of
        // returning an empty asset.
        public static Asset newTextAsset(String text) {
                Asset asset = new Asset(AssetType.getInstance("TXT"));
                asset.setText(LanguageEnum.EN, text);
                return asset;
        }

        // The type field is transient and the access type is NONE, so XML binding reaches the type
        // only through this annotated getter.
        public
        @XmlElement(name="type")
        AssetType getType() {
                return type;
        }

        // Rejects null, then rebuilds the attribute map's type container so later attribute
        // lookups use the new type's definitions.
        public void setType(AssetType assetType) {
                Assert.notNull(assetType);
                this.type = assetType;
                this.attrMap.setType(new TypeContainer(type));
        }

        public String getName() {
                return name;
        }

        // Line breaks are replaced through TextUtil before the name is stored.
        public void setName(String n) {
                this.name = TextUtil.replaceNewLines(n);
        }

        public Asset getParent() {
                return parent;
        }


        protected Map<String, List<Asset>> childrenMap() {
                return childrenMap;
        }

        // Returns the live list, or null when no child has been added under that dependency.
        protected List<Asset> getChildList(String depName) {
                return childrenMap().get(depName);
        }

        // Returns a new array, or null rather than an empty array when the dependency has no list.
        public Asset[] getChildren(String depName) {
                List<Asset> children = getChildList(depName);
                return children == null ? null : children.toArray(new Asset[children.size()]);
        }


        // With exactly one dependency, that list is returned whatever its name. With several, only
        // the list of the type's default dependency is returned, so children under other
        // dependencies are left out. The result is read-only, and it is what XML binding writes
        // inside the child wrapper.
        public @XmlElementWrapper(name="child")
        @XmlElement(name="asset")
        List<Asset> getChildList() {
                switch (childrenMap.size()) {
                        case 0:
                                return Collections.emptyList();
                        case 1:
                                return Collections.unmodifiableList(childrenMap.values().iterator().next());
                        default:
                                List<Asset> children =
                                                getChildList(DependencyMap.get().getDefaultDependency(type, null).getName());
                                return (children == null ? Collections.EMPTY_LIST :
                                                Collections.unmodifiableList(children));
                }

        }

        // Appends each child through addChild, so each one lands under the default dependency for
        // its type and gets its parent link; existing children are kept, and a null or empty list
        // does nothing.
        public void setChildList(List<Asset> children) {
                if (null == childrenMap()) {
                        childrenMap = new HashMap<String, List<Asset>>();
                }
                if (CollectionUtils.isNotEmpty(children)) {
                        for (Asset child : children) {
                                this.addChild(child);
                        }
                }
        }

        // Same as getFirstChild(depName); null when the dependency is absent or empty.
        public Asset firstChild(String depName) {
                return getFirstChild(depName);
        }

        public Asset getFirstChild(String depName) {
                List<Asset> children = getChildList(depName);
                return (children == null || children.isEmpty()) ? null : children.get(0);
        }

        // Goes through getChildList(), so with several dependencies only the first child of the
        // default dependency is returned.
        public Asset getFirstChild() {
                List<Asset> children = getChildList();
                return children.isEmpty() ? null : children.get(0);
        }

        // DependencyMap must allow this parent type, child type and dependency name together,
        // otherwise the assertion fails. The child is appended and linked to this parent. A child
        // with id -1 gets its list index as seqNo, so the third such child added gets seqNo 2,
        // while children with a real id keep theirs.
        public void addChild(String depName, Asset child) {
                Assert.hasText(depName, "depName must not be empty");
                Assert.notNull(child, "child must not be null");
                DependencyMap.get().assertExists(getType(), child.getType(), depName);
                List<Asset> children = getChildList(depName);
                if (children == null) {
                        children = new ArrayList<Asset>();
                        childrenMap().put(depName, children);
                }
                children.add(child);
                child.parent = this;
                if (child.id == -1L) {
                        child.seqNo = children.size() - 1;
                }
        }

        // The dependency name comes from DependencyMap's default for this asset's type paired with
        // the child's type.
        public void addChild(Asset child) {
                Assert.notNull(child, "child must not be null");
                addChild(DependencyMap.get().getDefaultDependency(type, child.type).getName(), child);
        }

        // Counts direct children across all dependencies, not descendants.
        public int getChildrenCount() {
                return getTotalChildrenCnt(false);
        }

        public int getChildrenCount(String depName) {
                List list = getChildList(depName);
                return list == null ? 0 : list.size();
        }

        public Traversable getChild(int i) {
                throw new NotImplementedException();
        }

        // In deep mode each asset counts itself plus its descendants: a root with two leaf
        // children gives 1 + 1 + 1 = 3, while shallow mode gives 2, the sum of list sizes.
        public int getTotalChildrenCnt(boolean deep) {
                int sum = deep ? 1 : 0;
                for (List<Asset> list : childrenMap().values()) {
                        if (list != null) {
                                if (deep) {
                                        for (Asset asset : list) {
                                                sum += asset.getTotalChildrenCnt(true);
                                        }
                                } else {
                                        sum += list.size();
                                }
                        }
                }
                return sum;
        }

        // Only the map is wrapped; the lists inside are the live lists and are not made read-only.
        public Map<String, List<Asset>> getChildrenMap() {
                return Collections.unmodifiableMap(childrenMap());
        }

        public Iterator<Asset> getChildren() {
                return getChildren(false);
        }


        // The flag is passed to AssetIterator and is what familyVisit forwards when it walks with
        // modifications allowed.
        public Iterator<Asset> getChildren(boolean supportModifications) {
                return new AssetIterator(this, supportModifications);
        }

        // With a null depName the list is chosen by the default dependency for oldChild's type, so
        // oldChild must then be non-null. The match uses indexOf, so equals decides, and the new
        // child takes the same position. Returns false when the list is missing or oldChild is not
        // in it.
        public boolean replaceChild(String depName, Asset oldChild, Asset newChild) {

                List<Asset> children = getChildList(
                                depName == null ? DependencyMap.get().getDefaultDependency(type, oldChild.type).getName() : depName);
                if (children == null) {
                        return false;
                }
                int i = children.indexOf(oldChild);
                if (i == -1) {
                        return false;
                }
                newChild.parent = this;
                children.set(i, newChild);
                return true;
        }

        // Replaces the whole attribute map as given, without syncing its type container to this
        // asset's type.
        protected void attrMap(AttributeMap am) {
                this.attrMap = am;
                
        }

        public AttributeMap attrMap() {
                return attrMap;
        }

        public Map<String,Attribute> getAttributesMap() {
                return attrMap().getAttributes();
        }

        public Attribute getAttribute(String attrName) {
                return attrMap().getAttribute(attrName);
        }

        public void setAttribute(String attrName, String val) {
                attrMap().setAttribute(attrName, val);
        }

        public void addAttribute(String attrName, String val) {
                attrMap().addAttribute(attrName, val);
        }

        // Rejects a blank name before the lookup; firstAttr goes through here too.
        public String getAttrVal(String attrName) {
                Assert.hasText(attrName);
                return attrMap().getAttrVal(attrName);
        }

        // Fails with a message naming the attribute and the asset when the value is null or empty.
        public String getAttrValNotNull(String attrName) {
                String val = attrMap().getAttrVal(attrName);
                Assert.hasLength(val, "No attribute " + attrName + " for asset " + this);
                return val;
        }

        public String firstAttr(String attrName) {
                return this.getAttrVal(attrName);
        }

        public Attribute removeAttribute(String attrName) {
                return attrMap().removeAttribute(attrName);
        }

        protected void text(Map<LanguageEnum, String> _text) {
                this.text = _text;
        }

        protected Map<LanguageEnum, String> text() {
                return text;
        }

        public String getText(LanguageEnum lang) {
                return text().get(lang);
        }

        // Null or empty text is rejected, so text can be dropped only through removeText or
        // removeAllText.
        public void setText(LanguageEnum lang, String str) {
                Assert.notNull(lang, "Lang enum must not be null");
                Assert.hasLength(str, "asset text cannot be null or empty");
                text().put(lang, str);
        }

        // Written to XML as the required fulltext element, taken from the EN entry.
        public
        @XmlElement(name="fulltext", required = true)
        String getDefaultText() {
                return getText(LanguageEnum.EN);
        }

        public String defaultText() {
                return getDefaultText();
        }

        public void setDefaultText(String str) {
                setText(LanguageEnum.EN, str);
        }

        // Read-only view of the live text map, so later setText calls show through it.
        public Map<LanguageEnum, String> getTextMap() {
                return Collections.unmodifiableMap(text());
        }


        public String removeText(LanguageEnum lang) {
                return text.remove(lang);
        }

        public void removeAllText() {
                text.clear();
        }

        // Shows counts and the length of the EN text rather than the content; a missing EN text
        // shows as 0 chars.
        public String toString() {
                String s = defaultText();
                return new ToStringBuilder(this)
                                .append("id", id)
                                .append("type", getType().getName())
                                .append("name", name)
                                .append("children:" + getChildrenCount())
                                .append("attrs:" + attrMap().size())
                                .append("text:" + (s == null ? 0 : s.length()) + " chars")
                                .toString();
        }

        public void prettyPrint() {
                System.out.println(prettyString(0));
        }

        public String prettyString() {
                return prettyString(0);
        }

        // Each level is indented by four spaces, so level 2 starts with 8. The line holds the
        // identity hash, which tells apart instances that share an id. Attribute lines follow
        // unindented, then each dependency name followed by its children printed one level deeper.
        public String prettyString(int level) {
                int len = level * 4;
                StringBuilder sb = new StringBuilder(len).append('\n');
                for (int i = 0; i < len; i++) {
                        sb.append(' ');
                }
                sb.append("Asset (@").append(Integer.toHexString(System.identityHashCode(this))).
                                append(") id=").append(id).
                                append(", type=").append(getType().getName()).
                                append(", name=").append(name).append(", text: ").
                                append(text()).append('\n');
                if (!attrMap().isEmpty()) {
                        for (Map.Entry<String, Attribute> entry : attrMap().entrySet()) {
                                sb.append(entry.getKey()).append(": ").append(entry.getValue().getValues()).append('\n');
                        }
                        sb.append('\n');
                }
                for (Map.Entry<String, List<Asset>> entry : childrenMap().entrySet()) {
                        sb.append("  ").append(entry.getKey());
                        for (Asset a : entry.getValue()) {
                                sb.append(a.prettyString(level + 1));
                        }
                }
                return sb.toString();
        }

        // Child lists and parent are compared with their own equals, not with deepEquals, so the
        // depth of the check depends on Asset's equals.
        public boolean deepEquals(Asset that) {
                if (that == null) {
                        return false;
                }
                return new EqualsBuilder().
                                append(getType(), that.getType()).
                                append(name, that.name).
                                append(text(), that.text()).
                                append(childrenMap(), that.childrenMap()).
                                append(attrMap(), that.attrMap()).
                                append(parent, that.parent).isEquals();
        }

        // Same checks as deepEquals without the children and parent, so two assets in different
        // places in a tree can match.
        public boolean deepEqualsMetadata(Asset that) {
                if (that == null) {
                        return false;
                }
                return new EqualsBuilder().
                                append(getType(), that.getType()).
                                append(name, that.name).
                                append(text(), that.text()).
                                append(attrMap(), that.attrMap()).isEquals();
        }

        // Visits this asset first, then walks each child's subtree in the order the iterator
        // yields. A false from any visit returns false all the way up; true means every asset was
        // visited.
        public boolean familyVisit(Visitor v, boolean supportModifications) {
                if (!v.visit(this)) {
                        return false;
                }
                for (Iterator<Asset> it = getChildren(supportModifications); it.hasNext();) {
                        if (!it.next().familyVisit(v, supportModifications)) {
                                return false;
                        }
                }
                return true;
        }


        public boolean familyVisit(Visitor v) {
                return familyVisit(v, false);
        }

        // The one-element array lets the anonymous visitor hand back its hit. The walk stops at
        // the first asset with a matching id, which may be this asset itself, and the result is
        // null when none matches.
        public Asset findChild(final long id) {

                final Asset[] theChild = new Asset[]{null};
                familyVisit(new Visitor() {
                        public boolean visit(Asset a) {
                                if (a.id == id) {
                                        theChild[0] = a;
                                        return false;
                                } else {
                                        return true;
                                }
                        }
                });
                return theChild[0];
        }

        // Stops at the first root whose tree holds the id; null for an empty array or no match.
        public static Asset findAsset(long id, Asset[] assets) {
                Asset a = null;
                for (int i = 0; i < assets.length && a == null; i++) {
                        a = assets[i].findChild(id);
                }
                return a;
        }

        // True when the mapping labels this id. Otherwise a leaf is unmapped, and an inner asset
        // is mapped only if every child is: an unlabeled parent with one labeled child and one
        // unlabeled leaf child gives false.
        public boolean isMapped(AssetMapping mapping) {
                if (mapping.hasLabel(this.getId())) {
                        return true;
                }
                Iterator<Asset> it = getChildren();
                if (!it.hasNext()) {
                        return false;
                }
                while (it.hasNext()) {
                        if (!it.next().isMapped(mapping)) {
                                return false;
                        }
                }
                return true;
        }


        public Asset makeCopy() {
                return makeCopy(true);
        }

        // Copies name, a copy of the attribute map made by copyOf, seqNo and targetAssetId. The
        // text map starts empty, and parent, children, relatedNodeId and temp data stay at their
        // defaults. With copyId false the copy gets id -1.
        public Asset makeCopy(boolean copyId) {
                Asset copy = new Asset(copyId ? id : -1L, this.getType());
                copy.name = name;
                copy.attrMap = this.attrMap().copyOf();
                copy.text = new EnumMap(LanguageEnum.class);
                copy.seqNo = this.seqNo;
                copy.targetAssetId = this.targetAssetId;

                return copy;
        }

        public void deepCopyChildrenFrom(Asset source) {
                deepCopyChildrenFrom(source, true);
        }

        // Replaces this asset's children with recursive copies of the source's subtrees, keeping
        // list order and pointing each copy's parent at its new parent. Copies come from makeCopy,
        // so they carry no text. Capacity equal to the source size with load factor 1.0 fits all
        // keys without a resize.
        public void deepCopyChildrenFrom(Asset source, boolean copyId) {
                this.childrenMap = new HashMap<String, List<Asset>>(source.childrenMap().size(), 1.0f);
                Asset a, aa;
                for (String depName : source.childrenMap().keySet()) {
                        List<Asset> list = source.childrenMap().get(depName);
                        List<Asset> copyList = new ArrayList<Asset>(list.size());
                        for (Iterator<Asset> it = list.iterator(); it.hasNext();) {
                                a = it.next();
                                aa = a.makeCopy(copyId);
                                aa.parent = this;
                                aa.deepCopyChildrenFrom(a, copyId);
                                copyList.add(aa);
                        }
                        this.childrenMap.put(depName, copyList);
                }
        }


        // Requires the same type. Text and attribute map are assigned by reference, not copied, so
        // later changes through either asset show in both; children and parent are left alone.
        public void setFrom(Asset that) {
                Assert.
                                isTrue(this.getType().equals(that.getType()),
                                        "Cannot set from an asset of different type -- mine is " + this.getType() + " and hers is " + that.getType());
                name = that.name;
                text = that.text();
                attrMap = that.attrMap();
        }


        public int getSeqNo() {
                return seqNo;
        }

        public void setSeqNo(int seqNo) {
                this.seqNo = seqNo;
        }

        
        // Positionable's position is stored as seqNo.
        public void position(int pos) {
                this.setSeqNo(pos);
        }

        public void replaceId(long id) {
                resetId();
                setId(id);
        }

        // Soft means another asset's id has been set as target; realId and repoPath then resolve
        // to that target.
        public boolean isSoft() {
                return targetAssetId != -1L;
        }

        public long getTargetAssetId() {
                return targetAssetId;
        }

        public void setTargetAssetId(long tid) {
                this.targetAssetId = tid;
        }


        // Matches by identity (==) rather than equals, searches direct children only, and returns
        // null when the asset is not one of them.
        public AssetChildLocator getChildLocator(Asset child) {
                for (Map.Entry<String, List<Asset>> entry : childrenMap.entrySet()) {
                        for (int i = 0; i < entry.getValue().size(); i++) {
                                if (child == entry.getValue().get(i)) {
                                        return new AssetChildLocator(entry.getKey(), i);
                                }
                        }
                }
                return null;
        }

        // Removes by position, so a position outside the list throws. The dependency key is
        // dropped when its list ends up empty or was missing, which keeps the size-based switch in
        // getChildList from counting empty dependencies. The removed child's parent link is left
        // unchanged.
        public Asset removeChild(AssetChildLocator loc) {
                List<Asset> children = getChildList(loc.depName);
                Asset child = children == null ? null : children.remove(loc.pos);
                if (CollectionUtils.isEmpty(children)) {
                        childrenMap.remove(loc.depName);
                }
                return child;
        }

        public void removeChildren(String depName) {
                childrenMap.remove(depName);
        }

 
        // The visitor always returns true, so the whole tree is searched; every asset, this one
        // included, whose attributes contain all of attrs is collected in visit order.
        public List<Asset> searchByAttrs(final Collection<Attribute> attrs) {
                final List<Asset> hits = new ArrayList<Asset>();
                familyVisit(new Asset.Visitor() {
                        public boolean visit(Asset a) {
                                if (a.attrMap.containsAttrs(attrs)) {
                                        hits.add(a);
                                }
                                return true;
                        }
                });
                return hits;
        }

        // Concatenates the per-root hits in array order; a null array fails the assertion.
        public static List<Asset> searchByAttrs(Asset[] assets, Collection<Attribute> attrs) {
                Assert.notNull(assets);
                List<Asset> hits = new ArrayList<Asset>();

                for (Asset a : assets) {
                        hits.addAll(a.searchByAttrs(attrs));
                }

                return hits;
        }


        // Only attributes whose definition belongs to the entity type named ANY are taken, and
        // their values are added one at a time through addAttribute.
        public void copyCommonAttrsFrom(Asset a) {
                Assert.notNull(a);
                for (Attribute attr : a.attrMap.values()) {
                        if (attr.getDef().getEntityType().getName().equals("ANY")) {
                                for (String val : attr.getValues()) {
                                        this.addAttribute(attr.getDef().getName(), val);
                                }
                        }
                }

        }

        // Overwrites the elements of the given array with the filtered assets and returns that
        // same array; a null array or filter returns the input untouched.
        public static Asset[] applyFilter(Asset[] assets, AssetFilter filter) {
                if (assets == null || filter == null) {
                        return assets;
                }
                for (int i = 0; i < assets.length; i++) {
                        assets[i] = filter.applyFilter(assets[i], (Map) null);
                }
                return assets;
        }

        public void setRelatedNodeId(Long relatedNodeId) {
                this.relatedNodeId = relatedNodeId;
        }

        public Long getRelatedNodeId() {
                return relatedNodeId;
        }


        public void addAttributes(Attribute[] attrs, boolean overrideExisting) {
                attrMap.addAttributes(attrs, overrideExisting);
        }

        public static String getRepoPath(long id, String type, String ext) {
                return getRepoPath(id, type, ext, null);
        }

        public static String getRepoPath(long id, String type, String ext, Long userId) {
                return getRepoPath(id, type, ext, userId, null);

        }

        // The id must not be -1, and an extension is required for external types that are not
        // compound or ebook. Types starting with thumb use the type name as folder. User content
        // must have a userId, split by DIV1: userId 98765 gives 9/8765. For non-user id 1234567,
        // type IMG and ext jpg, the result is IMG/123/45/67.jpg.
        public static String getRepoPath(long id, String type, String ext, Long userId, String subFolder) {
                Assert.isTrue(id != -1L);
                Assert.hasText(type);
                AssetType _type = AssetType.getInstance(type);
                if (_type != null && _type.isExternal() && !_type.isCompoundOrEbook()) {
                        Assert.hasText(ext);
                }

                boolean isThumbnail = type.startsWith("thumb");

                String folder;
                if (isThumbnail) {
                        folder = type; // no dividing thumbnails by user
                } else {
                        Assert.isTrue(!isUserContent(id) || userId != null, "Must provide user id with user asset.");
                        folder = (isUserContent(id) && userId != null) ? split(userId, '/', DIV1) : type;
                }

                if (subFolder != null) {
                        folder = folder + '/' + subFolder;
                }

                return org.apache.commons.lang.StringUtils.join(new Object[]{folder, split(id)}, '/') +
                                (StringUtils.isBlank(ext) ? "" : ('.' + ext));
        }

        // split(1234567): 1234567 / 10000 = 123 remainder 4567, 4567 / 100 = 45 remainder 67,
        // joined as 123/45/67.
        public static String split(long id) {
                return Asset.split(id, '/', DIV1, DIV2);
        }

        // Produces one fragment per divisor plus the final remainder, so n divisors give n + 1
        // fragments; the first fragment is not bounded by any divisor.
        public static String split(long id, char delim, long... divs) {
                Long[] frags = new Long[divs.length + 1];
                long remainder = id;
                for (int i = 0; i < divs.length; i++) {
                        frags[i] = remainder / divs[i];
                        remainder = remainder % divs[i];
                }
                frags[frags.length - 1] = remainder;
                return org.apache.commons.lang.StringUtils.join(frags, delim);
        }

        // Uses realId, so a soft asset resolves to its target's file, together with the EXT
        // attribute, the user id and the REPOSITORY_SUBDIR temp property, which must be a String
        // when set.
        public String repoPath() {
                return Asset.getRepoPath(realId(), getType().getName(), getAttrVal("EXT"), getUserId(),
                    (String)getInternalTempProperty(REPOSITORY_SUBDIR));
        }

        // A FULL URL uses SECURE_URL when it is present. Otherwise BASE_URL must exist and gets
        // the type-specific path that urlType builds for this asset.
        public String getURL(URLTypeEnum urlType) {
                Assert.notNull(urlType);
                if (urlType == URLTypeEnum.FULL) {
                    String secureURL = getAttrVal("SECURE_URL");
                    if (secureURL != null)
                        return secureURL;
                }
                String baseURL = getAttrVal("BASE_URL");
                Assert.notNull(baseURL);
                return baseURL + urlType.getPath(this);
        }

        // Null for assets outside the user universe and when USER_ID is missing or fails
        // NumberUtils.isNumber.
        public Long getUserId() {
                if (!isUserContent())
                        return null;

                String attrVal = getAttrVal("USER_ID");
                return attrVal != null && NumberUtils.isNumber(attrVal) ? Long.valueOf(attrVal) : null;
        }

        // The map is created on first use, sized for a single entry with load factor 1.
        public void setInternalTempProperty(String key, Object value) {
                if (internalTempData == null) {
                        internalTempData = new HashMap<String, Object>(1, 1);
                }
                internalTempData.put(key, value);
        }

        public boolean hasInternalTempProperty(String key) {
                return internalTempData != null && internalTempData.containsKey(key);
        }

        public Object getInternalTempProperty(String key) {
                return internalTempData != null ? internalTempData.get(key) : null;
        }

        public Object getInternalTempPropertyNotNull(String key) {
                Object o = getInternalTempProperty(key);
                Assert.notNull(o, "No internal temp property '" + key + "' in " + this);
                return o;
        }

        // Points the non-transient field at the same live map, not a copy, so the data goes
        // through default serialization.
        public void makeInternalPropertiesPersist() {
                internalTempDataPersisted = internalTempData;
        }

        // After deserialization the transient map is null until this call points it back at the
        // persisted one.
        public void makeInternalPropertiesTransient() {
                internalTempData = internalTempDataPersisted;
        }

        // Both arguments must be non-blank. Returns the first asset in visit order, this one
        // included, whose value equals attrValue exactly, or null when none does.
        public Asset findByAttr(final String attrName, final String attrValue) {
                Assert.hasText(attrName);
                Assert.hasText(attrValue);
                final Asset[] theChild = new Asset[]{null};
                familyVisit(new Visitor() {
                        public boolean visit(Asset a) {
                                if (attrValue.equals(a.getAttrVal(attrName))) {
                                        theChild[0] = a;
                                        return false;
                                } else {
                                        return true;
                                }
                        }
                });
                return theChild[0];
        }


        // Null for a null or empty array; otherwise the hit from the first root whose tree has
        // one.
        public static Asset findByAttr(Asset[] assets, String attrName, String attrValue) {
                if (null == assets || assets.length == 0) {
                        return null;
                }
                Asset found = null;
                for (Asset a : assets) {
                        found = a.findByAttr(attrName, attrValue);
                        if (found != null) {
                                break;
                        }
                }
                return found;
        }

        /**
         * @return soft asset's target id if this is soft asset, otherwise this asset's id
         */
        public long realId() {
                return targetAssetId != -1L ? targetAssetId : id;
        }

        // FULL_TEXT_HIT is read through BooleanConverter; a missing attribute means false.
        public boolean wasFullTextSearchHit() {
                Attribute fth = getAttribute("FULL_TEXT_HIT");
                return fth != null ? new BooleanConverter().asBoolean(fth.getValue()) : false;
        }

        // Ids come in visit order, this asset first, collected in a Trove list of primitive longs
        // to avoid boxing.
        public long[] getIDsOfTree() {
                final TLongList listOfIDs = new TLongArrayList();
                this.familyVisit(new Visitor() {
                        public boolean visit(Asset a) {
                                listOfIDs.add(a.getId());
                                return true;
                        }
                });
                return listOfIDs.toArray();
        }

        // Follows parent links only, so an asset whose parent is known only through
        // PARENT_ASSET_ID counts as its own root here.
        public Asset getRoot() {
                Asset root = this;
                while (root.getParent() != null) {
                        root = root.getParent();
                }
                return root;
        }


        public UniverseEnum universe() {
                return universe(this.id);
        }

        // True for ids at or above MIN_HIGH_ID.
        public boolean isColoradoAsset() {
                return this.id >= MIN_HIGH_ID;
        }

        public static boolean isUserContent(long assetId) {
                return universe(assetId) == UniverseEnum.USER;
        }


        // Decodes the locator string to a numeric id first; decoding errors surface as the
        // declared exceptions.
        public static boolean isUserContent(String assetId) throws IOException, ClassNotFoundException {
                return isUserContent(
                        AssetLocator.decode(assetId).getAssetId());
        }

        public boolean isUserContent() {
                return universe() == UniverseEnum.USER;
        }

        /**
         * @return true if the PASS_USER_INFO attribute contains "Y"
         */
        public boolean passUserInfo() {
                // Uses contains, so any value with a Y in it counts, not only an exact Y.
                if (null != attrMap()) {
                        if (null != getAttrVal("PASS_USER_INFO")) {
                                if (getAttrVal("PASS_USER_INFO").contains("Y")) {
                                        return true;
                                }
                        }
                }

                return false;
        }

        // For INSTRGRP the three name parts are joined with spaces, and StringUtils.join treats
        // null as empty: parts Grade, missing and Math give "Grade  Math" with two spaces.
        // All-blank parts fall back to TITLE. VOCAB returns EN_WORD even when it is null.
        public String getTitle() {
                if (getType() != null && "INSTRGRP".equals(getType().getName())) {
                        String namePart1 = (null != getAttribute("NAME_PART1")) ? getAttribute("NAME_PART1").getEnumAttrValue() : null;
                        String namePart2 = (null != getAttribute("NAME_PART2")) ? getAttribute("NAME_PART2").getEnumAttrValue() : null;
                        String namePart3 = (null != getAttribute("NAME_PART3")) ? getAttribute("NAME_PART3").getEnumAttrValue() : null;
                        String title = StringUtils.join(new String[]{namePart1, namePart2, namePart3}, " ");
                        if (StringUtils.isNotBlank(title)) {
                                return title;
                        }
                } else if (null != getType() && "VOCAB".equals(getType().getName())) {
                        return getAttrVal("EN_WORD");
                }
                return getAttrVal("TITLE");
        }

        // A blank STATUS value is returned as null.
        public String getStatus() {
                if (null != getAttributesMap()) {
                        return StringUtils.isNotBlank(getAttrVal("STATUS")) ? getAttrVal("STATUS") : null;
                }
                return null;
        }

        // XML binding writes each attribute as a repeated attribute element.
        public @XmlElement(name = "attribute")
        Collection<Attribute> getAttributes() {
                return (null != getAttributesMap()) ? getAttributesMap().values() : null;
        }

        // Adds with overrideExisting true, so incoming attributes replace same-named ones; null or
        // empty input does nothing.
        public void setAttributes(Collection<Attribute> attrs) {
                if (CollectionUtils.isNotEmpty(attrs)) {
                        Attribute[] attributes = new Attribute[attrs.size()];
                        this.addAttributes(attrs.toArray(attributes), true);
                }
        }

        // Written as the XML id attribute. For N_CONCPT assets THESAURUS_ID wins; otherwise
        // SECURE_ID is used, and when that is empty the numeric id is encoded through
        // AssetLocator.
        public @XmlAttribute(name = "id")
        String getSecureId() throws IOException {
                if (AssetType.N_CONCPT().equals(this.type)
                                && null != this.getAttribute("THESAURUS_ID")) {
                        return this.getAttrVal("THESAURUS_ID");
                } else {
                        String secureId = getAttrVal("SECURE_ID");
                        if (StringUtils.isEmpty(secureId)) {
                                return new AssetLocator(this.id).encode();
                        } else {
                                return secureId;
                        }
                }
        }

        // Mirrors getSecureId: N_CONCPT assets store the value as THESAURUS_ID, all others as
        // SECURE_ID.
        public void setSecureId(String id) {
                if (AssetType.N_CONCPT().equals(this.type)) {
                        this.setAttribute("THESAURUS_ID", id);

                } else {
                        this.setAttribute("SECURE_ID", id);
                }
        }

        public @XmlAttribute(name = "nodetype")
        String getNodeType() {
                return getAttrVal("NODE_TYPE");
        }

        public void setNodeType(String nodeType) {
                this.setAttribute("NODE_TYPE", nodeType);
        }

        public List<Asset> getAssociations() {
                return associations;
        }

        public void setAssociations(List<Asset> associations) {
                this.associations = associations;
        }

        public List<Asset> getNodeAssociations() {
                return nodeAssociations;
        }

        public void setNodeAssociations(List<Asset> nodeAssociations) {
                this.nodeAssociations = nodeAssociations;
        }

        // DOC assets count when EXTRA_FLAGS lists the marker among its values; IWB_RESC assets
        // when SUBTYPE equals it. Every other type returns false.
        public boolean isGraphicOrganizer() {
                if (this.type.equals(AssetType.DOC())) {
                        Attribute attr = this.getAttribute("EXTRA_FLAGS");
                        return attr != null && attr.getValues().contains(GRAPHIC_ORGANIZER);
                } else if (this.type.equals(AssetType.IWB_RESC())) {
                        return GRAPHIC_ORGANIZER.equals(this.getAttrVal("SUBTYPE"));
                } else {
                        return false;
                }
        }

        // Three states: null when THUMB_EXISTS is unset, true for Y and false for any other value.
        public Boolean getThumbnailPresent() {
                String val = getAttrVal("THUMB_EXISTS");
                return val == null ? null : "Y".equals(val);
        }

        public void setThumbnailPresent(boolean isPresent) {
                setAttribute("THUMB_EXISTS", isPresent ? "Y" : "N");
        }


        // The parent link wins; otherwise PARENT_ASSET_ID is parsed, which throws
        // NumberFormatException when it is not a valid long.
        public Long getParentIdFromAllSources() {
                if (parent != null) {
                        return parent.id;
                }
                String attrValue = getAttrVal("PARENT_ASSET_ID");
                return attrValue != null ? Long.parseLong(attrValue) : null;
        }

        // Root only when there is no parent link and no PARENT_ASSET_ID, and ROOT_NODE_ID is
        // either absent or equal to this asset's own id as text.
        public boolean isRoot() {
                String rootId = getAttrVal("ROOT_NODE_ID");
                return parent == null && getAttrVal("PARENT_ASSET_ID") == null &&
                               (rootId == null || String.valueOf(id).equals(rootId));
        }
        
        // Takes over the source type, rebuilding the type container first; an attribute that
        // already exists here keeps its own values, and name, text and children are left as they
        // are.
        public void mergeWith(Asset source){
                Assert.notNull(source);
                setType(source.getType());
                // copy the source attributes that this asset does not have yet
                for (Attribute attr : source.getAttributes()) {
                        if (getAttribute(attr.getName()) == null) {
                                for (String value : attr.getValues()) {
                                        addAttribute(attr.getName(), value);
                                }
                        }
                }
        }

        // Fills the given map in place, or a new one when it is null. Assets without the attribute
        // all map to the null key, so two of them collide like any other duplicate. The first
        // duplicate throws IllegalStateException, and entries added before it stay in the map.
        public Map<String, Asset> mapByUniqueAttr(String attrName, Map<String, Asset> map) {
                final Map<String, Asset> _map = map == null ? new HashMap() : map;
                this.familyVisit(new Visitor() {
                        public boolean visit(Asset a) {
                                String attrVal = a.getAttrVal(attrName);
                                Asset previous = _map.put(attrVal, a);
                                if (previous != null) {
                                        throw new IllegalStateException("Duplicate values of supposedly unique attribute " +
                                                                                    attrName + ": " + attrVal + " (asset " +  a + " and " + previous + " have it)");
                                }
                                return true;
                        }
                });
                return _map;
        }

        public Map<String, Asset> mapByUniqueAttr(String attrName) {
                return mapByUniqueAttr(attrName, null);
        }


	// Locale that visibleForLocale treats as matching every target.
	public static final String DEFAULT_LOCALE = StateEnum.XX.toLocale();

        // Visible when the asset has no LOCALE or the default one, when the state maps to no
        // locale, or when both locales are equal.
        public boolean visibleForLocale(StateEnum state) {
                String targetLocale = StateEnum.toLocale(state);
                String sourceLocale = (String) Utils.firstNotNull(this.getAttrVal("LOCALE"), DEFAULT_LOCALE);
                return (sourceLocale.equals(DEFAULT_LOCALE) || targetLocale == null ||
                                sourceLocale.equals(targetLocale));
        }
        
        // type and attributes are transient, so they are written by hand
        private void writeObject(ObjectOutputStream out) throws IOException {
                // readObject reads in this exact order, fields, then type byte, then count, then
                // attributes, so the two methods must change together.
                out.defaultWriteObject();
                out.writeByte((int)type.getId());
                out.writeByte(attrMap.size());
                for (Attribute attr : attrMap.values()) {
                        out.writeObject(attr);
                }
        }

        // Reads back in the order writeObject wrote; the count byte is read unsigned, so counts up
        // to 255 read back as written.
        private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
                in.defaultReadObject();
                // The type has to be restored before the attribute map, since the new map is built
                // on the type's container.
                type = AssetType.getInstance(in.readByte());
                int attrsCount = in.readUnsignedByte();
                Map<String, Attribute> map = new HashMap(attrsCount, 1.0f);
                for (int i = 0; i < attrsCount; i++) {
                        Attribute attr = (Attribute)(in.readObject());
                        // Attributes are keyed by their definition name, matching how the map is
                        // looked up by attribute name.
                        map.put(attr.getDef().getName(), attr);
                }
                this.attrMap = new AttributeMap(type.tc, map);
        }

}
