/* Stand-in: androidx's FloatPropertyCompat under the name IndexedFloatProperty extends.
   Compile-only piece of a library copy in unnamed/; no job reaches it. */
package unnamed;

public abstract class FloatValueProperty {
    public abstract void setValue(AnimatedTarget view, float value);

    public abstract float getValue(AnimatedTarget view);
}
