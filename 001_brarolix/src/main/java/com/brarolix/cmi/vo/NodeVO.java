/*
 * A mutable tree node that carries a type, name, title, sequence, SCO flag and an attribute map
 * bound to its type; nodes link through a parent reference and an ordered children list. addChild
 * and replaceChild set the child's parent, and the navigation methods (siblings, root, level,
 * depth-first iteration) rely on the parent and children links agreeing. Searches walk either up
 * through parents (the Asc methods) or down in depth-first preorder (findChild and the Desc
 * methods), matching by id, by name or by an OGNL expression. toSimple and fromSimple convert
 * whole subtrees to and from the simplevo form, and copyOf clones a node, with its children if
 * asked.
 */
package com.brarolix.cmi.vo;

import com.brarolix.cm_common.Attribute;
import com.brarolix.cm_common.AttributeMap;
import com.brarolix.cm_common.TypeContainer;
import com.brarolix.mt.commons.util.TextUtil;
import com.brarolix.mt.commons.vo.BaseVOWithID;
import com.brarolix.mt.commons.vo.Traversable;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.util.Assert;
import org.springframework.util.ClassUtils;

/**
 * For mutable tree nodes.
 */
public class NodeVO extends BaseVOWithID implements Traversable, Iterable<NodeVO> {

	private static final long	serialVersionUID	= 3L;

	/** Type of this packageNode */
	private NodeTypeEnum		type;

	/**
	 * The name of the packageNode.
	 */
	private String				name;

	/**
	 * The title.
	 */
	private String				title;

	private int					sequence;

	/**
	 * The parent packageNode.
	 */

	private NodeVO				parent;

	/**
	 * The child notes.
	 */
	private List<NodeVO>		children;

	private AttributeMap		attrMap;

	private boolean				sco;

	public NodeVO(NodeTypeEnum type) {
		this(type, false);
	}

	public NodeVO(NodeTypeEnum type, boolean sco) {
		// An id of -1 marks a node without an assigned id, which equals and hashCode treat by
		// identity.
		this(-1, type, sco);
	}

	public NodeVO(long id, NodeTypeEnum type, boolean sco) {
		this(id, type, sco, 0);
	}

	public NodeVO(long id, NodeTypeEnum type, boolean sco, int seq) {
		super(id);
		this.type = type;
		// The null check runs before the TypeContainer is built from the type.
		Assert.notNull(type, "Node type cannot be null");

		this.children = new ArrayList<NodeVO>();

		// The attribute map is bound to this node's type.
		this.attrMap = new AttributeMap(new TypeContainer(type));

		this.sco = sco;
		this.sequence = seq;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		// The name is stored after TextUtil.replaceNewLines, so getName may not return exactly
		// what was passed in.
		this.name = TextUtil.replaceNewLines(name);
	}

	public NodeVO getParent() {
		return parent;
	}

	public NodeVO getRoot() {
		NodeVO root = this;
		while (root.getParent() != null) {
			root = root.getParent();
		}
		return root;
	}

	/**
	 * Only the back-reference is set; the parent's children list is unchanged, so indexOf returns
	 * -1 and getNextSibling fails its assertion until the node is also added there.
	 */
	public void setParent(NodeVO parent) {
		this.parent = parent;
	}

	/**
	 * The iterator runs over the live list, so its remove changes this node's children.
	 */
	public Iterator getChildren() {
		return children.iterator();
	}

	public NodeVO getFirstChild() {
		return children.isEmpty() ? null : children.get(0);
	}

	/**
	 * ArrayList throws IndexOutOfBoundsException when i is outside 0 to getChildrenCount()-1.
	 */
	public NodeVO getChildNode(int i) {
		return children.get(i);
	}

	public Traversable getChild(int i) {
		return getChildNode(i);
	}

	public int getChildrenCount() {
		return children.size();
	}

	public int indexOf() {
		// A root returns -1.
		return parent == null ? -1 : parent.children.indexOf(this);
	}

