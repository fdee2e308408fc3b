package selection;

/** A list adapter whose rows can be selected. */
public interface SelectableAdapter {
}
