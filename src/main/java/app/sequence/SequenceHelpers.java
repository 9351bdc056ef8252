package app.sequence;

/**
 * The link between SequenceBuilders and SequenceListUtils, so the list helpers reach the builders.
 */
public class SequenceHelpers extends SequenceBuilders {
}
