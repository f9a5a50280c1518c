/*
 * Declares the contract for a conversion-request workflow. Requests are looked up by key or by id,
 * and listed as unsubmitted, failed or stuck past a minute threshold. They are processed in bulk
 * or by id arrays and polled for status, with the bulk calls reporting back as strings. Each
 * lookup takes a forceDbCall flag, whose handling is left to implementations.
 */
package com.brarolix.cmr.colorado.rd14;

import com.brarolix.cmr.colorado.ContentAreaEnum;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IWBService {
	
	/**
	 * Interface fields are implicitly public static final, so every implementation shares these
	 * sets. Membership is by exact string, so "DOC" matches but "doc" does not.
	 */
	Set<String> IWBconvertibleTypes = new HashSet<String>(Arrays.asList(new String[] {"DOC","IMG"}));
	/**
	 * Stores the constant name of the RD14 content area, so callers test membership with enum
	 * names rather than enum values.
	 */
	Set<String> IWBconvertibleContentAreas = new HashSet<String>(Arrays.asList(new String[] {ContentAreaEnum.RD14.name()}));
	
	String checkConvertStatus(long assetId) throws IOException;
	void setConversionStatus(String statusUrl);
	IWBRequest getIWBRequest(IWBRequestKey key, boolean forceDbCall);
	IWBRequest getIWBRequest(long rcomId, boolean forceDbCall);
	List<IWBRequest> getUnsubmittedRequests(boolean forceDbCall);
	List<IWBRequest> getFailedRequests(boolean forceDbCall);
	List<IWBRequest> getStuckRequests(int min, boolean forceDbCall);

	Map<String, String> getLocator(long assetId, String unitNum, String weekNum);

	void processUnsubmittedRequests();
	void processSubmittedRequests();
	void processSubmittedRequests(int timeoutMinutes);

	String bulkEnqueue();
	String process(long[] rcomIds);
	String requestStatus(long[] rcomIds);
	String getState(long[] rcomIDs);
	String getState(String[] request);
	
	/**
	 * Pairs each constant with the lower-case query string that getQuery returns; for example,
	 * CONVERT_STATUS yields "convert_status".
	 */
	enum IWBRequestQueryEnum {
		CONVERT ("convert"),
		CONVERT_STATUS("convert_status");
		
		private final String query;
		
		private IWBRequestQueryEnum(String query) {
			this.query = query;
		}
		
		public String getQuery() {
			return this.query;
		}
	}
	
	enum RequestParamsEnum {
		DEBUGON, 
		PARAMSTYLE
	}
	
	enum ResultEnum {
	    NONE,
	    ERROR,
	    SUBMITTED,
	    CONVERTED,
	    FAILED,
	    STATEFAILED, 
	    TIMEDOUT;
	}
}
