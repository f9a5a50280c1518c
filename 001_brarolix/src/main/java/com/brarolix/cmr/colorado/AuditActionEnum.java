package com.brarolix.cmr.colorado;

import java.util.LinkedHashMap;
import java.util.Map;

import org.springframework.util.Assert;

/**
 * Enumeration of the associated supported auditable actions, and rules governing them.
 */
public enum AuditActionEnum {
	/**
	 * CREATE and DELETE carry no transition table, so their transition map stays null; CREATE is
	 * special-cased in the lookups, while DELETE fails on any lookup.
	 */
	CREATE(null), 
	/**
	 * Each table holds one entry per AssetStatusEnum constant, in that enum's declaration order;
	 * reordering either side silently remaps the transitions.
	 */
	EDIT(new StateInfo[] { 
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_OO),
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_OO), 
			new StateInfo(AssetStatusEnum.SHADOW_EDITING, EditActionEnum.E_OS),
			new StateInfo(AssetStatusEnum.SHADOW_EDITING, EditActionEnum.E_SS),
			new StateInfo(AssetStatusEnum.SHADOW_EDITING, EditActionEnum.E_SS) }), 
	APPROVE(new StateInfo[] {
			new StateInfo(AssetStatusEnum.APPROVED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.APPROVED, EditActionEnum.E_NA), 
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.SHADOW_APPROVED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.SHADOW_APPROVED, EditActionEnum.E_NA) }), 
	UNAPPROVE(new StateInfo[] {
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_NA), 
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.SHADOW_EDITING, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.SHADOW_EDITING, EditActionEnum.E_NA) }),
	/**
	 * The entries flagged true are restricted, so getNextStatus returns null for them when the
	 * caller asks for the restriction to apply.
	 */
	PUBLISH(new StateInfo[] { 
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA, true),
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA), 
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_SO, true),
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_SO) }), 
	UNPUBLISH(new StateInfo[] {
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_NA), 
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_SO),
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_SO) }), 
	DISCARD(new StateInfo[] { 
			new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.APPROVED, EditActionEnum.E_NA), 
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA),
			new StateInfo(AssetStatusEnum.PUBLISHED, EditActionEnum.E_NA) }), 
	DELETE(null);

	private Map<AssetStatusEnum, StateInfo> transitions;

	/**
	 * Constructor.
	 * 
	 * @param actions the transition for each asset status, in the declaration order of {@link AssetStatusEnum}
	 */
	AuditActionEnum(StateInfo[] actions) {
		// A null table leaves transitions null, and lookups on such a constant (other than CREATE)
		// throw NullPointerException.
		if (actions == null)
			return;

		// Initialize the map of transitions
		transitions = new LinkedHashMap<AssetStatusEnum, StateInfo>();

		// The loop indexes the table by status position, so a table shorter than the status count
		// throws ArrayIndexOutOfBoundsException during enum initialisation, and extra entries are
		// ignored.
		AssetStatusEnum[] statuses = AssetStatusEnum.values();
		for (int i = 0; i < statuses.length; i++)
			transitions.put(statuses[i], actions[i]);
	}

	/**
	 * Get a default transition for the action, without applying the Super User restriction.
	 * 
	 * @param status
	 * @return
	 * @see {@link #getNextStatus(AssetStatusEnum, boolean)}
	 */
	public AssetStatusEnum getNextStatus(AssetStatusEnum status) {
		return getNextStatus(status, false);
	}

	/**
	 * Get a default transition for the action. Only returns NULL when such transition is restricted to Super User only and the 
	 * 'restrict' flag is true, indicating the current user doesn't have this privilege.
	 * 
	 * @param status
	 * @param restrict is true to restrict transitions that require SU privileges.
	 */
	public AssetStatusEnum getNextStatus(AssetStatusEnum status, boolean restrict) {
		// In case of asset creation
		if (this == CREATE)
			return AssetStatusEnum.UNPUBLISHED;

		// Apply the rules otherwise
		Assert.isTrue(transitions.containsKey(status), "AssetStatusEnum " + status + " is not applicable.");
		// A status that passed the assertion always has an entry, because the constructor fills
		// every status.
		StateInfo stateInfo = transitions.get(status);
		// A null result means only "restricted and restrict requested"; an unrestricted entry
		// always yields its new status.
		if (stateInfo.isRestricted() && restrict)
			return null;

		return stateInfo.getNewStatus();
	}

	/**
	 * Get the StateInfo object for the supplied old status.
	 * 
	 * @param oldState
	 * @return
	 */
	public StateInfo getStateInfo(AssetStatusEnum oldState) {
		// In case of asset creation
		if (this == CREATE)
			return new StateInfo(AssetStatusEnum.UNPUBLISHED, EditActionEnum.E_NA);

		// Apply the rules otherwise
		if (!transitions.containsKey(oldState))
			return null;

		// Returns the shared StateInfo instance held in the map, not a new one; CREATE alone
		// builds a fresh object on every call.
		return transitions.get(oldState);
	}
}
