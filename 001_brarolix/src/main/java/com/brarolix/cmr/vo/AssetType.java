/*
 * Keeps a static registry of asset types built from raw rows (maps keyed by column name) or copied
 * from a prebuilt map, plus a cached set of the types whose usage is CONNECTED or BOTH. A
 * setAllData call must come first: getInstance(String) and every named accessor look types up in
 * that map and assert it has been loaded. Instances carry flags read from the row and a set of
 * predicates that classify a type by exact name, by name prefix, or by equality with other
 * registry lookups. Two comparators order types by name or long name, and static helpers turn type
 * collections into name sets or into null when they cover the whole registry.
 */
package com.brarolix.cmr.vo;

import com.brarolix.cm_common.BooleanConverter;
import com.brarolix.cm_common.TypeContainer;
import com.brarolix.cmr.vo.adapter.AssetTypeAdapter;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.builder.ToStringBuilder;
import org.springframework.util.Assert;

@XmlJavaTypeAdapter(AssetTypeAdapter.class)
public class AssetType extends BaseVOWithID {
	private static final long serialVersionUID = 1L;

	public static final String ANY = "ANY";
	public static final String TXT = "TXT";//		text
	public static final String IMG = "IMG";//		image
	public static final String SND = "SND";//		sound
	public static final String SWF = "SWF";//		flash
	public static final String DOC = "DOC";//		document
	public static final String VID = "VID";//		video
	public static final String LINK = "LINK";//		link to another object out side eol escape
	public static final String EBOOK = "EBOOK";//	a cap-book assetType, dummy group, can have a btg right
	public static final String COMPOUND = "COMPOUND";//	group of assets
	public static final String OPAQUE = "OPAQUE";//		escape object inside CAP book
	public static final String NODE_LESSON_PLAN = "N_LPLAN";
	public static final String NODE_COURSE = "N_COURSE";
	public static final String NODE_CONCEPT = "N_CONCPT"; //ref to concepts on taxonomy
	public static final String NODE_STANDARD = "AB_TOPIC";
	public static final String AB_STD = "AB_STD"; //standard home node
	public static final String AB_STATE = "AB_STATE";
	public static final String AB_GRADE = "AB_GRADE";
	public static final String AB_SUBJ = "AB_SUBJ";
	public static final String MKT_PROG = "MKT_PROG";

	public static final String VOCAB = "VOCAB";
	public static final String VOCABSET = "VOCABSET";
	public static final String VOCABLST = "VOCABLST";
	public static final String SSHMEDIA = "SSHMEDIA";
	public static final String QLITE = "QLITE";
	public static final String EXT_TEST = "EXT_TEST";
	public static final String PERSON = "PERSON";
	public static final String INSTITUT = "INSTITUT";
	public static final String CAREER = "CAREER";
	public static final String ILINK = "ILINK";
	public static final String COMPOSIT = "COMPOSIT";
	public static final String LVL_RDR = "LVL_RDR";
	public static final String INSTRGRP = "INSTRGRP";
	public static final String LESSON = "LESSON";
	public static final String LSNBLADE = "LSNBLADE";
	public static final String LSNSECTN = "LSNSECTN";
	public static final String TASKTMPL = "TASKTMPL";
	public static final String IWB_RESC = "IWB_RESC";
	public static final String MOB_BOOK = "MOB_BOOK";
	public static final String TUPLE = "TUPLE";
	/**
	 * isNode tests this prefix, so N_LPLAN, N_COURSE and N_CONCPT are nodes. NODE_STANDARD is
	 * "AB_TOPIC" and matches AB_PREFIX instead.
	 */
	private static final String NODE_PREFIX = "N_";
	private static final String AB_PREFIX = "AB_";
	public static final String PRES_RSC = "PRES_RSC";
	public static final String PRES_GRP = "PRES_GRP";
	public static final String PRES_SLD = "PRES_SLD";
	public static final String ETOOLSET = "ETOOLSET";
	public static final String ETOOL = "ETOOL";
	public static final String ETOOLTYP = "ETOOLTYP";
	public static final String LRNOBJCT = "LRNOBJCT";
	public static final String ITERATN = "ITERATN";
	public static final String EVLPOINT = "EVLPOINT";
	public static final String F_FOLDER = "F_FOLDER"; //folder type to allow assets in taxanomy to have children 
	public static final String F_TEST = "F_TEST"; //tests Taken in ETools
	public static final String SKETCHPAD = "SKETCHPAD"; 
	/**
	 * Parsed from USAGE_TYPE_CD with Usage.valueOf, so the stored code must match a constant name
	 * exactly, case included. isConnectED counts CONNECTED and BOTH.
	 */
	public static enum Usage {
		CONNECTED, LEGACY, BOTH, INTERNAL
	}

