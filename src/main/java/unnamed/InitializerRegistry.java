/*
 * Keeps entries in one insertion-ordered map that serves two uses. addInitializer keys Initializer
 * objects by Kotlin class, and build turns them into an InitializerArray in the order they were
 * added. putAll copies string-keyed values into the same map after checking each value's type.
 * Scalars, strings and boxed arrays go in as they are, primitive arrays are boxed element by
 * element, and any other type stops the copy with a failure.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class InitializerRegistry {
    public final LinkedHashMap initializers;

    /**
     * Both branches create the same empty LinkedHashMap, so the argument has no effect on the
     * result.
     */
    public InitializerRegistry(int i) {
        switch (i) {
            case 1:
                this.initializers = new LinkedHashMap();
                return;
            default:
                this.initializers = new LinkedHashMap();
                return;
        }
    }

    public void addInitializer(KClass androidxKClass, Callback callback) {
        LinkedHashMap linkedHashMap = this.initializers;
        // A class may be added only once; a second add of the same class goes to
        // ErrorReporter.fail, and the existing initializer is kept.
        if (linkedHashMap.containsKey(androidxKClass)) {
            ErrorReporter.fail("A `initializer` with the same `clazz` has already been added: ", 46, androidxKClass.getQualifiedName());
        } else {
            linkedHashMap.put(androidxKClass, new Initializer(androidxKClass, callback));
        }
    }

    public InitializerArray build() {
        // Values come back in insertion order, so the array lists initializers in the order
        // addInitializer was called. getClass here and in putAll throws NullPointerException on a
        // null reference.
        Collection values = this.initializers.values();
        values.getClass();
        Initializer[] initializerArr = (Initializer[]) values.toArray(new Initializer[0]);
        // An empty registry yields an InitializerArray over a zero-length array.
        return new InitializerArray((Initializer[]) Arrays.copyOf(initializerArr, initializerArr.length));
    }

    public void putAll(HashMap hashMap) {
        Object boolean2;
        hashMap.getClass();

        int length2;

        // HashMap iteration order is unspecified, so it is not fixed which entries are already
        // stored when an invalid value stops the loop.
        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String str = (String) entry.getKey();
            Object valueUnboxed = entry.getValue();
            // A null key fails here; a null value is allowed and is stored as null.
            str.getClass();
            if (valueUnboxed == null) {
                boolean2 = null;
            } else {
                // The type test uses the Kotlin class of the value's runtime class, so boxed
                // arrays and primitive arrays are told apart.
                KClass androidxKClass = Reflection.getOrCreateKotlinClass(valueUnboxed.getClass());
                // Supported values are stored as they are; primitive arrays are boxed
                if (androidxKClass.equals(Reflection.getOrCreateKotlinClass(Boolean.TYPE)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Byte.TYPE)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Integer.TYPE)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Long.TYPE)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Float.TYPE)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Double.TYPE)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(String.class)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Boolean[].class)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Byte[].class)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Integer[].class)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Long[].class)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Float[].class)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(Double[].class)) || androidxKClass.equals(Reflection.getOrCreateKotlinClass(String[].class))
                ) {
                    boolean2 = valueUnboxed;
                } else if (androidxKClass.equals(Reflection.getOrCreateKotlinClass(boolean[].class))) {
                    // Each primitive array is copied into a new boxed array of the same length,
                    // for example int[]{1, 2} becomes Integer[]{1, 2}; the caller's array itself
                    // is not stored.
                    boolean[] booleanArray = (boolean[]) valueUnboxed;
                    int length = booleanArray.length;
                    Boolean[] booleans = new Boolean[length];
                    for (int i = 0; i < length; i++) {
                        booleans[i] = Boolean.valueOf(booleanArray[i]);
                    }
                    boolean2 = booleans;
                } else if (androidxKClass.equals(Reflection.getOrCreateKotlinClass(byte[].class))) {
                    byte[] byteArray = (byte[]) valueUnboxed;
                    int length3 = byteArray.length;
                    Byte[] bytes = new Byte[length3];
                    for (int i = 0; i < length3; i++) {
                        bytes[i] = Byte.valueOf(byteArray[i]);
                    }
                    boolean2 = bytes;
                } else if (androidxKClass.equals(Reflection.getOrCreateKotlinClass(int[].class))) {
                    int[] intArray = (int[]) valueUnboxed;
                    int length5 = intArray.length;
                    Integer[] integers = new Integer[length5];
                    for (int i = 0; i < length5; i++) {
                        integers[i] = Integer.valueOf(intArray[i]);
                    }
                    boolean2 = integers;
                } else if (androidxKClass.equals(Reflection.getOrCreateKotlinClass(long[].class))) {
                    long[] longArray = (long[]) valueUnboxed;
                    length2 = longArray.length;
                    Long[] longs = new Long[length2];
                    for (int length7 = 0; length7 < length2; length7++) {
                        longs[length7] = Long.valueOf(longArray[length7]);
                    }
                    boolean2 = longs;
                } else if (androidxKClass.equals(Reflection.getOrCreateKotlinClass(float[].class))) {
                    float[] floatArray = (float[]) valueUnboxed;
                    length2 = floatArray.length;
                    Float[] floats = new Float[length2];
                    for (int i = 0; i < length2; i++) {
                        floats[i] = Float.valueOf(floatArray[i]);
                    }
                    boolean2 = floats;
                } else {
                    if (!androidxKClass.equals(Reflection.getOrCreateKotlinClass(double[].class))) {
                        // Any other type, such as a List, reports the key and its class and
                        // returns; entries copied before it remain in the map.
                        ThrowHelpers.fail("Key ", str, " has invalid type ", androidxKClass);
                        return;
                    }
                    double[] doubleArray = (double[]) valueUnboxed;
                    length2 = doubleArray.length;
                    Double[] doubles = new Double[length2];
                    for (int i = 0; i < length2; i++) {
                        doubles[i] = Double.valueOf(doubleArray[i]);
                    }
                    boolean2 = doubles;
                }
            }

            // An existing key is overwritten by the new value.
            this.initializers.put(str, boolean2);
        }
    }
}
