/*
 * Holds the widget being measured and implements update as a no-op that ignores its source, so
 * notifications only have an effect in a subclass that overrides update.
 */
package solver;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

/**
 * The owner of dependency nodes: the widget they measure. A node marked pending hands its update
 * here instead of resolving itself, and a node's target hears of it before and after it tries to
 * resolve. This base owner takes no action of its own on either.
 */
public class Solver implements Dependent {
    public ConstraintWidget widget;

    public Solver(ConstraintWidget widget) {
        this.widget = widget;
    }

    @Override
    public void update(Dependent source) {
    }
}
