/*
 * Wraps a Throwable as the failure side of a result. Two failures are equal when their causes are,
 * and one prints as Failure(cause).
 */
package unnamed;

import java.io.Serializable;

public final class ResultFailure implements Serializable {
    public final Throwable cause;
    
    public ResultFailure(Throwable cause)
    {
        this.cause = cause;
    }
    @Override
    public final boolean equals(Object obj)
    {
        if (!(obj instanceof ResultFailure)) {
            return false;
        } else {
            Throwable cause = ((ResultFailure)obj).cause;
            // Compares the causes through a null-tolerant helper, so two failures with null causes
            // are equal here.
            return NullSafeEquality.areEqual(this.cause, cause);
        }
    }
    @Override
    public final int hashCode()
    {
        // Requires a non-null cause; a null cause throws NullPointerException here, even though
        // equals accepts it.
        return cause.hashCode();
    }
    @Override
    public final String toString()
    {
        return "Failure(" + cause + ")";
    }
}
