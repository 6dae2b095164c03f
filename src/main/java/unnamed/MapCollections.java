/*
 * Abstract base that joins static Set and Map helpers, an array export built on size and getEntry,
 * and a validator that writes errors to a TextInputLayout. The untyped fields change role by
 * constructor. The layout constructor sets a blank default error and the layout, while the count
 * constructor stores a float array of twice count and an int array of count.
 */
package unnamed;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class MapCollections {
   public Object defaultError;
   public Object emptyError;
   public Object layout;

   public MapCollections(TextInputLayout layout) {
      this.defaultError = "";
      this.layout = layout;
   }

   public MapCollections(int count) {
      this.defaultError = new float[count * 2];
      this.emptyError = new int[count];
   }

   public MapCollections() {
   }

   /**
    * The same reference returns true at once and a non-Set returns false. Otherwise equal sizes
    * plus containsAll decide, and a NullPointerException or ClassCastException thrown by the
    * comparison counts as unequal.
    */
   public static boolean setsEqual(Set set, Object other) {
      if(set == other) {
         return true;
      } else if(other instanceof Set) {
         Set otherSet = (Set)other;

         boolean equal;
         try {
            if(set.size() == otherSet.size()) {
               boolean containsAll = set.containsAll(otherSet);
               if(containsAll) {
                  return true;
               }

               equal = false;
               return equal;
            }
         } catch (NullPointerException exception) {
            ;
         } catch (ClassCastException exception) {
            ;
         }

         equal = false;
         return equal;
      } else {
         return false;
      }
   }

   /**
    * Removes, through the key iterator, every key not found in keys and reports whether anything
    * was removed. For map keys a, b, c and keys = [a], sizes 3 and 1 differ, so it returns true.
    */
   public static boolean retainKeys(Map map, Collection keys) {
      int size = map.size();
      Iterator iterator = map.keySet().iterator();

      while(iterator.hasNext()) {
         if(!keys.contains(iterator.next())) {
            iterator.remove();
         }
      }

      return size != map.size();
   }

   /**
    * Reuses array when it can hold size entries, else makes a new one of the same component type.
    * With size 2 and length 5, slots 0 and 1 are filled and slot 2 is set to null as an end
    * marker.
    */
   public Object[] toArray(int offset, Object[] array) {
      int size = this.size();
      Object[] result = array;
      if(array.length < size) {
         result = (Object[])Array.newInstance(array.getClass().getComponentType(), size);
      }

      for(int index = 0; index < size; ++index) {
         result[index] = this.getEntry(index, offset);
      }

      if(result.length > size) {
         result[size] = null;
      }

      return result;
   }

   /**
    * The empty-text check runs only when emptyError is set; a passing isValid clears the error
    * with an empty string.
    */
   public boolean validate(CharSequence text) {
      String emptyMessage = (String)this.emptyError;
      TextInputLayout inputLayout = (TextInputLayout)this.layout;
      if(emptyMessage != null && (text == null || text.length() == 0)) {
         inputLayout.setError((String)this.emptyError);
         return false;
      } else if(this.isValid(text)) {
         inputLayout.setError("");
         return true;
      } else {
         inputLayout.setError((String)this.defaultError);
         return false;
      }
   }

   public abstract void clear();

   public abstract void flush();

   public abstract Object getEntry(int index, int offset);

   public abstract Map getMap();

   public abstract int size();

   public abstract int indexOfKey(Object key);

   public abstract int indexOf(Object value);

   public abstract void put(Object key, Object value);

   public abstract void removeAt(int index);

   public abstract Object setValueAt(int index, Object value);

   public abstract void resetEntries();

   public abstract boolean isValid(CharSequence text);

   public abstract void attach(ChangeCallback callback);

   public abstract void discard();

   public abstract void commit();

   public abstract void notifyChanged();
}