	private static final Set<String> COMPOUND_EXTs = new HashSet<String>();
	static {
		COMPOUND_EXTs.add("zip");
		COMPOUND_EXTs.add("sit");
	}
	/**
	 * The match is exact and case-sensitive: "zip" passes, while "ZIP" and ".zip" return false, as
	 * does null.
	 */
	public static boolean isValidCompoundFileExt(String ext) {
		return COMPOUND_EXTs.contains(ext);
	}

	/**
	 * Null until setAllData runs. Each load builds a complete new map and only then assigns it, so
	 * a reader sees either the previous map or the finished one.
	 */
	private static volatile Map<String, AssetType> ALL;
	/**
	 * Rebuilt from the same source on every load, so getConnectEDTypes can return it without
	 * filtering. It is null before the first load.
	 */
	private static volatile Set<AssetType> CONNECTED_TYPES; // for optimization purpose only

	/**
	 * The map is sized to the row count with load factor 1.0, so distinct names fit without a
	 * resize. Any row the constructor rejects (blank name, description or long name, or an unknown
	 * usage code) throws before the static fields are assigned, leaving the previous registry in
	 * place.
	 */
	private static void loadData(List<Map<String, Object>> rawData) {
		Map<String, AssetType> dest = new HashMap<String, AssetType>(rawData.size(), 1.0F);
		BooleanConverter bc = new BooleanConverter();
		Set<AssetType> connectedTypes = new HashSet<AssetType>();
		for (Map<String, Object> map : rawData) {
			// The name is stored exactly as read. getInstance(String) upper-cases its argument, so
			// a row whose name has lower-case letters can never be found by name.
			final String name = (String) map.get("NAME");
			//  ASSET_TYPE_ID, NAME, SCALAR_FLAG, EXTERNAL_FLAG, DESCRIPTION, LONG_NAME 
			AssetType type = new AssetType(((Number) map.get("ASSET_TYPE_ID")).longValue(), name, bc
					.asBoolean(map.get("SCALAR_FLAG")), bc.asBoolean(map.get("EXTERNAL_FLAG")), (String) map
					.get("DESCRIPTION"), (String) map.get("LONG_NAME"), (String) map.get("USAGE_TYPE_CD"), bc.asBoolean(map
					.get("SYS_GEN_THUMB_FLAG")), bc.asBoolean(map.get("CUSTOM_THUMB_FLAG")));
			
			// When two rows share a name, the later row replaces the earlier one in the map.
			dest.put(name, type);
			if (type.isConnectED()) {
				connectedTypes.add(type);
			}
		}
		ALL = dest;
		CONNECTED_TYPES = Collections.unmodifiableSet(connectedTypes);
	}
	public static void setAllData(List<Map<String, Object>> rawData) {
		Assert.notEmpty(rawData);
		loadData(rawData);
	}
	/**
	 * The caller's map is copied, so later changes to it do not reach the registry. Keys are used
	 * as given and are not checked against each type's own name.
	 */
	public static void setAllData(Map<String, AssetType> all) {
		Assert.notEmpty(all);
		ALL = new HashMap<String, AssetType>(all);
		Set<AssetType> connectedTypes = new HashSet<AssetType>();
		for (AssetType type : all.values()) {
			if (type.isConnectED()) {
				connectedTypes.add(type);
			}
		}
		CONNECTED_TYPES = Collections.unmodifiableSet(connectedTypes);
	}

	/**
	 * Lookup is case-insensitive only toward upper case: "img" finds "IMG". An unknown name
	 * returns null rather than throwing.
	 */
	public static AssetType getInstance(String name) {
		Assert.notNull(ALL, "Data has not been loaded yet");
		Assert.notNull(name);

		return ALL.get(name.toUpperCase());
	}
	/**
	 * Scans every type in turn. Unlike the name lookup, an unknown id throws
	 * IllegalArgumentException. There is no loaded check, so with ALL still null the loop throws
	 * NullPointerException.
	 */
	public static AssetType getInstance(long id) {
		for (AssetType type : ALL.values()) {
			if (type.id == id)
				return type;
		}
		throw new IllegalArgumentException("No asset type with id <" + id + '>');
	}
	public static Set<String> getAllTypeNames() {
		return ALL == null ? null : ALL.keySet();
	}

