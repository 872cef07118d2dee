/*
 * Connection task that, under the manager's lock, registers its task source as pending with a
 * completion listener, counts the connection and starts the request.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ServiceConnectCallback extends ConnectionTask {
    public final TaskCompletionSource taskSource;
    public final ConnectionRequest request;
    public final ConnectionManager manager;

    public ServiceConnectCallback(ConnectionManager manager, TaskCompletionSource source,
            TaskCompletionSource taskSource, ConnectionRequest request) {
        // source goes to the base task; taskSource is the one tracked as pending.
        super(source);
        this.taskSource = taskSource;
        this.request = request;
        this.manager = manager;
    }

    @Override
    public final void execute() {
        synchronized (this.manager.lock) {
            ConnectionManager manager = this.manager;
            TaskCompletionSource taskSource = this.taskSource;
            manager.pendingTasks.add(taskSource);
            taskSource.getTask().addOnCompleteListener(new MultiCallback2(4, manager, taskSource));
            // getAndIncrement returns the earlier count, so any previous connection logs a
            // warning, yet the request still starts.
            if (this.manager.connectionCount.getAndIncrement() > 0) {
                this.manager.logger.logWarning("Already connected to the service.");
            }

            ConnectionManager.startRequest(this.manager, this.request);
        }
    }
}
