/*
 * Models a node in a dependency graph that takes an integer value once every node it depends on is
 * resolved. update() checks the dependencies and notifies the target. When pending it hands off to
 * the owning Solver; otherwise it resolves itself from a single non-ratio dependency plus an
 * optional offset. resolve() then pushes the value to every listener, and reset() clears the node
 * so it can be reused.
 */
package solver;

import java.util.ArrayList;

public class DependencyNode implements Dependent {
    public Solver owner;
    public Solver target = null;
    public boolean pending = false;
    public boolean updating = false;
    public int type = 1;
    public int value;
    public int multiplier = 1;
    public int offset;
    public RatioNode ratio = null;
    public boolean resolved = false;
    public ArrayList listeners = new ArrayList();
    public ArrayList dependencies = new ArrayList();
    
    public DependencyNode(Solver owner) {
        this.owner = owner;
    }
    
    public final void update(Dependent source) {
        int i;
        // Returns at once if any dependency is still unresolved, so update does nothing until the
        // last one resolves.
        for (i = 0; i < this.dependencies.size(); ++i) {
            if (!((DependencyNode)this.dependencies.get(i)).resolved) {
                return;
            }
        }
        
        this.updating = true;
        if (this.target != null) {
            this.target.update(this);
        }
        
        if (this.pending) {
            this.owner.update(this);
            return;
        }
        
        // Only a single non-ratio dependency can resolve this node directly
        DependencyNode candidate = null;
        int count = 0;
        for (i = 0; i < this.dependencies.size(); ++i) {
            DependencyNode dependency = (DependencyNode)this.dependencies.get(i);
            if (!(dependency instanceof RatioNode)) {
                ++count;
                candidate = dependency;
            }
        }
        
        // candidate.resolved is already true from the first loop; with two or more non-ratio
        // dependencies nothing is resolved here.
        if (candidate != null && count == 1 && candidate.resolved) {
            if (this.ratio != null) {
                if (!this.ratio.resolved) {
                    return;
                }
                // e.g. multiplier -1 and ratio value 8 give offset -8, so a candidate at 100
                // resolves this node to 92; without a ratio the stored offset is used as is.
                this.offset = this.multiplier * this.ratio.value;
            }
            
            this.resolve(candidate.value + this.offset);
        }
        
        if (this.target != null) {
            this.target.update(this);
        }
        
    }
    
    public final void addListener(Dependent listener) {
        this.listeners.add(listener);
        if (this.resolved) {
            // A listener added after resolution is updated at once so it does not miss the value;
            // it passes itself as the source.
            listener.update(listener);
        }
        
    }
    
    public final void reset() {
        // Leaves target, ratio, type, multiplier and offset unchanged.
        this.dependencies.clear();
        this.listeners.clear();
        this.resolved = false;
        this.value = 0;
        this.updating = false;
        this.pending = false;
    }
    
    public void resolve(int newValue) {
        // Only the first call sets the value and notifies listeners; later calls are ignored until
        // reset().
        if (!this.resolved) {
            this.resolved = true;
            
            this.value = newValue;
            
            for (Object listener : this.listeners) {
                Dependent dependent = (Dependent) listener;
                dependent.update(dependent);
            }
            
        }
    }
    
    public final String toString() {
        return this.owner.widget.getDebugName() + ":" + this.type + "(" + (this.resolved ? this.value : "unresolved") + ") <t=" + this.dependencies.size() + ":d=" + this.listeners.size() + ">";
    }
}
