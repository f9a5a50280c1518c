/*
 * Builds a standards entry from an asset by reading its STATE_NUM, STEM, YEAR, GRADE_LEVEL,
 * STATE_CODE and SUBJECT_AREA attributes and its title. Most setters check input with Spring
 * assertions, which throw IllegalArgumentException. Setting a state or subject code also looks up
 * the matching title among the enum values of the AB_STATE or AB_SUBJ CODE attribute definition,
 * so a code missing from that enum fails. The constructor never fills the document title.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmr.vo.Asset;
import com.brarolix.mt.commons.vo.BaseVOWithID;

import org.springframework.util.Assert;

public class SSEntry extends BaseVOWithID {

    private static final long serialVersionUID = 1L;

    private String              stateNum;
    private String              title;
    private String              stem;
    private String              documentTitle;
    private int                 year;
    private String              stateCode;
    private String              stateTitle;
    private String              subjectCode;
    private String              subjectTitle;

    private String              minGrade;
    private String              maxGrade;

	public SSEntry(long assetId) {
        super(assetId);
    }

    public SSEntry(Asset asset) {
        this(asset.getId());
        setStateNum( asset.getAttrVal("STATE_NUM") );
        setTitle(asset.getTitle());
        setStem( asset.getAttrVal("STEM") );
        // Any runtime failure here is swallowed. That covers a missing or non-numeric YEAR
        // (NumberFormatException from parseInt) and a year of 1975 or earlier rejected by setYear;
        // in both cases year stays 0.
        try {
            setYear( Integer.parseInt(asset.getAttrVal("YEAR")) );
        } catch (RuntimeException e) {
            // just ignore wrong year. it can be null!
        }

        Attribute grades = asset.getAttribute("GRADE_LEVEL");
        if (grades != null) {
			// The minimum comes from getValue() and the maximum is the last element of
			// getValues(), so the grade range follows the order of that list.
			setMinGrade( grades.getValue() );
			setMaxGrade( grades.getValues().get(grades.getValues().size()-1) );
		}

        // Unlike YEAR, a blank or unknown state or subject code is not caught, so the constructor
        // fails on it. A blank asset title fails the same way in setTitle.
        setStateCode( asset.getAttrVal("STATE_CODE") );

        setSubjectCode( asset.getAttrVal("SUBJECT_AREA") );
    }

    public String getStateNum() {
        return stateNum;
    }

    public void setStateNum(String stateNum) {
        this.stateNum = stateNum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        Assert.hasText(title);
        this.title = title;
    }

    public String getStem() {
        return stem;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        Assert.hasText(documentTitle);
        this.documentTitle = documentTitle;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        // 1976 is the earliest accepted year; 1975 throws with "too far in the past".
        Assert.isTrue(year > 1975, "too far in the past");
        this.year = year;
    }

    public String getStateCode() {
        return stateCode;
    }

    public void setStateCode(String stateCode) {
        Assert.hasText(stateCode);
        // The title is looked up before either field is assigned, so an invalid code throws and
        // leaves the previous code and title unchanged.
        this.stateTitle = getStateTitleByCode(stateCode);
        this.stateCode = stateCode;
    }

    public String getStateTitle() {
        return stateTitle;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(String subjectCode) {
        Assert.hasText(subjectCode);
        // The subject title is the value mapped to this code in the enum values of the AB_SUBJ
        // CODE attribute; a null result means the code is unknown.
        this.subjectTitle = AttributeDefCollection.getAssetAttr("AB_SUBJ", "CODE")
                .getEnumValues().get(subjectCode);
        Assert.notNull(this.subjectTitle, "Invalid AB_SUBJ.CODE value"+subjectCode);
        this.subjectCode = subjectCode;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public String getMinGrade() {
        return minGrade;
    }

    public void setMinGrade(String minGrade) {
        this.minGrade = minGrade;
    }

    public String getMaxGrade() {
        return maxGrade;
    }

    public void setMaxGrade(String maxGrade) {
        this.maxGrade = maxGrade;
    }

    /**
     * Static, so callers can resolve a state title without building an entry; it uses the same
     * assertion on unknown codes as setStateCode.
     */
    public static String getStateTitleByCode(String stateCode) {
        String stateTitle =
                AttributeDefCollection.getAssetAttr("AB_STATE", "CODE")
				                      .getEnumValues().get(stateCode);
        Assert.notNull(stateTitle, "Invalid AB_STATE.CODE value" + stateCode);
        return stateTitle;
    }

}
