/*
 * Holds a set of constraint widgets that are measured together along one axis. Each group gets a
 * unique index from a static counter shared by all groups, and widgets record that index in
 * horizontalGroup or verticalGroup when merged. measure() solves the group's widgets with their
 * parent container in a LinearSystem, saves each widget's solved edges as WidgetSnapshot entries
 * and returns the container's solved size. mergeInto() and mergeAndPrune() move widgets between
 * groups and drop empty groups from a list.
 */
package solver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import androidx.constraintlayout.core.LinearSystem;
import androidx.constraintlayout.core.widgets.Chain;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;

public final class WidgetGroup {
    /**
     * Holds no duplicates, because addWidget skips a widget already present.
     */
    public ArrayList<ConstraintWidget> widgets = new ArrayList<>();
    /**
     * Stays null until the first measure(), and each later call replaces it.
     */
    public ArrayList<WidgetSnapshot> snapshots = null;
    /**
     * 0 horizontal, 1 vertical, 2 both, as toString reads it.
     */
    public int orientation;
    public int index;
    /**
     * Index of the group this one was merged into; -1 means not merged.
     */
    public int mergedInto = -1;
    /**
     * Never reset here, so indices keep growing across all groups.
     */
    public static int nextIndex = 0;
    
    public final class WidgetSnapshot {
        /**
         * The weak reference does not stop the widget from being garbage collected.
         */
        public WeakReference<ConstraintWidget> widgetRef;
        public int horizontalStart, verticalStart, horizontalEnd, verticalEnd, baseline;

        /**
         * Reads edge and baseline values from the measurer, so it must be built after minimize() and
         * before the measurer is reset.
         */
        public WidgetSnapshot(ConstraintWidget w, LinearSystem measurer) {
            this.widgetRef = new WeakReference<>(w);
            this.horizontalStart = measurer.getObjectVariableValue(w.mLeft);
            this.verticalStart = measurer.getObjectVariableValue(w.mTop);
            this.horizontalEnd = measurer.getObjectVariableValue(w.mRight);
            this.verticalEnd = measurer.getObjectVariableValue(w.mBottom);
            this.baseline = measurer.getObjectVariableValue(w.mBaseline);
        }
    }
    
    public WidgetGroup(int type) {
        this.orientation = type;
        this.index = nextIndex++;
    }
    
    /**
     * Returns false and changes nothing if the widget is already in the group.
     */
    public final boolean addWidget(ConstraintWidget w) {
        if (this.widgets.contains(w)) {
            return false;
        }
        this.widgets.add(w);
        return true;
    }
    
    /**
     * The orientation parameter, not the field, picks which chains are applied and which root
     * edges give the result.
     */
    public final int measure(LinearSystem measurer, int orientation) {
        int size = this.widgets.size();
        if (size == 0) {
            return 0;
        }
        
        ArrayList<ConstraintWidget> widgets = this.widgets;
        // The first widget's parent is taken as the container for the whole group; a parent of
        // another type makes the cast throw.
        ConstraintWidgetContainer root = (ConstraintWidgetContainer)widgets.get(0).mParent;
        // Clears earlier rows so the system holds only this root and this group.
        measurer.reset();
        root.addToSolver(measurer, false);
        
        for (int i = 0; i < widgets.size(); i++) {
            ConstraintWidget w = widgets.get(i);
            w.addToSolver(measurer, false);
        }
        
        if (orientation == 0 && root.mHorizontalChainsSize > 0) {
            Chain.applyChainConstraints(root, measurer, widgets, 0);
        }
        
        if (orientation == 1 && root.mVerticalChainsSize > 0) {
            Chain.applyChainConstraints(root, measurer, widgets, 1);
        }
        
        // A failure in minimize is printed and ignored; snapshots and the size are still read from
        // whatever values the system holds.
        try {
            measurer.minimize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        this.snapshots = new ArrayList<>();
        
        for (int j = 0; j < widgets.size(); j++) {
            ConstraintWidget w = widgets.get(j);
            WidgetSnapshot snapshot = new WidgetSnapshot(w, measurer);
            this.snapshots.add(snapshot);
        }
        
        int start = 0;
        int end = 0;
        // e.g. a root solved to left 0 and right 720 returns 720 for orientation 0.
        if (orientation == 0) {
            start = measurer.getObjectVariableValue(root.mLeft);
            end = measurer.getObjectVariableValue(root.mRight);
        } else {
            start = measurer.getObjectVariableValue(root.mTop);
            end = measurer.getObjectVariableValue(root.mBottom);
        }
        // Resetting after the reads is why the snapshots are taken first.
        measurer.reset();
        return end - start;
    }
    
    public final void mergeInto(int groupType, WidgetGroup targetGroup) {
        for (Object widget : this.widgets) {
            ConstraintWidget w = (ConstraintWidget) widget;
            targetGroup.addWidget(w);
            if (groupType == 0) {
                w.horizontalGroup = targetGroup.index;
            } else {
                w.verticalGroup = targetGroup.index;
            }
        }
        // Widgets stay in this group as well; only their group index fields now point at the
        // target.
        this.mergedInto = targetGroup.index;
    }
    
    public final void mergeAndPrune(ArrayList<WidgetGroup> groups) {
        // Size is read before merging; a non-empty merged group is added into whichever listed
        // group has the matching index, but it stays in the list.
        int size = this.widgets.size();
        if (this.mergedInto != -1 && size > 0) {
            for (int j = 0; j < groups.size(); j++) {
                WidgetGroup targetGroup = groups.get(j);
                if (this.mergedInto == targetGroup.index) {
                    this.mergeInto(this.orientation, targetGroup);
                }
            }
        }
        // Only an empty group is removed.
        if (size == 0) {
            groups.remove(this);
        }
    }
    
    public final String toString() {
        String t = "";
        switch(this.orientation) {
            case 0:
                t = t + "Horizontal";
                break;
            case 1:
                t = t + "Vertical";
                break;
            case 2:
                t = t + "Both";
                break;
            default:
                t = t + "Unknown";
        }
        t = t + " [" + this.index + "] <";
        
        Object widget;
        // Appends each widget's debug name after a space, e.g. "Horizontal [3] < a b >".
        for (Iterator iterator = this.widgets.iterator(); iterator.hasNext(); t = t + " " + ((ConstraintWidget)widget).getDebugName()) {
            widget = iterator.next();
        }
        
        return t + " >";
    }
}
