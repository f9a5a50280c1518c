/*
 * Builds a small fixture of repository metadata and pushes it into the static caches by running
 * the real loader against proxy services. load creates asset type rows, attribute definitions for
 * assets and TOC nodes, dependencies, association rules, one content area and a user edit form. It
 * then hands them to reloadAll, each keyed by the service method that returns it. Each call to
 * load replaces what an earlier call or a test installed, so tests call it in setup or to restore
 * state. codes turns Spring validation errors into sorted strings for comparison.
 */
package com.brarolix.cm_common;

import com.brarolix.cmi.TOCService;
import com.brarolix.cmi.vo.NodeTypeEnum;
import com.brarolix.cmr.AssetFormAttrMap;
import com.brarolix.cmr.AssetFormAttrMap.AssetDomainCdEnum;
import com.brarolix.cmr.AssocRuleSet;
import com.brarolix.cmr.CMRService;
import com.brarolix.cmr.EditFormAttrDef;
import com.brarolix.cmr.colorado.AssociationTypeEnum;
import com.brarolix.cmr.colorado.ContentArea;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyDef;
import com.brarolix.cmr.vo.DependencyMap;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * Small repository metadata for the tests, loaded into the static caches through
 * {@link LoadCMRObjects#reloadAll()} from services that answer only the loader's calls.
 */
public class CMRTestData {

    /**
     * Index i gives the type with id i + 1, so ANY is 1, IMG is 3 and LSNBLADE is 9.
     */
    private static final String[] TYPES = {"ANY", "TXT", "IMG", "LINK", "N_COURSE", "N_CONCPT", "LESSON",
            "LSNSECTN", "LSNBLADE"};

    /**
     * Loads the caches anew: asset types 1..9 as in {@link #TYPES} (IMG external, TXT, IMG and LINK
     * scalar), their attributes, dependencies, association rules, content areas and form map.
     */
    public static void load() {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < TYPES.length; i++) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("ASSET_TYPE_ID", i + 1);
            row.put("NAME", TYPES[i]);
            // Indices 1 to 3 are TXT, IMG and LINK, the scalar types; only index 2, IMG, is
            // external.
            row.put("SCALAR_FLAG", i >= 1 && i <= 3 ? "Y" : "N");
            row.put("EXTERNAL_FLAG", i == 2 ? "Y" : "N");
            row.put("DESCRIPTION", TYPES[i]);
            row.put("LONG_NAME", TYPES[i]);
            // Every type gets the CONNECTED usage code, which matches the one content area defined
            // below.
            row.put("USAGE_TYPE_CD", "CONNECTED");
            rows.add(row);
        }
        // the server builds its types from the same rows
        AssetType.setAllData(rows);
        // A copy of the types built from the rows, served back to the loader as getAllAssetTypes.
        final Map<String, AssetType> types = new HashMap<String, AssetType>(AssetType.getAll());

        // tc is the type container that the definitions are attached to.
        TypeContainer any = types.get("ANY").tc;
        TypeContainer img = types.get("IMG").tc;
        // A LinkedHashMap keeps the grade codes in the order K, 1, 2; the tests expect any other
        // code, such as "3" or "5", to be invalid.
        Map<String, String> grades = new LinkedHashMap<String, String>();
        grades.put("K", "Kindergarten");
        grades.put("1", "Grade 1");
        grades.put("2", "Grade 2");
        // All asset definitions except WIDTH are on ANY, and WIDTH is on IMG alone. The first flag
        // is set on TITLE, DOWNLOADABLE and WIDTH, which the tests treat as required. The second
        // flag is set on KEYWORD, which the tests allow several values for.
        final AttributeDefCollection assetDefs = new AttributeDefCollection(any);
        assetDefs.init(Arrays.asList(
                new AttributeDef(1, "TITLE", AttributeTypeEnum.STRING, any, true, false, true, null, null),
                new AttributeDef(2, "KEYWORD", AttributeTypeEnum.STRING, any, false, true, true, null, null),
                new AttributeDef(3, "GRADE", AttributeTypeEnum.ENUM, any, false, false, true, null, grades),
                new AttributeDef(4, "DOWNLOADABLE", AttributeTypeEnum.BOOLEAN, any, true, false, true, null, null),
                new AttributeDef(5, "EXT", AttributeTypeEnum.STRING, any, false, false, true, null, null),
                new AttributeDef(6, "URL", AttributeTypeEnum.STRING, any, false, false, true, null, null),
                new AttributeDef(7, "THUMB_EXISTS", AttributeTypeEnum.BOOLEAN, any, false, false, true, null, null),
                new AttributeDef(8, "CONTENT_AREA", AttributeTypeEnum.STRING, any, false, false, true, null, null),
                new AttributeDef(9, "SECURE_ID", AttributeTypeEnum.STRING, any, false, false, false, null, null),
                new AttributeDef(10, "LOCALE", AttributeTypeEnum.STRING, any, false, false, true, null, null),
                new AttributeDef(11, "WIDTH", AttributeTypeEnum.INT, img, true, false, true, null, null)));

        // DEF_ORG_NAME is defined on packages, and NodeVOTest uses it to name the default
        // organization; DIFFICULTY is defined on items.
        final AttributeDefCollection nodeDefs = new AttributeDefCollection(new TypeContainer(NodeTypeEnum.PACKAGE));
        nodeDefs.init(Arrays.asList(
                new AttributeDef(1, "DEF_ORG_NAME", AttributeTypeEnum.STRING,
                        new TypeContainer(NodeTypeEnum.PACKAGE), false, false, true, null, null),
                new AttributeDef(2, "DIFFICULTY", AttributeTypeEnum.INT,
                        new TypeContainer(NodeTypeEnum.ITEM), false, true, true, null, null)));

        // Each dependency links a parent type to a child type under a name, with ids 1 to 5 as the
        // first argument.
        final DependencyMap deps = new DependencyMap(Arrays.asList(
                new DependencyDef(1, types.get("N_COURSE"), types.get("N_COURSE"), "CHILD", null, true),
                new DependencyDef(2, types.get("N_COURSE"), types.get("ANY"), "RESOURCE", null, false),
                new DependencyDef(3, types.get("ANY"), types.get("TXT"), "CAPTION", null, false),
                new DependencyDef(4, types.get("LESSON"), types.get("LSNSECTN"), "SECTION", null, true),
                new DependencyDef(5, types.get("LSNSECTN"), types.get("LSNBLADE"), "BLADE", null, true)));

        // The course-to-image rule carries one restriction on the complex asset root flag, with
        // value "Y"; the concept-to-link FEATURED rule carries none.
        final AssocRuleSet rules = new AssocRuleSet(Arrays.asList(
                new AssocRuleSet.Rule(1, types.get("N_COURSE"), types.get("IMG"), AssociationTypeEnum.NORMAL,
                        Collections.singleton(new AssocRuleSet.Restriction(
                                AssocRuleSet.Restriction.Kind.COMPLEX_ASSET_ROOT_FLAG, "Y"))),
                new AssocRuleSet.Rule(2, types.get("N_CONCPT"), types.get("LINK"), AssociationTypeEnum.FEATURED,
                        null)));

        final Map<String, ContentArea> areas = new HashMap<String, ContentArea>();
        areas.put("CONNECTED", new ContentArea("CONNECTED", "ConnectED", false, false, null, false));

        // user assets: an image needs TITLE and WIDTH, KEYWORD may be left out
        AssetFormAttrMap userForm = new AssetFormAttrMap();
        userForm.addAttributeDef(AssetDomainCdEnum.USER, types.get("IMG"), false, new EditFormAttrDef("TITLE", true, null));
        userForm.addAttributeDef(AssetDomainCdEnum.USER, types.get("IMG"), false, new EditFormAttrDef("WIDTH", true, "0"));
        userForm.addAttributeDef(AssetDomainCdEnum.USER, types.get("IMG"), false, new EditFormAttrDef("KEYWORD", false, null));
        final Map<String, AssetFormAttrMap> forms = new HashMap<String, AssetFormAttrMap>();
        // The form is stored under the key that getKey builds from "USER" and a null second part.
        forms.put(AssetFormAttrMap.getKey("USER", null), userForm);

        // Keyed by the CMRService or TOCService method name that the loader calls; both proxies
        // share this map.
        final Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getAllAssetTypes", types);
        answers.put("getDependencyMap", deps);
        answers.put("getAssocRuleSet", rules);
        answers.put("getContentAreas", areas);
        answers.put("getAssetFormAttrMapData", forms);
        // getAttrDefs is answered separately: the CMR service returns the asset definitions and
        // the TOC service returns the node definitions.
        reloadAll(answers, assetDefs, nodeDefs);
    }

    /**
     * Loads the caches through {@link LoadCMRObjects#reloadAll()} from services that answer the
     * loader's calls from the given data, keyed by method name, and attribute definitions.
     */
    public static void reloadAll(Map<String, Object> answers, AttributeDefCollection assetDefs,
            AttributeDefCollection nodeDefs) {
        // The loader reads through the two proxies, so reloadAll must come after both setters.
        LoadCMRObjects loader = new LoadCMRObjects();
        loader.setCmr(service(CMRService.class, answers, assetDefs));
        loader.setToc(service(TOCService.class, answers, nodeDefs));
        loader.reloadAll();
    }

    /**
     * The errors as sorted "field code" strings, the code alone for a global error.
     */
    public static List<String> codes(Errors errors) {
        List<String> codes = new ArrayList<String>();
        for (ObjectError error : errors.getAllErrors()) {
            // A field error becomes "field code", such as "title Attribute$invalidValue"; a global
            // error gives its code alone, such as "extMissing".
            codes.add(error instanceof FieldError ? ((FieldError) error).getField() + ' ' + error.getCode()
                    : error.getCode());
        }
        // Sorting makes the list independent of the order in which validators report.
        Collections.sort(codes);
        return codes;
    }

    /**
     * A service answering the loader's calls from the given data.
     */
    private static <T> T service(Class<T> type, final Map<String, Object> answers, final AttributeDefCollection defs) {
        // A JDK dynamic proxy for just the given interface; its handler looks only at the method
        // name and ignores the arguments.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Each proxy returns its own definitions here, which lets one answers map serve
                // both services.
                if ("getAttrDefs".equals(method.getName())) {
                    return defs;
                }
                // Any call the fixture did not prepare throws with the method name, so a loader
                // that needs more data fails loudly instead of getting null.
                if (!answers.containsKey(method.getName())) {
                    throw new UnsupportedOperationException(method.getName());
                }
                return answers.get(method.getName());
            }
        }));
    }
}
