/*
 * Key built from two strings and an int in final fields, so equals and hashCode stay stable while
 * it sits in a hash map.
 */
package unnamed;

public final class ResourceKey {

	public final String name,category;
	public final int flags;

	public ResourceKey(final String name, final String category, final int type) {
		super();
		this.name = name;
		this.category = category;
		this.flags = type;
	}

	@Override
	public final boolean equals(final Object that) {
		if (this == that)
			return true;

		if (that == null || this.getClass() != that.getClass())
			return false;

		final ResourceKey data = (ResourceKey) that;

		// A null name or category throws NullPointerException here.
		return this.flags == data.flags
				&& this.name.equals(data.name)
						&& this.category.equals(data.category);
	}

	@Override
	public final int hashCode() {

		// Name hash times 31 and the category are combined by RowCounts.addHash, and then flags is
		// added.
		return this.flags + RowCounts.addHash(this.name.hashCode() * 31, 31, this.category);
	}

}
