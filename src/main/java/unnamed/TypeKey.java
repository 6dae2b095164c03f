/*
 * Key pairing a wrapper class with a value class, equal only when both classes match. When the
 * wrapper is AnyType, it prints as the value class name alone; otherwise it prints as @wrapper
 * value. forValueClass builds the AnyType form.
 */
package unnamed;

public final class TypeKey {

	public final Class wrapperClass,valueClass;

	public TypeKey(final Class wrapperType, final Class valueType) {
		this.wrapperClass = wrapperType;
		this.valueClass = valueType;
	}

    public static TypeKey forValueClass(final Class valueClass) {
        return new TypeKey(AnyType.class,valueClass);
    }

	@Override
	public final boolean equals(final Object that) {
		if(this == that) {
			return true;
		}
		if(that==null || this.getClass() != that.getClass()) {
			return false;
		}

		final TypeKey data = (TypeKey) that;

		if(!this.valueClass.equals(data.valueClass))
			return false;
		return this.wrapperClass.equals(data.wrapperClass);
	}

	@Override
	public final int hashCode() {
		// Value class hash times 31 plus wrapper hash, built from the same two fields that equals
		// checks.
		final int hash = this.valueClass.hashCode();
		final int result = hash * 31;
		return this.wrapperClass.hashCode() + result;
	}

	@Override
	public final String toString() {
		return (this.wrapperClass == AnyType.class) ? this.valueClass.getName() : ("@" + this.wrapperClass.getName() + " " + this.valueClass.getName());
	}
}
