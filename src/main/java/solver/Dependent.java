/*
 * One callback, update, which receives the notifying Dependent as source.
 */
package solver;

/**
 * Anything a resolved node notifies.
 */
public interface Dependent {
    void update(Dependent source);
}