	/**
	 * The view wraps whichever map is current at call time. A later reload assigns a new map, so a
	 * view obtained earlier keeps showing the old contents.
	 */
	public static Map<String, AssetType> getAll() {
		return ALL == null ? null : Collections.unmodifiableMap(ALL);// return a unmodifiable view of the map
	}
	
	/*
	 * There's no need in synchronization here
	 */
	public static AssetType ANY() {
		// ANY() and each named accessor below resolve through getInstance(String), so each returns
		// null when the loaded data lacks that name.
		return getInstance(ANY);
	}
	public static AssetType N_COURSE() {
		return getInstance(NODE_COURSE);
	}
	public static AssetType N_CONCPT() {
		return getInstance(NODE_CONCEPT);
	}
	public static AssetType AB_TOPIC() {
		return getInstance(NODE_STANDARD);
	}
	public static AssetType N_LPLAN() {
		return getInstance(NODE_LESSON_PLAN);
	}
	public static AssetType VOCAB() {
		return getInstance(VOCAB);
	}
	public static AssetType VOCABSET() {
		return getInstance(VOCABSET);
	}
	public static AssetType VOCABLST() {
		return getInstance(VOCABLST);
	}
	public static AssetType SSHMEDIA() {
		return getInstance(SSHMEDIA);
	}
	public static AssetType QLITE() {
		return getInstance(QLITE);
	}
	public static AssetType EXT_TEST() {
		return getInstance(EXT_TEST);
	}
	public static AssetType PERSON() {
		return getInstance(PERSON);
	}
	public static AssetType INSTITUT() {
		return getInstance(INSTITUT);
	}
	public static AssetType CAREER() {
		return getInstance(CAREER);
	}
	public static AssetType ILINK() {
		return getInstance(ILINK);
	}
	public static AssetType COMPOSIT() {
		return getInstance(COMPOSIT);
	}
	public static AssetType LINK() {
		return getInstance(LINK);
	}
	public static AssetType EBOOK() {
		return getInstance(EBOOK);
	}
	public static AssetType COMPOUND() {
		return getInstance(COMPOUND);
	}
	public static AssetType IMG() {
		return getInstance(IMG);
	}
	public static AssetType VID() {
		return getInstance(VID);
	}
	public static AssetType DOC() {
		return getInstance(DOC);
	}
	public static AssetType INSTRGRP() {
		return getInstance(INSTRGRP);
	}
	public static AssetType LESSON() {
		return getInstance(LESSON);
	}
	public static AssetType LSNBLADE() {
		return getInstance(LSNBLADE);
	}
	public static AssetType LSNSECTN() {
		return getInstance(LSNSECTN);
	}
	public static AssetType LVL_RDR() {
		return getInstance(LVL_RDR);
	}
	/**
	 * Performs the same lookup as AB_TOPIC(). Because the stored name is "AB_TOPIC", isNode() is
	 * false for the result, while isABStateStdNode() is true.
	 */
	public static AssetType N_STD() {
		return AssetType.getInstance(NODE_STANDARD);
	}
	public static AssetType TASKTMPL() {
		return getInstance(TASKTMPL);
	}
	public static AssetType IWB_RESC() {
		return getInstance(IWB_RESC);
	}
	public static AssetType MOB_BOOK() {
		return getInstance(MOB_BOOK);
	}
	public static AssetType TUPLE() {
		return AssetType.getInstance(TUPLE);
	}
	public static AssetType SND() {
		return getInstance(SND);
	} 
	public static AssetType OPAQUE() {
		return getInstance(OPAQUE);
	}
	
	public static AssetType PRES_RSC() {
		return getInstance(PRES_RSC);
	}
	
	public static AssetType PRES_GRP() {
		return getInstance(PRES_GRP);
	}
	
	public static AssetType PRES_SLD() {
		return getInstance(PRES_SLD);
	}	
	public static AssetType ETOOLSET() {
		return getInstance(ETOOLSET);
	}	
	public static AssetType ETOOL() {
		return getInstance(ETOOL);
	}
	public static AssetType ETOOLTYP() {
		return getInstance(ETOOLTYP);
	}
	public static AssetType LRNOBJCT() {
		return getInstance(LRNOBJCT);
	}	
	public static AssetType ITERATN() {
		return getInstance(ITERATN);
	}
	public static AssetType F_TEST() {
		return AssetType.getInstance(F_TEST);
	}
	public static AssetType F_FOLDER() {
		return AssetType.getInstance(F_FOLDER);
	}
	public static AssetType EVLPOINT() {
		return AssetType.getInstance(EVLPOINT);
	}
	public static AssetType SKETCHPAD() {
		return AssetType.getInstance(SKETCHPAD);
	}
	/**
	 * isCompound checks membership in this fixed-size list, so all five names count as compound.
	 * EBOOK is not listed and is added separately in isCompoundOrEbook.
	 */
	public final static List<String> COMPOUND_ASSET_TYPES;
	static {
		COMPOUND_ASSET_TYPES = Arrays.asList(new String[]{COMPOUND, ITERATN, ETOOL, ETOOLTYP, SKETCHPAD});
	}