	public NodeVO getNextSibling() {
		if (parent == null) {
			return null;
		}

		int i = parent.children.indexOf(this);
		Assert.isTrue(i != -1, "I'm not the child of my parent!!!");
		// The last child has no next sibling; with 3 children, i = 2 is not below 2, so the result
		// is null.
		return i < parent.children.size() - 1 ? parent.getChildNode(i + 1) : null;
	}

	public void addChild(NodeVO child) {
		Assert.notNull(child, "child must not be null");

		// The child is not taken out of any previous parent's list; only its parent reference is
		// overwritten.
		child.parent = this;
		children.add(child);
	}

	public boolean removeChild(NodeVO child) {
		// Only this list changes; the removed child's parent field still points here.
		return children.remove(child);
	}

	public boolean replaceChild(NodeVO oldChild, NodeVO newChild) {
		int i = children.indexOf(oldChild);
		if (i == -1) {
			return false;
		}
		// oldChild keeps its parent reference to this node.
		newChild.parent = this;
		children.set(i, newChild);
		return true;
	}

	/**
	 * Gets the title.
	 *
	 * @return Returns a String
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * Sets the title.
	 *
	 * @param title The title to set
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	public int getSequence() {
		return this.sequence;
	}

	/**
	 * Gets the type.
	 *
	 * @return Returns the node type
	 */
	public NodeTypeEnum getType() {
		return this.type;
	}

	/**
	 * Gets the attrMap.
	 *
	 * @return Returns a AttributeMap
	 */
	public AttributeMap getAttrMap() {
		return this.attrMap;
	}

	public Attribute getAttribute(String name) {
		return attrMap.getAttribute(name);
	}

	public void setAttribute(String name, String val) {
		attrMap.setAttribute(name, val);
	}

	public String toString() {
		return new ToStringBuilder(this).append("id", this.id).append("type", this.type.getName()).append("name",
				this.name).append("title", this.title).append("children", this.children.size()).append("attrs",
				this.attrMap.size()).toString();
	}

	public void prettyPrint() {
		prettyPrint(0);
	}

	private void prettyPrint(int level) {
		// Each level indents by four spaces, so level 2 gets 8.
		int len = level * 4;
		StringBuffer sb = new StringBuffer(len);
		for (int i = 0; i < len; ++i) {
			sb.append(' ');
		}

		System.out.println(sb + "Node id=" + this.id + ", type=" + this.type.getName() + ", name=" + this.name
				+ ", title: " + this.title);

		// All attributes go on one line below the node line, separated by "; ".
		if (!attrMap.isEmpty()) {
			System.out.print(sb + "  ");
			for (Iterator it = attrMap.keySet().iterator(); it.hasNext();) {
				Object name = it.next();
				Attribute attr = getAttribute(name.toString());
				System.out.print(name + ": " + attr.getString());
				if (it.hasNext()) {
					System.out.print("; ");
				}
			}
			System.out.println();
		}

		for (Iterator it = children.iterator(); it.hasNext();) {
			((NodeVO) it.next()).prettyPrint(level + 1);
		}
	}

	public Iterator<NodeVO> iterator() {
		return new NodeIterator();
	}

	/**
	 * Non-thread safe iterator Iterates object tree depth-first
	 */
	class NodeIterator implements Iterator<NodeVO> {
		/**
		 * Iteration is confined to the subtree under the node that created the iterator: climbing
		 * stops at this root, so its own siblings are never visited.
		 */
		private NodeVO	root	= NodeVO.this;

		private NodeVO	node	= root;

		public boolean hasNext() {
			return node != null;
		}

		public NodeVO next() {
			if (!hasNext()) {
				throw new NoSuchElementException();
			}

			NodeVO retVal = node;

			// A leaf moves to its next sibling, or climbs and tries each ancestor's next sibling
			// until it reaches the root. For R with children A (child A1) and B, the order is R,
			// A, A1, B; after B there is no sibling, climbing reaches R, and iteration ends.
			if (node.getFirstChild() == null) {
				while (node != root) {
					NodeVO sibling = node.getNextSibling();
					if (sibling != null) {
						node = sibling;
						break;
					}
					node = node.getParent();
				}
				// This also ends iteration after one element when the root has no children,
				// because the loop is never entered.
				if (node == root) {
					node = null;
				}
			} else {
				node = node.getFirstChild();
			}

			return retVal;
		}

