package app.owner;

/**
 * The owner of a CallArgs: a type only.
 */
public interface Owner {
}
