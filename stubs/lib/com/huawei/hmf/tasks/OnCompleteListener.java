// Stand-in for Huawei's task listener (com.huawei.hmf:tasks), which no registry here serves.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
