package torrilor.xiaoshuo3;

/**
 * An entry of NetworkyinsiActivity's list; it has no fields of its own yet.
 */
public class ModelSport {
}
