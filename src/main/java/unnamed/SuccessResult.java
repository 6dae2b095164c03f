/*
 * Successful work result carrying output data; equality and hash depend only on that data and the
 * exact class.
 */
package unnamed;

public final class SuccessResult extends WorkResult {
    public final WorkData outputData;

    public SuccessResult(WorkData outputData) {
        this.outputData = outputData;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Compares getClass exactly, so another WorkResult type with equal data is never equal to
        // this.
        if (obj == null || !SuccessResult.class.equals(obj.getClass())) {
            return false;
        }
        return this.outputData.equals(((SuccessResult) obj).outputData);
    }

    public final int hashCode() {
        return this.outputData.hashCode() + (SuccessResult.class.getName().hashCode() * 31);
    }

    public final String toString() {
        return "Success {mOutputData=" + this.outputData + '}';
    }
}
