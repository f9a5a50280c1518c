package com.brarolix.cmr.colorado;

/**
 * Per field edit actions, used as view hints for conditionally editable GUI
 * fields.
 */
public enum EditActionEnum {
	/**
	 * Each constant's comment gives the edit action it hints to the GUI.
	 */
	E_NA, // no action
	E_NEW, // new new nodes (same nodes..)
	E_CLONE, // assets involved new nodes are diff
	E_DEL, // delete an item
	E_OO, // move a node to a different parent (with copy, at least composite
			// nodes & cross-node associations )
	E_SS, // manipulate nodes under the same parent
	E_OS, // change an item that is referenced by different nodes within the same
			// tree (eg. txt/media creation/replacement, child bug)
	E_SO; // change an asset under diff nodes
}
