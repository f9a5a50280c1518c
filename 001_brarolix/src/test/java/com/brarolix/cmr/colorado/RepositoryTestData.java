/*
 * Builds a small set of repository metadata and installs it into the static caches, so the
 * colorado tests can look up asset types, attribute definitions, dependencies and content areas.
 * load first turns TYPES into rows for AssetType.setAllData. It then builds attribute definitions
 * against those types. Finally it hands CMRTestData.reloadAll a map of lookup names to answers,
 * together with the asset and node attribute collections. The order matters: def and the
 * dependency map look types up by name, so the types must be set before them.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.AttributeDef;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cm_common.AttributeTypeEnum;
import com.brarolix.cm_common.CMRTestData;
import com.brarolix.cm_common.TypeContainer;
import com.brarolix.cmi.vo.NodeTypeEnum;
import com.brarolix.cmr.vo.AssetType;
import com.brarolix.cmr.vo.DependencyDef;
import com.brarolix.cmr.vo.DependencyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Small repository metadata for the colorado tests, loaded into the static caches through
 * {@link CMRTestData#reloadAll}.
 */
public final class RepositoryTestData {

    /** name, external, system generated thumbnail; the ids follow the order */
    private static final Object[][] TYPES = { { "ANY", false, false }, { "TXT", false, false }, { "IMG", true, true },
            { "VID", true, true }, { "DOC", true, false }, { "LINK", false, false }, { "COMPOUND", true, false },
            { "EBOOK", true, false }, { "SSHMEDIA", false, false }, { "QLITE", false, false }, { "N_LPLAN", false, false },
            { "N_COURSE", false, false }, { "NODE_MD", false, false }, { "LSNBLADE", false, false },
            { "INSTRGRP", false, false }, { "AB_STATE", false, false }, { "AB_SUBJ", false, false } };

    private RepositoryTestData() {
    }

    /**
     * Fills the asset types, the attribute definitions (LOCALE with the values National and OH, TAG as
     * an indexed facet), the dependencies and the content areas.
     */
    public static void load() {
        // One row per type, keyed by column name; the id is the position plus one, so ANY gets 1
        // and AB_SUBJ gets 17.
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Object[] type : TYPES) {
            Map<String, Object> row = new HashMap<String, Object>();
            row.put("ASSET_TYPE_ID", rows.size() + 1);
            row.put("NAME", type[0]);
            row.put("SCALAR_FLAG", "Y");
            // The Boolean flags become Y or N; IMG, for example, gets EXTERNAL_FLAG Y and
            // SYS_GEN_THUMB_FLAG Y.
            row.put("EXTERNAL_FLAG", (Boolean) type[1] ? "Y" : "N");
            row.put("DESCRIPTION", type[0] + " asset");
            row.put("LONG_NAME", type[0]);
            row.put("USAGE_TYPE_CD", "BOTH");
            row.put("SYS_GEN_THUMB_FLAG", (Boolean) type[2] ? "Y" : "N");
            row.put("CUSTOM_THUMB_FLAG", "N");
            rows.add(row);
        }
        // the types are read from the server's rows; the services hand them out as the loaded map
        AssetType.setAllData(rows);
        // A copy of the loaded map, handed out below as the answer for the types.
        final Map<String, AssetType> types = new HashMap<String, AssetType>(AssetType.getAll());

