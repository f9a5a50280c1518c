package com.brarolix.cmi;

import com.brarolix.cm_common.AttributeDefCollection;
import com.brarolix.cmi.vo.ApplicationEnum;
import com.brarolix.cmi.vo.NodeTypeEnum;
import com.brarolix.cmi.vo.NodeVO;
import com.brarolix.cmr.Direction;

import java.util.List;
import java.util.Map;

/**
 * Declares course tree operations; getNodeId and getScormNodeId return 0 rather than null when no
 * node is found.
 */
public interface TOCService {

	/**
	 * Fields in an interface are implicitly public static final, so this constant does not make
	 * implementors serializable.
	 */
	long serialVersionUID = 1L;

	NodeVO retrieveTOC(long nodeID);

	NodeVO retrieveTOC(long nodeID, boolean loadTOC);

	/**
	 * Same lookup as retrieveTOC(long, boolean), but returns the lighter simplevo.NodeVO type,
	 * which shares the simple name NodeVO.
	 */
	com.brarolix.cmi.simplevo.NodeVO retrieveTOCSimple(long nodeID, boolean loadTOC);

	NodeVO retrieveTOC(String courseName);

	NodeVO retrieveTOCContaining(long nodeID);

	NodeVO retrieveNodeShallow(long nodeID);

	/**
	 * Check to see if a course node exists in the database.
	 *
	 * @param shortName Short name of the course.
	 * @param baseNodeId Base directory to check for course.
	 * @return If the course exists, the node id is returned.  If the node is not found, 0 is returned.
	 */
	long getNodeId (String shortName, String baseNodeId);

	/**
	 * Check to see if a course node exists in the database.
	 *
	 * @param identifier The identifier of the node to look for.
	 * @param nodeType The type of node you are looking for.
	 * @return If the course exists, the node id is returned.  If the node is not found, 0 is returned.
	 */
	long getScormNodeId (String identifier, String nodeType, NodeTypeEnum nodeTypeEnum);

	NodeVO[] getRoots();

	long getRootID(long nodeID);

	NodeVO[] getPathToRoot(long nodeID);

	com.brarolix.cmi.simplevo.NodeVO[] getPathToRootSimple(long nodeID);

	NodeVO importTOC(String tocXML);

	long createNode(NodeVO node);

	/**
	 * Takes a Long, so a null currentNodeId is accepted by the signature.
	 */
	long createNode(NodeVO node, Long currentNodeId);

	NodeVO createTree(NodeVO tree);

	NodeVO createTree(NodeVO tree, ApplicationEnum app, String basePath);

	void deleteTree(long rootNodeID);

	void updateNode(NodeVO node);

	void updateNodeSimple(com.brarolix.cmi.simplevo.NodeVO node);

	void cloneTree(long sourceNodeID, long targetParentNodeID);

	void assignCourseToApplication(long courseNodeID,  ApplicationEnum application);

	NodeVO[] getCoursesForApp(ApplicationEnum application);

	/**
	 * Overload keyed by application name as a string, returning simplevo nodes rather than the
	 * NodeVO array of the enum overload.
	 */
	com.brarolix.cmi.simplevo.NodeVO[] getCoursesForApp(String application);

	Map<ApplicationEnum,List<NodeVO>> getCoursesMap();

	ApplicationEnum getApplication(long courseID);

	String getApplicationName(long courseID);

	AttributeDefCollection getAttrDefs();

	void refreshAfterNewNodes();

	void moveNodeUpDown(long id, Direction direction);

}
