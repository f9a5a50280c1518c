/*
 * Enumerates validation error codes, each with a default message and an optional field name, and
 * records them in Spring Errors. A code with a field name goes through rejectValue against that
 * field; one without becomes a global error through reject. A caller can override the field on
 * each call, name() is the code Spring stores, and the varargs fill the message's numbered
 * placeholders when it is rendered. logErrors writes every collected error to a debug log.
 */
package com.brarolix.cm_common;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.springframework.util.Assert;
import org.springframework.validation.Errors;
import org.springframework.validation.ObjectError;

/**
 * Holds error codes with default message
 */
public enum ErrorCodes {

    // fieldless errors are global ones

    CMSService$simpleAsset$mediaURLRequired("mediaURL is required for {0} asset"),
    /**
     * Codes built with one argument have no field and become global errors unless a caller passes
     * a field name to reject.
     */
    CMSService$simpleAsset$mediaURLProhibited("mediaURL is not allowed for {0} asset"),

    /**
     * Argument 0 names the asset, so reject(errors, "A1") renders as "Asset A1 has been already
     * processed in this bulk."
     */
    CMSService$promoteAssets$AlreadyProcessed("Asset {0} has been already processed in this bulk."),

    /**
     * The $$ codes have no field either; a message without placeholders, such as assetIsLocked,
     * leaves any args unused.
     */
    CMSService$$assetDeleteFailed("Could not delete asset {0}."),
    CMSService$$copyEbookFailed("Could not copy ebook {0}."),
    CMSService$$assetDeleteFailedAssociatedToComplex("Could not delete asset {0} because it's associated to complex asset(s)."),
    CMSService$$assetMediaDeleteFailed("Could not delete media data {0}."),
    CMSService$$complexAssetMediaDeleteFailed("Could not delete {0} media data files."),
    CMSService$$assetIsLocked("Asset is locked."),
    CMSService$$assetNotFound("Asset does not exist."),
    CMSService$$invalidDeleteRequest("Invalid call: this is a node, deleteAsset can only delete simple asset."),
    CMSService$$DataAccessException("Data Access Exception"),
    /**
     * Three arguments are used in order: {0} is the action, {1} the status and {2} the asset.
     */
    CMSService$$InappropriateAction("Action {0} is not applicable to the status {1} of the asset {2}"),
    CMSService$$noDependencyDef("Child dependency is not defined."),
    CMSService$$noAttributeDef("Attribute is not applicable."),
    CMSService$$noAssetTypeDef("Asset type is not defined"),
    CMSService$$cannotGetAssetTypeDef("Cannot associate extension {0} with asset type."),
    CMSService$$illegalArgument("Illegal Argument"),
    CMSService$$invalidAPIcall("Invalid API call"),
    CMSService$$invalidSoftAsset("Invalid soft asset"),
    CMSService$$noStatus("Status cannot be found when validating system attributes."),
    CMSService$$invalidMyId("MY_PUBLIC_ID or MY_SHADOW_ID not found when validating system attributes."),
    CMSService$$brokenLink("MY_PUBLIC_ID or MY_SHADOW_ID do not point to the right asset"),
    CMSService$$invalidAudit("Audit record does not exist."),
    CMSService$$CPTisRunning("CPT is running."),
    CMSService$$invalidAssociation("Cannot associate asset {0} : incompatible nodes {1}"),
    CMSService$$parentNotApproved("Parent node is not APPROVED."),
    CMSService$$parentNotPublished("At least one of the ancestor nodes is not published."),
    CMSService$$childNotApproved("Child node {0} is not in APPROVED state."),
    CMSService$$noAssociatedAssets("Node {0} isn't associated to any assets."),
    CMSService$$rightAssocToOuterComplexNode("Asset {0} has outer association to published node {1}. Cannot be unpublished"),
    CMSService$$cannotMatchEditAction("Edit action {0} is not appropriate in \"editAsset\""),
    /**
     * Arguments 1 and 2 are counts; MessageFormat renders a Number with grouping, so 1500 shows as
     * "1,500" in an English locale, while a String is inserted as is.
     */
    CMSService$$parentNotEmpty("Parent node {0} must be empty, but number of children/associations is {1}/{2}"),
    CMSService$$AttachingParent("Cannot attach parent to child"),
    CMSService$$ChildAssetNotFound("Repositioning child: child asset not found."),
    CMSService$$RecursiveAssociation("Recursive association (association to itself)."),
    CMSService$$CannotRepositionAssoc("Cannot locate insertion point to reposition associated asset."),
    CMSService$$CannotRepositionChild("Cannot locate insertion point to reposition child."),
    CMSService$$MultipleParents("Collection contains nodes from more than one tree"),
    CMSService$$CannotAttachChildType("Cannot attach child: child is not a node."),
    CMSService$$CannotAttachDifferentType("Cannot attach child: parent and child are different types."),
    CMSService$$CannotAssociateNotNode("Cannot associate, not a node on the left side of association."),
    CMSService$$CannotDeleteIsAssociated("Cannot delete asset when it is associated to complex node(s)."),
    CMSService$$UnexpectedServiceError("Unexpected Service Error."),
    CMSService$$PublicAssetExpected("Shadow asset found where public asset was expected"),
    CMSService$$CannotAssociateNodeNotFound("One or more nodes not found when trying to associate"),
    CMSService$$permissionDenied("Permission denied"),