        List<AttributeDef> defs = new ArrayList<AttributeDef>();
        // These attributes are single valued; the next three are multi valued, which is the
        // boolean passed to def.
        for (String name : new String[] { "TITLE", "EXT", "ACCESS_TYPE", "CONTENT_AREA", "STATE_NUM", "STEM", "YEAR",
                "STATE_CODE", "SUBJECT_AREA", "USER_ID", "PARENT_ASSET_ID", "KEYWORD", "EXTRA_FLAGS" }) {
            defs.add(def(defs, "ANY", name, AttributeTypeEnum.STRING, false));
        }
        for (String name : new String[] { "GRADE_LEVEL", "SUBJECT", "ADDNL_MEDIA" }) {
            defs.add(def(defs, "ANY", name, AttributeTypeEnum.STRING, true));
        }
        defs.add(def(defs, "ANY", "DOWNLOADABLE", AttributeTypeEnum.BOOLEAN, false));
        defs.add(def(defs, "ANY", "THUMB_EXISTS", AttributeTypeEnum.BOOLEAN, false));
        // Enum values are given as key and label pairs: LOCALE has the keys National and OH with
        // the labels National and Ohio.
        defs.add(def(defs, "ANY", "LOCALE", AttributeTypeEnum.ENUM, false, "National", "National", "OH", "Ohio"));
        defs.add(def(defs, "ANY", "TEACHING_LEVEL", AttributeTypeEnum.ENUM, false, "K", "Kindergarten", "G1", "Grade 1"));
        // TAG alone gets indexing options, in the MDATA section with the flag true;
        // SearchRequestTest relies on TAG being returnable as a facet while KEYWORD is not.
        AttributeDef tag = def(defs, "ANY", "TAG", AttributeTypeEnum.STRING, true);
        tag.setIndexingOptions(new AttrIndexingOptions(SectionTypeEnum.MDATA, true));
        defs.add(tag);
        defs.add(def(defs, "LSNBLADE", "BLADE_TYPE", AttributeTypeEnum.ENUM, false, "INTRO", "Introduction", "PROF_DEV",
                "Professional development"));
        defs.add(def(defs, "INSTRGRP", "NAME_PART1", AttributeTypeEnum.ENUM, false, "SMALL", "Small group"));
        defs.add(def(defs, "INSTRGRP", "NAME_PART2", AttributeTypeEnum.ENUM, false, "READ", "Reading"));
        defs.add(def(defs, "INSTRGRP", "NAME_PART3", AttributeTypeEnum.ENUM, false, "ADV", "Advanced"));
        defs.add(def(defs, "N_COURSE", "GRADE", AttributeTypeEnum.ENUM, false, "G1", "Grade 1", "G2", "Grade 2"));
        defs.add(def(defs, "AB_STATE", "CODE", AttributeTypeEnum.ENUM, false, "OH", "Ohio"));
        defs.add(def(defs, "AB_SUBJ", "CODE", AttributeTypeEnum.ENUM, false, "MATH", "Mathematics"));
        // Asset definitions are collected under the type container of ANY; node definitions stay
        // empty under the organization node type.
        final AttributeDefCollection assetDefs = new AttributeDefCollection(AssetType.getInstance("ANY").tc);
        assetDefs.init(defs);
        final AttributeDefCollection nodeDefs = new AttributeDefCollection(new TypeContainer(NodeTypeEnum.ORGANIZATION));
        nodeDefs.init(Collections.<AttributeDef> emptyList());

        // any asset may hold any other as a CHILD
        final DependencyMap dependencies = new DependencyMap(Collections.singletonList(new DependencyDef(1, types.get("ANY"),
                types.get("ANY"), "CHILD", "child", true)));

        // Only SSH and MATH become content areas, each with a path made of a slash and the lower
        // case code, such as /ssh; ValueLogicTest expects exactly these two codes.
        final Map<String, ContentArea> areas = new HashMap<String, ContentArea>();
        for (ContentAreaEnum area : new ContentAreaEnum[] { ContentAreaEnum.SSH, ContentAreaEnum.MATH }) {
            areas.put(area.name(), new ContentArea(area.name(), area.getDescription(), false, true, "/" + area.name().toLowerCase(), false));
        }

        // Keys are lookup names such as getAllAssetTypes, each paired with the value to give back.
        Map<String, Object> answers = new HashMap<String, Object>();
        answers.put("getAllAssetTypes", types);
        answers.put("getContentAreas", areas);
        answers.put("getDependencyMap", dependencies);
        // association rules and the form map are not used by these tests
        answers.put("getAssocRuleSet", null);
        answers.put("getAssetFormAttrMapData", null);
        CMRTestData.reloadAll(answers, assetDefs, nodeDefs);
    }

    /**
     * The id is the list size plus one, so ids follow the order of adding as long as each result
     * is added before the next call; TAG still gets the next id because nothing is built between
     * its call and its add. The varargs must come in even key and label pairs, kept in order in a
     * LinkedHashMap, and give null values when empty. The type must already be loaded for
     * getInstance.
     */
    private static AttributeDef def(List<AttributeDef> defs, String type, String name, AttributeTypeEnum attrType,
            boolean multiple, String... enumKeysAndValues) {
        Map<String, String> values = null;
        if (enumKeysAndValues.length > 0) {
            values = new LinkedHashMap<String, String>();
            for (int i = 0; i < enumKeysAndValues.length; i += 2) {
                values.put(enumKeysAndValues[i], enumKeysAndValues[i + 1]);
            }
        }
        return new AttributeDef(defs.size() + 1, name, attrType, AssetType.getInstance(type).tc, false, multiple, true, null,
                values);
    }
}
