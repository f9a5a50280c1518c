/*
 * Indexes subject area assets three ways: an ordered list of areas, a map from each area to its
 * subjects, and a reverse map from each subject to its area. All three are filled once in the
 * constructor and only read afterwards.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Subjects map built from subject area assets
 * 
 */
public class SubjectsHolder extends BaseVO {
    private static final long serialVersionUID = 1L;

    public static final String SUBJECT_AREA = "SUBJECT_AREA";
    public static final String SUBJECT = "SUBJECT";
    
    private List<String> subjectAreas = new ArrayList<String>();
    private Map<String, List<String>> subjectAreaToSubject = new HashMap<String, List<String>>();
    private Map<String,String> subjectToSubjectArea = new HashMap<String, String>();
    
    public SubjectsHolder(Asset... subjectAreaAssets) {
            // A null or empty array fails here. Each asset must also have a non-blank SUBJECT_AREA
            // and a non-empty SUBJECT attribute, otherwise construction aborts with
            // IllegalArgumentException.
            Assert.notEmpty(subjectAreaAssets);
            for (Asset subjectAreaAsset : subjectAreaAssets) {
                    String subjectArea = subjectAreaAsset.getAttrVal(SUBJECT_AREA);
                    Assert.hasText(subjectArea);
                    subjectAreas.add(subjectArea);
                    
                    Attribute subjectAttr = subjectAreaAsset.getAttribute(SUBJECT);
                    Assert.notNull(subjectAttr);
                    List<String> subjects = subjectAttr.getValues();
                    Assert.notEmpty(subjects);
                    // If two assets name the same area, the later subject list replaces the
                    // earlier one in this map while the area still appears twice in subjectAreas.
                    subjectAreaToSubject.put(subjectArea, subjects);
                    for (String subject : subjects) {
                        // A subject listed under several areas maps to the last such area
                        // processed.
                        subjectToSubjectArea.put(subject, subjectArea);
                    }
            }
            
    }
    
    public List<String> getSubjectAreas() {
            // Read-only view over the internal list, so callers cannot add or remove areas.
            return Collections.unmodifiableList(subjectAreas);
    }
    
    public List<String> getSubjects(String subjectArea){
            List<String> subjects = subjectAreaToSubject.get(subjectArea);
            // An unknown area gives null rather than an empty list, so callers must check for it.
            return subjects != null?Collections.unmodifiableList(subjects):null;
    }
    
    public String getSubjectArea(String subject){
    	return subjectToSubjectArea.get(subject);
    }
}