    /**
     * The permission-package codes take the offending value as argument 0, except
     * associatedAsssetsExist, which has no placeholder.
     */
    CMSService$permissionPackage$invalidDiscipline("Invalid discipline code: {0}"),
    CMSService$permissionPackage$invalidIsbnIDs("Invalid ISBN IDs: {0}"),
    CMSService$permissionPackage$nonUniqueTitleDiscipline("Permission package with provided discipline/title {0} exists already"),
    CMSService$permissionPackage$invalidIsbnProductCd("Invalid ISBN product code: {0}"),
    CMSService$permissionPackage$associatedAsssetsExist("Permission package contains assets"),

    ExternalDataHandler$$mediaUrlIsNull("Media URL cannot be null in external asset {0}"),
    ExternalDataHandler$$mediaInfected("Media file is infected: {0}"),
    ExternalDataHandler$$storeMediaRepFailed("Asset {0} : failed to store media data."),

    /**
     * From here on, the Asset codes are bound to a field: with no override they are rejected
     * against asset.attribute or asset.text through rejectValue.
     */
    Asset$requiredAttributeMissingAnyType("asset.attribute", "Attribute {0} is required."),
    Asset$requiredAttributeMissing("asset.attribute", "Attribute {0} is required for asset type {1}"),
    Asset$prohibitedAttribute("asset.attribute", "Attribute {0} cannot be used with asset type {1}"),
    /**
     * {1} is the length limit, so args ("TITLE", 255) render as "Attribute TITLE can not have a
     * length greater than 255 characters".
     */
    Asset$attributeExceededMaxLength("asset.attribute", "Attribute {0} can not have a length greater than {1} characters"),
    Asset$textRequired("asset.text", "Text asset must have text"),
    Asset$textBlank("asset.text", "Text cannot be blank"),

    /**
     * AttributeValidator always passes its own field name for these three codes, so
     * asset.attribute applies only when no name is given.
     */
    Attribute$noValues("asset.attribute", "Attribute {0} must have at least one value"),
    Attribute$tooManyValues("asset.attribute", "Attribute {0} can not have more than one value"),
    Attribute$invalidValue("asset.attribute", "Attribute {0} has invalid value {1}"),

    /**
     * In this group only analyzerFailed is bound to a field; the others are global.
     */
    MediaAnalyzer$invalidMimeType("Mime type has invalid value {0}"),
    MediaAnalyzer$mediaURLRequired("mediaURL is required for {0} asset"),
    MediaAnalyzer$analyzerFailed("asset.attribute", "Attribute analyzer did not return any valid data."),
    MediaAnalyzer$corruptedContent("Corrupted media content: length {0} bytes"),
    MediaAnalyzer$unableToReadContent("Analyzer was not able to read media content."),
    MediaAnalyzer$corruptedSWFheader("Corrupted media content header: {0}"),
    MediaAnalyzer$cannotDetermineDocType("Cannot assosiate extension with doc type: {0}"),
    MediaAnalyzer$cannotInstantiateAnalyzer("Cannot instantiate analyzer: {0}"),
    MediaAnalyzer$invalidMediaData("Invalid media data: {0}"),

    /**
     * Argument 0 is the length limit in both query codes.
     */
    QueryTranslator$queryTooShort("Query string must contain at least {0} characters"),
    QueryTranslator$queryTooLong("Query string must be no longer than {0} characters"),

    ExportImportService$conceptNotFound("Concept with title ${0} not found"),
    ExportImportService$tooManyConcepts("More than one Concept with title ${0} found"),

    /**
     * {0} is the number requested and {1} the number available, so args (5, 3) render "...time
     * blocks (5) exceeds the available number of time blocks (3)."
     */
    ScheduleService$insufficientTimeBlocksForAsset("The requested number of time blocks ({0}) exceeds the available number of time blocks ({1})."),
    ScheduleService$historicalTimeBlocks("Time blocks cannot be created in the past."),
    ScheduleService$copiedAssetNotFound("The asset {0} is not associated with the source time block."),

    /**
     * The schedule codes from here on are rejected against the field given as the first
     * constructor argument, such as schoolYear.dates.
     */
    SchoolYear$datesRequired("schoolYear.dates","School Year start and end dates are required."),

    Milestone$nameRequired("milestone.name", "Milestone name is required."),
    Milestone$nameTooLong("milestone.name", "Milestone name must be no longer than {0} characters."),
    Milestone$dateRequired("milestone.date","Milestone date is required."),

    NonTeachingEvent$nameTooLong("nonTeachingEvent.name", "Non-Teaching Event name must be no longer than {0} characters."),
    NonTeachingEvent$datesRequired("nonTeachingEvent.dates","Non-Teaching Event start and end dates are required."),