		public void remove() {
			throw new UnsupportedOperationException("remove from tree is not implemented");
		}
	}

	/**
	 * The node itself is checked first, and the first match in preorder wins.
	 */
	public NodeVO findChild(long id) {
		Iterator it = iterator();
		while (it.hasNext()) {
			NodeVO node = (NodeVO) it.next();
			if (node.getId() == id) {
				return node;
			}
		}
		return null; // not found
	}

	public NodeVO findChild(String name) {
		Assert.notNull(name);

		Iterator it = iterator();
		while (it.hasNext()) {
			NodeVO node = (NodeVO) it.next();
			// Nodes with a null name never match.
			if (name.equals(node.getName())) {
				return node;
			}
		}
		return null; // not found
	}

	public static NodeVO getDefaultOrg(NodeVO root) {
		Assert.notNull(root, "Root must not be null");

		Assert.isTrue(root.getType() == NodeTypeEnum.PACKAGE, "root must be PACKAGE node but in fact is is "
				+ root.getType());

		// Only direct children are compared with the DEF_ORG_NAME attribute, and each child
		// checked must have a non-null name or getName().equals throws.
		String defOrgName = root.getAttribute("DEF_ORG_NAME").getString();
		for (int i = 0; i < root.getChildrenCount(); ++i) {
			if (root.getChildNode(i).getName().equals(defOrgName)) {
				return root.getChildNode(i);
			}
		}

		throw new IllegalStateException("Unexpected: no default organization (no ORGANIZATION node with name " + defOrgName);
	}

	public int getLevel() {
		NodeVO node = parent;
		// A root has level 1 and its children have level 2.
		int l = 1;
		while (node != null) {
			++l;
			node = node.parent;
		}
		return l;
	}

	public boolean isSco() {
		return sco;
	}

	public List<NodeVO> getMatchingNodesAsc(String ognlExpr) {
		List<NodeVO> nodes = new ArrayList<NodeVO>();
		// The list starts at this node and climbs to the root, so index 0 is the nearest match.
		for (NodeVO n = this; n != null; n = n.parent) {
			if (n.matchesOgnl(ognlExpr)) {
				nodes.add(n);
			}
		}
		return nodes;
	}

