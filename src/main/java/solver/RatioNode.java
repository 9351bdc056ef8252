/*
 * Adds no behaviour: its only constructor passes the owner to DependencyNode.
 */
package solver;

/**
 * A node whose value scales another node's offset, so it never resolves a node as its single
 * dependency.
 */
public class RatioNode extends DependencyNode {
    public RatioNode(Solver owner) {
        super(owner);
    }
}
