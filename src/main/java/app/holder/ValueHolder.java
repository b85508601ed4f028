package app.holder;

// Keeps one value for a listener made before the value is known.
public final class ValueHolder {
    public Object value;
}
