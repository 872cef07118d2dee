// Stand-in for Huawei's task type (com.huawei.hmf:tasks), which no registry here serves: the
// listeners the app adds. HMS is never present here, so the only tasks made are failed ones.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final Exception failure;

    public Task(Exception failure) {
        this.failure = failure;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        listener.onFailure(failure);
        return this;
    }
}
