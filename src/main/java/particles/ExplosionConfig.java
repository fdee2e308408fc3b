package particles;

/** Settings of the particles an ExplosionField makes. */
public class ExplosionConfig {
}