	public NodeVO getFirstMatchingNodeAsc(String ognlExpr) {
		// The expression is evaluated on every ancestor, even after the first match.
		List<NodeVO> nodes = getMatchingNodesAsc(ognlExpr);
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	public List<NodeVO> getMatchingNodesDesc(String ognlExpr) {
		List<NodeVO> nodes = new ArrayList<NodeVO>();
		// Preorder over this subtree, starting with this node.
		Iterator<NodeVO> iter = this.iterator();
		while (iter.hasNext()) {
			NodeVO n = iter.next();
			if (n.matchesOgnl(ognlExpr)) {
				nodes.add(n);
			}
		}
		return nodes;
	}

	public NodeVO getFirstMatchingNodeDesc(String ognlExpr) {
		List<NodeVO> nodes = getMatchingNodesDesc(ognlExpr);
		return nodes.isEmpty() ? null : nodes.get(0);
	}

	/**
	 * Parameter types of Ognl.getValue(String, Object).
	 */
	private final static Class[]	ARGS	= new Class[] { String.class, Object.class };

	public boolean matchesOgnl(String ognlExpr) {
		Log LOG = LogFactory.getLog(this.getClass());

		try {
			// Ognl.getValue(expression, root) is called through reflection
			Object res = ClassUtils.forName("ognl.Ognl", ClassUtils.getDefaultClassLoader()).getMethod("getValue", ARGS).invoke(
					null, ognlExpr, this);

			if (LOG.isDebugEnabled()) {
				LOG.debug("Expression " + ognlExpr + " on node " + this + " evaluated to: " + res);
			}

			// Only a result whose toString is "true" counts; null and any other value give false.
			return (res != null && "true".equals(res.toString()));
		} catch (InvocationTargetException e) {
			if (LOG.isDebugEnabled()) {
				LOG.debug("Failed to evaluate", e);
			}
			return false;
		} catch (Exception e) {
			LOG.error("Failed to load Ognl", e);
			return false;
		}
	}

	public NodeVO getFirstScoAsc() {
		// This node itself is checked first.
		for (NodeVO n = this; n != null; n = n.parent) {
			if (n.sco)
				return n;
		}
		return null;
	}

	public com.brarolix.cmi.simplevo.NodeVO toSimple() {
		com.brarolix.cmi.simplevo.NodeVO simple = new com.brarolix.cmi.simplevo.NodeVO();

		simple.setId(getId());
		simple.setType(getType().getName());
		simple.setName(getName());
		simple.setTitle(getTitle());
		simple.setSequence(getSequence());
		simple.setSco(isSco());
		// A root gets -1, which fromSimple reads as having no parent.
		simple.setParentId(getParent() == null ? -1 : getParent().getId());

		List<com.brarolix.cmi.simplevo.NodeVO> simpleChildren = new ArrayList<com.brarolix.cmi.simplevo.NodeVO>(getChildrenCount());
		// The conversion is recursive, so the whole subtree is copied.
		for (NodeVO child : children) {
			simpleChildren.add(child.toSimple());
		}
		simple.setChildren(simpleChildren);

		simple.setAttrMap(this.attrMap.toSimple());

		return simple;
	}

	public static com.brarolix.cmi.simplevo.NodeVO[] toSimple(NodeVO[] nodes) {
		if (nodes == null) {
			return null;
		}

		com.brarolix.cmi.simplevo.NodeVO[] simple = new com.brarolix.cmi.simplevo.NodeVO[nodes.length];
		for (int i = 0; i < nodes.length; i++) {
			simple[i] = nodes[i].toSimple();
		}
		return simple;
	}

	public static NodeVO fromSimple(com.brarolix.cmi.simplevo.NodeVO simple) {
		if (simple == null) {
			return null;
		}

		NodeVO node = new NodeVO(simple.getId(), NodeTypeEnum.getEnum(simple.getType()), simple.isSco(), simple.getSequence());
		node.setName(simple.getName());
		node.setTitle(simple.getTitle());

		// For a parentId above -1, the node gets a detached ITEM node that carries only the id and
		// does not list this node as a child.
		if (simple.getParentId() > -1) {
			node.setParent(new NodeVO(simple.getParentId(), NodeTypeEnum.ITEM, false)); // only ID, nothing else
		}

		if (simple.getChildren() != null) {
			for (com.brarolix.cmi.simplevo.NodeVO child : simple.getChildren()) {
				// addChild overwrites each rebuilt child's parent, so only the top node keeps the
				// detached parent.
				node.addChild(fromSimple(child));
			}
		}

		// This replaces the map created by the constructor.
		node.attrMap = AttributeMap.fromSimple(simple.getAttrMap(), false, simple.getType());

		return node;
	}

	public NodeVO copyOf(boolean deep) {
		// The copy keeps the same id and has no parent, so it is a root.
		NodeVO node = new NodeVO(this.id, this.type, this.sco, this.sequence);
		node.setName(name);
		node.setTitle(title);
		if (deep) {
			for (NodeVO child : children) {
				node.addChild(child.copyOf(true));
			}
		}
		node.attrMap = this.attrMap.copyOf();
		return node;
	}

	@Override
	public boolean equals(Object o) {
		// Besides super.equals, a node with id -1 equals another object only when their identity
		// hash codes match.
		return (super.equals(o) && !(this.id == -1 && System.identityHashCode(this) != System.identityHashCode(o)));
	}

	@Override
	public int hashCode() {
		// The long id is cast to int, keeping its low 32 bits.
		return this.id != -1 ? (int) this.id : System.identityHashCode(this);
	}

}
