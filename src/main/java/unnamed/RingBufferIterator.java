/*
 * Read-only iterator over a CircularBuffer. It starts at the head slot and walks the number of
 * elements the buffer held at construction, wrapping by capacity. hasNext and next share a state
 * machine: advance loads one element ahead and marks it ready, and next hands that element out and
 * resets the state to not computed.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class RingBufferIterator implements Iterator,ReadableMarker {
	
	public final CircularBuffer buffer;
	// 0 = not computed, 1 = value ready, 2 = done, 3 = failed
	public int state;
	public Object nextValue;
	public int readIndex;
	public int remaining;

	public RingBufferIterator(final CircularBuffer buffer) {
		this.buffer = buffer;
		this.remaining = buffer.size();
		this.readIndex = buffer.head;
	}

	public final boolean advance() {
		// The state is set to failed first, so if reading the slot throws, later hasNext calls
		// report the FAILED state.
		this.state = 3;
		if (this.remaining == 0) {
			this.state = 2;
		} else {
			final CircularBuffer buffer = this.buffer;
			final int readIndex = this.readIndex;
			this.nextValue = buffer.elements[readIndex];
			this.state = 1;
			// With capacity 8, read index 7 wraps to 0.
			this.readIndex = (readIndex + 1) % this.buffer.capacity;
			this.remaining--;
		}
		return this.state == 1;
	}

	@Override
	public boolean hasNext() {
		boolean b;
		switch (this.state) {
		default:
			throw new IllegalArgumentException(
					"hasNext called when the iterator is in the FAILED state.");
		case 0:
			b = this.advance();
			break;
		case 2:
			b = false;
			break;
		case 1:
			b = true;
			break;
		}
		return b;
	}

	@Override
	public Object next() {
		if (this.state == 1) {
			this.state = 0;
			return this.nextValue;
		}

		// With no value loaded, next advances by itself, so calling next without hasNext still
		// works until remaining reaches 0.
		if (this.state != 2 && this.advance()) {
			this.state = 0;
			return this.nextValue;
		}
		throw new NoSuchElementException();
	}

	@Override
	public void remove() {
		throw new UnsupportedOperationException("Operation is not supported for read-only collection");
	}
}
