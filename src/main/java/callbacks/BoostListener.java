package callbacks;

/** A boost screen that BoostTask works for and reports to. */
public interface BoostListener {
}
