// Stand-in for Huawei's task API (not served here): a result that is ready at once.
package com.huawei.hmf.tasks;

public final class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        // Runs the listener at once; Huawei's task waits for the work to complete.
        listener.onSuccess(result);
        return this;
    }
}
