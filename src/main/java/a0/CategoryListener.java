package a0;

/** The screen that holds the category tiles. */
public interface CategoryListener {
}