	/**
	 * Unmodifiable after any load, and null before the first one.
	 */
	public static Set<AssetType> getConnectEDTypes() {
		return CONNECTED_TYPES;
	}
	
	private final String name;
	private final String longName;
	private final boolean scalar;
	private final boolean external;
	private final String description;

	private Usage usage;
	private final boolean sysGenThumbnail;
	private final boolean customThumbnail;

	public final TypeContainer tc;

	/**
	 * Name, description and long name must be non-blank. Usage.valueOf throws NullPointerException
	 * for a null code and IllegalArgumentException for an unknown one; both are rewrapped with the
	 * code in the message. For example, "connected" fails because constants are upper case. tc is
	 * built last, after every field is set.
	 */
	private AssetType(long id, String name, boolean scalar, boolean external, 
            String description, String longName, String usageCode, 
            boolean sysGenThumbnail, boolean customThumbnail) {
        super(id);
        Assert.hasText(name);
        this.name = name;
        this.scalar = scalar;
        this.external = external;
        Assert.hasText(description);
        this.description = description;
        Assert.hasText(longName); 
        this.longName = longName;
        try {
            this.usage = Usage.valueOf(usageCode);
        } catch (RuntimeException runtimeException) {
            throw new IllegalArgumentException("Invalid usage_type_cd value: " + usageCode, runtimeException);
        }
        this.sysGenThumbnail = sysGenThumbnail;
        this.customThumbnail = customThumbnail;
        tc = new TypeContainer(this);
    }

	public String getName() {
		return name;
	}

	public boolean isScalar() {
		return scalar;
	}

	public boolean isExternal() {
		return external;
	}

	public boolean isText() {
		return TXT.equals(name);
	}

	public String getDescription() {
		return description;
	}

	public String getLongName() {
		return longName;
	}

	public Usage getUsage() {
		return usage;
	}

	public boolean isSysGenThumbnail() {
		return sysGenThumbnail;
	}

	public boolean isCustomThumbnail() {
		return customThumbnail;
	}

	public boolean isLink() {
		return name.equals(LINK);
	}

	public boolean isNode() {
		return name.startsWith(NODE_PREFIX);
	}

	/**
	 * Prefix match covering AB_TOPIC, AB_STD, AB_STATE, AB_GRADE and AB_SUBJ.
	 */
	public boolean isABStateStdNode() {
		return name.startsWith(AB_PREFIX);
	}

	public boolean isABState() {
		return name.equals(AB_STATE);
	}
	
	public boolean isABSubject() {
		return name.equals(AB_SUBJ);
	}
	
	/**
	 * True for N_COURSE, N_CONCPT, F_FOLDER and every AB_ name. N_LPLAN is excluded even though
	 * isNode() is true for it.
	 */
	public boolean isBrowsableTaxonomyNode() {
		return name.equals(NODE_COURSE) || name.equals(NODE_CONCEPT) || isABStateStdNode() || name.equals(F_FOLDER);
	}

	public boolean isCompoundOrEbook() {
		return isCompound() || EBOOK.equals(name);
	}
	public boolean isCompound() {
		return COMPOUND_ASSET_TYPES.contains(name);
	}

	public boolean isEbook() {
		return EBOOK.equals(name);
	}
	public boolean isImageOrVideo() {
		return IMG.equals(name) || VID.equals(name);
	}

	/**
	 * Compares against registry lookups instead of names, so the result depends on the loaded
	 * data. It throws if nothing is loaded and is false for a name missing from the registry.
	 */
	public boolean isVocabsetOrVocab() {
		return this.equals(AssetType.VOCAB()) || this.equals(AssetType.VOCABSET());
	}
	public boolean isAssessment() {
		return this.equals(AssetType.F_FOLDER()) || this.equals(AssetType.F_TEST());  
	}

