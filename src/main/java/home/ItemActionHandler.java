package home;

/** Receives the clicks of the home grid (MainFragment). */
public interface ItemActionHandler {
}
