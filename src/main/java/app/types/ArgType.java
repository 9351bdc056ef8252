package app.types;

/**
 * The type of one argument in a CallArgs: a type only.
 */
public interface ArgType<T> {
}
