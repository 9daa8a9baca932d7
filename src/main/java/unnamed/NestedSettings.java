package unnamed;

/** The nested message of ProtoSettings. */
public final class NestedSettings {
}
