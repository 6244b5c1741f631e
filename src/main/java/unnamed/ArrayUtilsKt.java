/*
 * Static helpers for arrays: linear searches, recursive content equality, range copies and fills,
 * null filtering, string rendering, and conversion of arrays into lists and sets. The list and set
 * conversions all split the same three ways. An empty array gets a shared empty constant, a
 * one-element array gets a singleton, and a longer array gets a newly built collection. Only that
 * last case hands the caller a new ArrayList or LinkedHashSet of its own. Every method is static,
 * so no instance of this abstract class is needed.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

public abstract class ArrayUtilsKt extends DateFormatter {
   /**
    * Scans left to right for the first slot equal to element. A miss is turned into -1, and the
    * result is index >= 0. An empty array ends the loop at once and yields false. Example: for [3,
    * 7] and 7 the scan stops at index 1, so the method returns true.
    */
   public static boolean contains(int[] array, int element) {
      int length = array.length;
      int index = 0;

      while(true) {
         if (index >= length) {
            index = -1;
            break;
         }

         if (element == array[index]) {
            break;
         }

         ++index;
      }

      return index >= 0;
   }

   /**
    * Two identical references, including two nulls, are equal. Exactly one null, or different
    * lengths, gives false. Otherwise the elements are compared pairwise and the first mismatch
    * returns false.
    */
   public static boolean deepEquals(Object[] first, Object[] second) {
      if (first != second) {
         if (first != null && second != null && first.length == second.length) {
            int length = first.length;

            for(int i = 0; i < length; ++i) {
               Object left = first[i];
               Object right = second[i];
               // For each pair: the same reference is a match, and a single null is a mismatch.
               // Nested Object[] values recurse, primitive arrays go to Arrays.equals, and the
               // holder types compare their wrapped array fields. Anything else uses
               // left.equals(right). A pair of different array kinds, such as int[] and long[],
               // reaches equals, which is identity for arrays. It is already known to differ, so
               // the method returns false.
               if (left != right && (left == null || right == null || (left instanceof Object[] && right instanceof Object[]
                     ? !deepEquals((Object[])left, (Object[])right)
                     : left instanceof byte[] && right instanceof byte[] ? !Arrays.equals((byte[])left, (byte[])right)
                     : left instanceof short[] && right instanceof short[] ? !Arrays.equals((short[])left, (short[])right)
                     : left instanceof int[] && right instanceof int[] ? !Arrays.equals((int[])left, (int[])right)
                     : left instanceof long[] && right instanceof long[] ? !Arrays.equals((long[])left, (long[])right)
                     : left instanceof float[] && right instanceof float[] ? !Arrays.equals((float[])left, (float[])right)
                     : left instanceof double[] && right instanceof double[] ? !Arrays.equals((double[])left, (double[])right)
                     : left instanceof char[] && right instanceof char[] ? !Arrays.equals((char[])left, (char[])right)
                     : left instanceof boolean[] && right instanceof boolean[] ? !Arrays.equals((boolean[])left, (boolean[])right)
                     : left instanceof IntArrayHolder && right instanceof IntArrayHolder ? !Arrays.equals(((IntArrayHolder)left).array, ((IntArrayHolder)right).array)
                     : left instanceof ShortArrayHolder && right instanceof ShortArrayHolder ? !Arrays.equals(((ShortArrayHolder)left).array, ((ShortArrayHolder)right).array)
                     : left instanceof ByteArrayHolder && right instanceof ByteArrayHolder ? !Arrays.equals(((ByteArrayHolder)left).array, ((ByteArrayHolder)right).array)
                     : left instanceof LongArrayHolder && right instanceof LongArrayHolder ? !Arrays.equals(((LongArrayHolder)left).array, ((LongArrayHolder)right).array)
                     : !left.equals(right)))) {
                  return false;
               }
            }

            return true;
         }

         return false;
      }

      return true;
   }

   /**
    * Copies endIndex - startIndex elements, with endIndex exclusive. Example: startIndex 2,
    * endIndex 5, offset 0 copies source[2..4] into destination[0..2]. System.arraycopy throws
    * IndexOutOfBoundsException for out-of-range indices or when endIndex < startIndex. The three
    * copy methods take their parameters in different orders, so check the order at each call site.
    */
   public static void copyIntRange(int destinationOffset, int startIndex, int endIndex, int[] source, int[] destination) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   /**
    * Same range rule as copyIntRange, but with source first and the destination offset second.
    */
   public static void copyByteRange(byte[] source, int destinationOffset, byte[] destination, int startIndex, int endIndex) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   /**
    * Same argument order as copyByteRange, with the object-array form of System.arraycopy.
    */
   public static void copyObjectRange(Object[] source, int destinationOffset, Object[] destination, int startIndex, int endIndex) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   // Bit 4 of the mask selects the default start index, bit 8 the default end index.
   public static void copyObjectRangeDefaults(Object[] source, int startIndex, Object[] destination, int endIndex, int mask) {
      // The destination offset is always 0. Example: mask 12 sets both bits, so the whole source
      // is copied to the start of destination whatever startIndex and endIndex hold.
      copyObjectRange(source, 0, destination, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? source.length : endIndex);
   }

   /**
    * toIndex is exclusive. Arrays.fill throws if fromIndex > toIndex or either index is out of
    * bounds.
    */
   public static void fillRange(Object[] array, Object element, int fromIndex, int toIndex) {
      Arrays.fill(array, fromIndex, toIndex, element);
   }

   /**
    * Fills every slot with the same element reference. An empty array is left unchanged.
    */
   public static void fillAll(Object[] array, FillValue element) {
      fillRange(array, element, 0, array.length);
   }

   /**
    * Keeps the non-null elements in their original order, duplicates included. Each call returns a
    * new list.
    */
   public static ArrayList filterNotNull(Object[] array) {
      ArrayList list = new ArrayList();

      for(Object element : array) {
         if (element != null) {
            list.add(element);
         }
      }

      return list;
   }

   /**
    * Null is searched with == in its own loop, because calling element.equals would throw on a
    * null element. Otherwise the argument's equals decides each match. The first matching index is
    * returned, or -1 when there is none.
    */
   public static int indexOf(Object[] array, Object element) {
      int index = 0;
      if (element == null) {
         int length = array.length;

         for(; index < length; ++index) {
            if (array[index] == null) {
               return index;
            }
         }
      } else {
         int length = array.length;

         for(; index < length; ++index) {
            if (element.equals(array[index])) {
               return index;
            }
         }
      }

      return -1;
   }

   /**
    * The count makes sure a comma, with no space, goes only between elements. Each element is
    * rendered by StringHelper.appendElement. An empty array gives "[]".
    */
   public static String contentToString(Object[] array) {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      int count = 0;

      for(Object element : array) {
         if (++count > 1) {
            builder.append(",");
         }

         StringHelper.appendElement(builder, element, null);
      }

      builder.append("]");
      return builder.toString();
   }

   /**
    * Zero elements throw NoSuchElementException, and one element is returned. For two or more,
    * ThrowHelpers.error is called, and the '\0' return is reached only if that call returns
    * normally.
    */
   public static char single(char[] array) {
      int length = array.length;
      if (length == 0) {
         throw new NoSuchElementException("Array is empty.");
      } else if (length == 1) {
         return array[0];
      } else {
         ThrowHelpers.error("Array has more than one element.");
         return '\0';
      }
   }

   /**
    * Each float is boxed into a new ArrayList sized to the array. The empty case returns the
    * shared EmptyLists.EMPTY, and the single case returns ListUtils.singletonList.
    */
   public static List asFloatList(float[] array) {
      int length = array.length;
      List result;
      if (length == 0) {
         result = EmptyLists.EMPTY;
      } else if (length != 1) {
         ArrayList list = new ArrayList(array.length);

         for(int i = 0; i < array.length; ++i) {
            list.add(Float.valueOf(array[i]));
         }

         result = list;
      } else {
         result = ListUtils.singletonList(array[0]);
      }

      return result;
   }

   /**
    * Same three-way split as asFloatList, boxing ints.
    */
   public static List asIntList(int[] array) {
      int length = array.length;
      List result;
      if (length == 0) {
         result = EmptyLists.EMPTY;
      } else if (length != 1) {
         ArrayList list = new ArrayList(array.length);

         for(int i = 0; i < array.length; ++i) {
            list.add(Integer.valueOf(array[i]));
         }

         result = list;
      } else {
         result = ListUtils.singletonList(array[0]);
      }

      return result;
   }

   /**
    * Same three-way split, boxing longs.
    */
   public static List asLongList(long[] array) {
      int length = array.length;
      List result;
      if (length == 0) {
         result = EmptyLists.EMPTY;
      } else if (length != 1) {
         ArrayList list = new ArrayList(array.length);

         for(int i = 0; i < array.length; ++i) {
            list.add(Long.valueOf(array[i]));
         }

         result = list;
      } else {
         result = ListUtils.singletonList(array[0]);
      }

      return result;
   }

   public static List asList(Object[] array) {
      int length = array.length;
      List result;
      if (length == 0) {
         result = EmptyLists.EMPTY;
      } else if (length != 1) {
         // Wrapping the array in ArrayAsList and copying it into a new ArrayList means later
         // writes to the array do not show in the result.
         result = new ArrayList(new ArrayAsList(array, false));
      } else {
         result = ListUtils.singletonList(array[0]);
      }

      return result;
   }

   /**
    * Same three-way split, boxing booleans.
    */
   public static List asBooleanList(boolean[] array) {
      int length = array.length;
      List result;
      if (length == 0) {
         result = EmptyLists.EMPTY;
      } else if (length != 1) {
         ArrayList list = new ArrayList(array.length);

         for(int i = 0; i < array.length; ++i) {
            list.add(Boolean.valueOf(array[i]));
         }

         result = list;
      } else {
         result = ListUtils.singletonList(array[0]);
      }

      return result;
   }

   /**
    * The LinkedHashSet keeps the order of first occurrence and drops later duplicates. Example:
    * [b, a, b] becomes {b, a}. It is presized from CollectionUtils.capacity(length). A single
    * element goes to Collections.singleton, which cannot be modified.
    */
   public static Set toSet(Object[] array) {
      int length = array.length;
      Set result;
      if (length == 0) {
         result = EmptySets.EMPTY;
      } else if (length != 1) {
         LinkedHashSet set = new LinkedHashSet(CollectionUtils.capacity(array.length));

         for(int i = 0; i < array.length; ++i) {
            set.add(array[i]);
         }

         result = set;
      } else {
         result = Collections.singleton(array[0]);
      }

      return result;
   }
}