    TimeBlockTemplate$nameRequired("timeBlockTemplate.name", "Time Block Template name is required."),
    TimeBlockTemplate$nameTooLong("timeBlockTemplate.name", "Time Block Template name must be no longer than {0} characters."),
    TimeBlockTemplate$datesRequired("timeBlockTemplate.dates","Time Block Template start and end dates are required."),
    TimeBlockTemplate$colorRequired("timeBlockTemplate.color", "The Time Block Template color is required."),
    TimeBlockTemplate$invalidColor("timeBlockTemplate.color", "The Time Block Template color must be a 6 character hex code in the form RRGGBB."),

    /**
     * This group has no field, so all three of its codes are global.
     */
    TimeBlockTemplateDay$invalidPeriod("The Time Block Template start time and duration must both be specified."),
    TimeBlockTemplateDay$durationTooShort("The Time Block Template Day duration must be at least {0} minutes."),
    TimeBlockTemplateDay$durationTooLong("The Time Block Template Day start time plus the duration cannot be greater than the end of day."),

    ScheduleDay$teacherNoteTooLong("scheduleDay.teacherNote","Schedule Day teacher note must be no longer than {0} characters."),

    TimeBlock$descriptionTooLong("timeBlock.description","Time Block description must be no longer than {0} characters."),

    // SEG.LicenseService calls
    SEG$LicenseService$assetInProductCannotUnpublish("Asset cannot be unpublished because it is part of a product"),
    SEG$LicenseService$assetInProductCannotDelete("Asset cannot be deleted because it is part of a product"),
    SEG$LicenseService$assetInProductCannotChangeAccessType("Asset cannot be demoted from PREMIUM access type because it is part of a product"),
    SEG$LicenseService$licenseServiceCallFailed("Cannot communicate with license service"),

    //BatchService
    BRBatchService$$CreateNameExists("Batch name already exists for this user"),

    //HTMLValidator
    HTMLValidator$BadSyntax("asset.attribute", "Syntax error in HTML markup : {0}"),
    /**
     * The HTML codes are bound to asset.attribute; ReferenceToMissingAsset reads {0} and {2}, so
     * it needs three arguments and its default text does not show the second.
     */
    HTMLValidator$UnsupportedTag("asset.attribute", "HTML markup contains unsupported tag : {0}"),
    HTMLValidator$InvalidAssetReference("asset.attribute", "HTML markup contains invalid asset reference : {0}"),
    HTMLValidator$ReferenceToMissingAsset("asset.attribute", "HTML markup contains reference to non-existing asset {0} (href: {2})"),
    HTMLValidator$InvalidConceptGUID("asset.attribute", "HTML markup contains invalid concept GUID {0}"),
    HTMLValidator$InvalidStateStdGUID("asset.attribute", "HTML markup contains invalid state standard GUID : {0}"),
    /**
     * The semicolon ends the constant list; Java allows the trailing comma before it, so a new
     * constant can be added above without editing the line before.
     */
    ;

    /**
     * Null for global codes; the constructor turns blank input into null so that isGlobal needs
     * only one test.
     */
    private String fieldName;

    private String defaultMessage;

    ErrorCodes(String fieldName, String defaultMessage) {
        // Blank includes whitespace only, so " " becomes null and the code is global.
        this.fieldName = StringUtils.isBlank(fieldName) ? null : fieldName;
        // An empty message throws IllegalArgumentException during enum class initialisation, which
        // makes the whole enum fail to load.
        Assert.hasText(defaultMessage);
        this.defaultMessage = defaultMessage;
    }

    ErrorCodes(String defaultMessage) {
        this(null, defaultMessage);
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * True when no default field is set; a caller can still attach the error to a field by passing
     * one to reject.
     */
    public boolean isGlobal() {
        return fieldName == null;
    }

    public String getDefaultMessage() {
        return defaultMessage;
    }

    /**
     * Uses the constant's own field, so the error is global exactly when isGlobal() is true.
     */
    public void reject(Errors errors, Object... args) {
        reject(null, errors, args);
    }

    public void reject(String customFieldName, Errors errors, Object... args) {
        // A non-blank custom field overrides the default, so Attribute$noValues with field myAttr
        // is recorded against myAttr instead of asset.attribute.
        String lFieldName = StringUtils.isBlank(customFieldName) ? fieldName : customFieldName;
        if (lFieldName == null) {
            // Global error with code name(); CMSService$$assetNotFound.reject(errors) stores code
            // CMSService$$assetNotFound and default "Asset does not exist."
            errors.reject(name(), args, defaultMessage);
        } else {
            // Field error against the chosen field path, carrying the same code, args and default
            // message.
            errors.rejectValue(lFieldName, name(), args, defaultMessage);
        }
    }

    /**
     * A null errors is ignored; LOG must be non-null whenever errors is not.
     */
    public static void logErrors(Errors errors, Log LOG) {
        if (errors == null) {
            return;
        }

        List<ObjectError> oes = errors.getAllErrors();
        // Each ObjectError, global or field, is logged at debug level through its toString, so
        // nothing appears unless debug is enabled for that log.
        for (ObjectError oe : oes) {
            LOG.debug(oe);
        }
    }
}
