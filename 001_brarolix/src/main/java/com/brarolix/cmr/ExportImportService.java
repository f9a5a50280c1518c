/*
 * Declares the content import and export operations: vocabulary and correlation import, anatomical
 * XML and asset import, bulk directory import, zip upload, and whole-content export and import.
 * Export and import each take a config object and return a result object that carries an Errors
 * collector and a canceled flag. Each config also holds a session id, the same kind of key that
 * getProgress, resetProgress and cancelProgress take. validateXML works on an ExportContentResult,
 * so it follows an export.
 */
package com.brarolix.cmr;

import com.brarolix.cmr.colorado.WebClientContext;
import com.brarolix.cmr.vo.BulkImportResult;
import com.brarolix.cmr.vo.ImportSummary;
import com.brarolix.mt.cmr.xml.ProgressIndicator;
import com.brarolix.mt.commons.spring.ValidationException;
import com.brarolix.mt.commons.util.Pair;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.springframework.validation.Errors;

public interface ExportImportService {
	/**
	 * NLM XML Import into CMR
	 */
	
	/** Import core concept vocabulary
	 * @param cui 
	 */
	public long importConceptVocabulary(String cui);
	
	/**
	 * Each pair in corList is a string-to-string correlation, and the result comes back as a
	 * single String.
	 */
	public String importConceptToSSCorrelations(List<Pair<String, String>> corList, WebClientContext context);
	/**
	 * AnatomicalBridge XML Import 
	 */
	public ImportSummary importABXml(String xml, String passDirectory);
	/**
	 * The overloads take an optional parent id, an optional pass directory, or both.
	 */
	public ImportSummary importABXml(String xml, Long parentId);
	public ImportSummary importABXml(String xml, Long parentId, String passDirectory);
	
	/**
	 * Assets can come from an XML string or from zip bytes, with extra binary assets keyed by
	 * name.
	 */
	public ImportSummary importAssets(String xml, Map<String, byte[]> assets);
	public ImportSummary importAssets(byte[] zip, Map<String, byte[]> assets);
	
	public BulkImportResult bulkImportXML(String dirName);
	
	public Map<String, String> getRepoPaths(List<String> idSpots);

    public boolean checkAssetExists(long assetId);
	
	//XML + Media attachments
	public String uploadZip(File tempMediaZip, String passDirectory, Errors errors);
	public ExportContentResult exportContent(long id,  ExportContentConfig config);
	public ImportContentResult importContent(ImportContentConfig config);
	/**
	 * Initiates a {@link ProgressIndicator} upon a given session id. 
	 * @param sessionId a session id of the client. 
	 * @return a progress indicator with initial values. 
	 */
	public ProgressIndicator getProgress(String sessionId);
	
	/**
	 * Destroys a {@link ProgressIndicator} by a given <code>sessionId</code>;
	 * @param sessionId a session id of the client. 
	 */
	public void resetProgress(String sessionId, String stepName);
	
	/**
	 * Stops a {@link ProgressIndicator} by a given <code>sessionId</code>;
	 * @param sessionId a session id of the client. 
	 */
	public void cancelProgress(String sessionId);

	/**
	 * The constructor sets only the media, thumbnail, public and session fields, so
	 * tempXMLFileName, metrics and tempFolder stay null until a caller assigns them.
	 */
	public class ExportContentConfig {
	    public String sessionId;
	    public String tempXMLFileName;
	    public CmsTree.CmsTreeMetrics metrics;
	    public boolean exportMedia;
	    public boolean exportThumbnails;
	    public String tempFolder;
	    public boolean publicFlag;
	    public ExportContentConfig(boolean exportMedia, boolean exportThumbnails, boolean publicFlag, String sessionId) {
	        this.exportMedia = exportMedia;
	        this.exportThumbnails = exportThumbnails;
	        this.publicFlag = publicFlag;
	        this.sessionId = sessionId;
	    }
	}
	
    /**
     * The constructor sets all four fields, so no field is left at its default.
     */
    public class ImportContentConfig {
        public String sessionId;
        public boolean update;
        public boolean create;
        public String contentLocation;
        public ImportContentConfig(String contentLocation, boolean update, boolean create, String sessionId) {
            this.contentLocation = contentLocation;
            this.update = update;
            this.create = create;
            this.sessionId = sessionId;
        }
    }
	
	/**
	 * The result is Serializable, but its errors field is typed as Spring's Errors.
	 */
	public class ExportContentResult implements Serializable {
	    private static final long serialVersionUID = 1L;
        public int numTrees;
	    public int numSimpleAssets;
        public String tempFileName;
        public String xmlFileName;
        public String archiveLocationFromRoot;
        public String archiveUrl;
        public String validationResultFileName;
        public String stepName;
        public Errors errors; 
        public boolean canceled;
        /**
         * The no-argument form creates a fresh ValidationException as the error collector and
         * leaves stepName null.
         */
        public ExportContentResult() {
            errors = new ValidationException("exportContent");
        }
        /**
         * This form sets stepName to "Export" and uses the caller's Errors as given.
         */
        public ExportContentResult(String tempFileName, String xmlFileName, Errors errors) {
           this.tempFileName = tempFileName;
           this.xmlFileName = xmlFileName;
           this.stepName = "Export";
           this.errors = errors;
        }
    }

    /**
     * The trees and simpleAssets lists start as null in both constructors.
     */
    public class ImportContentResult implements Serializable {
        private static final long serialVersionUID = 1L;
        public List<Long> trees;
        public List<Long> simpleAssets;
        public String stepName;
        public Errors errors;
        public boolean canceled;
        /**
         * The no-argument form creates its own ValidationException under the name "importContent"
         * and leaves stepName null.
         */
        public ImportContentResult() {
            errors = new ValidationException("importContent");
        }
        /**
         * This form sets stepName to "Import" and keeps the caller's Errors.
         */
        public ImportContentResult(Errors errors) {
            this.stepName = "Import";
            this.errors = errors;
        }
        public String resultToString(){
            return "";
        }
    }



    public void validateXML(ExportContentResult result, String xsdPath);


	

}