	/**
	 * True for the three N_ types, MKT_PROG, VOCAB and VOCABSET.
	 */
	public boolean isColoradoComplexAsset() {
		return isNode() || MKT_PROG.equals(name) || isVocabsetOrVocab();
	}
	public boolean isColoradoSimpleAsset() {
		// Non-scalar types give false. Scalar types give true unless this is the loaded QLITE
		// instance.
		return scalar ? !this.equals(AssetType.QLITE()) : false;
	}
	public boolean isIWBAsset() {
		return name.equals(AssetType.IWB_RESC);
	}
	public boolean canBeAnalyzed() {
		return isExternal();
	}
	public boolean canAppearInConnectEDTree() {
		return isNode() || this.equals(QLITE());
	}
	
	 /**
	  * Checks stop at the first match. In the worst case the chain makes fifteen registry lookups,
	  * one for each type compared with equals.
	  */
	 public boolean canSetParentAssetId() {
		 return isNode() || isABStateStdNode() || this.equals(QLITE()) || this.equals(AssetType.getInstance(AssetType.SND)) || this.equals(AssetType.getInstance(AssetType.IMG)) || 
			this.equals(INSTRGRP()) || this.equals(LSNBLADE()) || this.equals(AssetType.getInstance(AssetType.VOCAB)) || this.equals(AssetType.getInstance(AssetType.VOCABLST)) ||
			this.equals(AssetType.getInstance(AssetType.TASKTMPL)) || this.equals(AssetType.getInstance(AssetType.LSNSECTN)) || this.equals(AssetType.getInstance(AssetType.PRES_GRP)) ||
			this.equals(AssetType.getInstance(AssetType.PRES_SLD)) || this.equals(AssetType.getInstance(AssetType.ITERATN)) || this.equals(F_FOLDER()) || this.equals(TUPLE()) ||
			this.equals(EVLPOINT());
	 }
	

	/**
	 * Both loaders call this to fill CONNECTED_TYPES.
	 */
	public boolean isConnectED() {
		return usage == Usage.CONNECTED || usage == Usage.BOTH;
	}

	public boolean isProfile(){
		return this.equals(AssetType.PERSON())||this.equals(AssetType.INSTITUT())||this.equals(AssetType.CAREER());
		}
	
	@Override
	public String toString() {
		return new ToStringBuilder(this).append("id", id).append("name", name).toString();
	}

	/**
	 * Sorts by name with case-sensitive String.compareTo.
	 */
	public static class Comp implements Comparator<AssetType>, Serializable {
		private static final long serialVersionUID = 1L;

		public int compare(AssetType o1, AssetType o2) {
			return o1.name.compareTo(o2.name);
		}
	}

	/**
	 * The long names are compared ignoring case only when both types are non-null and o1 has a
	 * non-blank long name. Otherwise the result is -1 if o2 has a non-blank long name, else 0. For
	 * example, (null, IMG) gives -1, and (IMG, null) gives 0.
	 */
	public static class AssetTypeLongNameComparator implements Comparator<AssetType>, Serializable {
		private static final long serialVersionUID = 1L;

		public int compare(AssetType o1, AssetType o2) {
			if (null != o1 && null != o2 && StringUtils.isNotBlank(o1.longName)) {
				return o1.longName.compareToIgnoreCase(o2.longName);
			}
			return (null != o2 && StringUtils.isNotBlank(o2.longName)) ? -1 : 0;
		}
	}

	/**
	 * Null or empty input returns the shared, immutable Collections.EMPTY_SET, and the loop adds
	 * nothing to it. A null element fails the assertion, and repeated names collapse into one
	 * entry.
	 */
	public static Set<String> getNameSet(Collection<AssetType> assetTypes) {
		Set<String> assetTypeNames = CollectionUtils.isEmpty(assetTypes) ? Collections.EMPTY_SET : new HashSet<String>(assetTypes.size(), 1.0f);

		if (assetTypes != null) {
			for (AssetType type : assetTypes) {
				Assert.notNull(type, "null asset type");
				assetTypeNames.add(type.getName());
			}
		}
		return assetTypeNames;
	}

	/**
	 * Returns null only when the collection's size and its number of distinct elements both equal
	 * the registry size. For example, with 40 registered types, a list of 40 that repeats one type
	 * has 39 distinct elements, so the input is returned unchanged.
	 */
	public static Collection<AssetType> checkForAllInclusiveness(Collection<AssetType> assetTypes) {
		if (assetTypes == null) {
			return null;
		}
		return assetTypes.size() == AssetType.ALL.size() && new HashSet<AssetType>(assetTypes).size() == AssetType.ALL.size() ? null : assetTypes;
	}

}
