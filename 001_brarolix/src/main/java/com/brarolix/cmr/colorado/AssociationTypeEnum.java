/*
 * Maps each association type to the code of one or two characters stored in the database. toDB
 * gives the code, and fromDB finds the constant whose toDB equals a stored code through
 * EnumHelper.
 */
package com.brarolix.cmr.colorado;

import com.brarolix.mt.commons.dao.DBAware;
import com.brarolix.mt.commons.dao.EnumHelper;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.Assert;

/**
 * Enum of Types (and subtypes) of Associations
 */
public enum AssociationTypeEnum implements DBAware {

    NORMAL("N"),
    PERSISTENT_LINK1("P1"),
    PERSISTENT_LINK2("P2"),
    PERSISTENT_LINK3("P3"),
    TEMPLATE_MEDIA1("T1"),
    TEMPLATE_MEDIA2("T2"),
    TEMPLATE_MEDIA3("T3"),
    TEMPLATE_MEDIA4("T4"),
    VOCAB("V"),
    OPTOUT("OO"),
    FEATURED("F"),
    STATE_STD("SS"),
    MOBILE("M"),
    ELEMENT("EL"),

    INTRODUCE("CI"),
    DEVELOP("CD"),
    CONCLUDE("CC"),

    // Dont make visible to users
    LOOKBACK("LB"),
    HIDDEN("H") ;
    
    public static final String ATTR_NAME = "ASSOC_TYPE_CD";

    private final String databaseRepresentation;

    private AssociationTypeEnum(String databaseRepresentation) {
        // This check runs while the enum class initializes. A blank code, or one longer than two
        // characters, fails class loading instead of reaching the database.
        Assert.isTrue(StringUtils.isNotBlank(databaseRepresentation) && databaseRepresentation.length() <= 2);
        this.databaseRepresentation = databaseRepresentation;
    }

    @Override
    public String toDB() {
        return databaseRepresentation;
    }

    public static AssociationTypeEnum fromDB(String dbAssocType) {
        return EnumHelper.fromDBBasedOnToDB(AssociationTypeEnum.class, dbAssocType);
    }
}
