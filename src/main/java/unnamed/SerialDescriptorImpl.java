/*
 * Describes a serializable type with a fixed number of named elements, which addElement fills in
 * order. Names, optional flags and annotations are held in parallel arrays indexed by element
 * position. The name-to-index map is built only when the last element is added. Child descriptors,
 * type parameters and the hash code are computed lazily through LazyTask codes 0, 1 and 2.
 * Equality compares the serial name, type parameters, element count and each child's serial name
 * and kind.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SerialDescriptorImpl implements Option, GeneratedSerializer {

	public SerialDescriptorImpl(final String serialName, final Resolver registerResolver, final int elementsCount) {
		super();
		this.serialName = serialName;
		this.resolver = registerResolver;
		this.elementCount = elementsCount;
		// Starting at -1 makes the first addElement write slot 0; until the last element arrives,
		// unfilled names read [UNINITIALIZED] and indexMap stays EmptyMap.INSTANCE.
		this.position = -1;
		final String[] elementNames = new String[this.elementCount];
		for (int n = 0; n < this.elementCount; ++n) {
			elementNames[n] = "[UNINITIALIZED]";
		}
		this.elementNames = elementNames;
		this.elementAnnotations = new List[this.elementCount];
		this.elementOptional = new boolean[this.elementCount];
		this.indexMap = EmptyMap.INSTANCE;
		this.childDescriptors = Lazies.lazy((LazyTask)new LazyTask(this, 0));
		this.typeParameters = Lazies.lazy((LazyTask)new LazyTask(this, 1));
		this.hashCodeValue = Lazies.lazy((LazyTask)new LazyTask(this, 2));
	}

	/**
	 * More than elementCount calls throw ArrayIndexOutOfBoundsException; fewer calls never build
	 * the map, so getElementIndex finds no name.
	 */
	public final void addElement(final String elementName, final boolean b) {
		this.position += 1;
		this.elementNames[this.position] = elementName;
		this.elementOptional[this.position] = b;
		this.elementAnnotations[this.position] = null;
		if (this.position == this.elementCount - 1) {
			final HashMap indexMap = new HashMap();
			// A duplicate name keeps its last index because later puts overwrite earlier ones:
			// names a, b, a give a -> 2.
			for (int i = 0; i < this.elementNames.length; ++i) {
				indexMap.put(this.elementNames[i], Integer.valueOf(i));
			}
			this.indexMap = indexMap;
		}
	}

	@Override
	public final String getSerialName() {
		return this.serialName;
	}

	@Override
	public final Set getSerialNames() {
		// Before the last element is added, this reads the keys of EmptyMap.INSTANCE.
		return ((Map) this.indexMap).keySet();
	}

	@Override
	public final boolean isNullable() {

		return false;
	}

	@Override
	public final int getElementIndex(final String key) {
		final Integer value = (Integer) ((Map) this.indexMap).get(key);
		if (value != null) {
			return value;
		}
		// -3 means the name is not in the map, which holds for every name before the map is built.
		return -3;
	}

	@Override
	public final SerialKind getKind() {
		return StringSerializer.DEFAULT_KIND;
	}

	@Override
	public boolean equals(final Object that) {
		if (this == that) {
			return true;
		}
		if (!(that instanceof SerialDescriptorImpl)) {
			return false;
		}
		final Option serialDescriptor = (Option) that;
		// Element descriptors are matched only by serial name and kind; element names and optional
		// flags are not compared.
		if (this.serialName.equals(serialDescriptor.getSerialName()) && Arrays.equals((Option[]) ((LazyValue) this.typeParameters).getValue(), (Option[]) ((LazyValue) ((SerialDescriptorImpl) that).typeParameters).getValue()) && this.getElementsCount() == serialDescriptor.getElementsCount()) {
			for (int i = 0; i < this.elementCount; ++i) {
				if (!Intrinsics.areEqual(this.getElementDescriptor(i).getSerialName(), serialDescriptor.getElementDescriptor(i).getSerialName()) || !Intrinsics.areEqual(this.getElementDescriptor(i).getKind(), serialDescriptor.getElementDescriptor(i).getKind())) {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public final int getElementsCount() {
		return this.elementCount;
	}

	@Override
	public final String getElementName(final int n) {
		return this.elementNames[n];
	}

	@Override
	public final List getAnnotations() {
		return EmptyList.INSTANCE;
	}

	@Override
	public final List getElementAnnotations(final int n) {
		final List list = this.elementAnnotations[n];
		// A null slot, as addElement leaves it, reads as EmptyList.INSTANCE.
		return (list == null) ? EmptyList.INSTANCE : list;
	}

	@Override
	public int hashCode() {

		return ((Number) ((LazyValue) this.hashCodeValue).getValue()).intValue();
	}

	@Override
	public final Option getElementDescriptor(final int n) {
		// The first call forces the lazy serializer array; every call returns the descriptor of
		// the serializer at index n.
		return ((Serializer[]) ((LazyValue) this.childDescriptors).getValue())[n].getDescriptor();
	}

	@Override
	public boolean isInline() {
		return false;
	}

	@Override
	public final boolean isElementOptional(final int n) {
		return this.elementOptional[n];
	}

	@Override
	public final String toString() {
		// One formatted entry per element index from 0 up to elementCount, joined with commas
		// inside serialName( and ).
		return Joiner.joinToString(Ranges.until(0, this.elementCount), ", ", this.serialName + "(", ")", new ElementFormatter(this, 4), 24);
	}

	public final String serialName;
	public final Resolver resolver;
	public final int elementCount;
	public final String[] elementNames;
	public final boolean[] elementOptional;
	public final List[] elementAnnotations;
	public final Object childDescriptors;
	public final Object typeParameters;
	public final Object hashCodeValue;
	/**
	 * Replaced by a HashMap of name to index when the last element is added.
	 */
	public Object indexMap;
	/**
	 * Index of the most recently added element, or -1 before any.
	 */
	public int position;
}
