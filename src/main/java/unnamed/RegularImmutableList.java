/*
 * EMPTY is the shared instance.
 */
package unnamed;

/** Implementation of {@link ImmutableList} with no content. */
public final class RegularImmutableList<E> extends ImmutableList<E> {
  public static final ImmutableList<Object> EMPTY = new RegularImmutableList<>(new Object[0], 0);

  public final transient Object[] elements;

  /**
   * The size argument is not stored; size() is fixed at 0 whatever array is passed.
   */
  public RegularImmutableList(Object[] elements, int size) {
    this.elements = elements;
  }

  @Override
  public final int size() {
    return 0;
  }

  @Override
  public final int copyIntoArray(Object[] dst, int dstOff) {
    // Copies nothing and returns dstOff unchanged, because nothing was added at the destination.
    System.arraycopy(elements,0,dst,0,0);
    return dstOff;
  }

  @Override
  public final int internalArrayStart() {
    return 0;
  }

  @Override
  public final int internalArrayEnd() {
    return 0;
  }

  @Override
  public final E get(int index) {
    // The index is checked against a size of 0 before the array is read.
    IndexChecks.checkElementIndex(index,0,"index");
    @SuppressWarnings("unchecked")
    E e=(E)elements[index];
    return e;
  }

  @Override
  public final Object[] internalArray() {
    // Returns the backing array itself rather than a copy.
    return elements;
  }
}
