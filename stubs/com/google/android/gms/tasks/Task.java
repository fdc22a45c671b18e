/*
 * Stand-in for Google Play services' Task: here always a finished task, holding its result or its failure.
 */
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult mResult;
    private final Exception mException;

    public Task(TResult result, Exception exception) {
        mResult = result;
        mException = exception;
    }

    /** The result, or the failure thrown as the given type. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (mException != null) {
            throw exceptionType.cast(mException);
        }
        return mResult;
    }
}
