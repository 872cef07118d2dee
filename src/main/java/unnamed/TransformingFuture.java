/*
 * A future whose value comes from two stages. run() takes the finished result of inputFuture,
 * passes it to mapper, and follows the future that mapper returns. cancel, both get methods and
 * run share state across threads. cancelQueue hands cancel's interrupt flag to run.
 * completionLatch lets get wait until run has finished its setup. resultFuture is volatile because
 * run writes it while other threads read it. The timed get spends a single nanosecond budget
 * across the input, the latch, the result and the delegate. run must be invoked once inputFuture
 * is done, since it reads inputFuture's result without a timeout.
 */
package unnamed;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TransformingFuture extends ChainedFuture implements Runnable {
  public volatile ListenableFuture resultFuture;
  public ActionCallback2 mapper;
  /**
   * Capacity 1 is enough because a flag is queued only after delegate.cancel succeeds.
   */
  public final LinkedBlockingQueue cancelQueue = new LinkedBlockingQueue<>(1);
  /**
   * Released in run's finally block, so it opens whether run maps, fails or returns early.
   */
  public final CountDownLatch completionLatch = new CountDownLatch(1);
  public ListenableFuture inputFuture;

  public TransformingFuture(ActionCallback2 mapper, ListenableFuture inputFuture) {
    this.mapper = mapper;
    // getClass() on a null input throws NullPointerException, rejecting it at construction.
    inputFuture.getClass();
    this.inputFuture = inputFuture;
  }

  /**
   * Keeps retrying take after interrupts. It restores the thread's interrupt status before
   * returning or rethrowing, so the interrupt is delayed, not lost.
   */
  public static Object takeUninterruptibly(LinkedBlockingQueue cancelQueue) {
    boolean interrupted = false;
    while (true) {
      Object value;
      try {
        value = cancelQueue.take();
      } catch (InterruptedException e) {
        interrupted = true;
        continue;
      } catch (Throwable e) {
        if (interrupted) {
          Thread.currentThread().interrupt();
        }
        throw e;
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
      return value;
    }
  }

  @Override
  public final boolean cancel(boolean interruptIfRunning) {
    if (delegate.cancel(interruptIfRunning)) {
      boolean interrupted = false;
      while (true) {
        try {
          // The flag is queued for run, which may set resultFuture after this method reads it. run
          // then cancels that future with the same flag.
          cancelQueue.put(interruptIfRunning);
          break;
        } catch (InterruptedException e) {
          interrupted = true;
          continue;
        } catch (Throwable e) {
          if (interrupted) {
            Thread.currentThread().interrupt();
          }
          throw e;
        }
      }
      if (interrupted) {
        Thread.currentThread().interrupt();
      }
      // Both stages are cancelled with the caller's flag. Either reference may already be null,
      // because run clears inputFuture and a cancelled run clears resultFuture.
      ListenableFuture value = inputFuture;
      if (value != null) {
        value.cancel(interruptIfRunning);
      }

      value = resultFuture;
      if (value != null) {
        value.cancel(interruptIfRunning);
      }

      return true;
    }
    return false;
  }

  @Override
  public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    if (!delegate.isDone()) {
      TimeUnit targetUnit = TimeUnit.NANOSECONDS;
      if (unit != targetUnit) {
        // A 2-second timeout becomes 2,000,000,000 ns. If the input takes 0.5 s, 1,500,000,000 ns
        // remain for the latch.
        timeout = targetUnit.convert(timeout, unit);
        unit = targetUnit;
      }

      ListenableFuture input = inputFuture;

      if (input != null) {
        long start = System.nanoTime();
        input.get(timeout, unit);
        // Math.max keeps a non-positive elapsed reading from adding time back to the budget.
        timeout -= Math.max(0L, System.nanoTime() - start);
      }

      long start = System.nanoTime();
      // Once the budget is used up, await gets a zero or negative wait and returns false at once
      // unless the latch is already open, which throws TimeoutException.
      if (!completionLatch.await(timeout, unit)) {
        throw new TimeoutException();
      } else {
        timeout -= Math.max(0L, System.nanoTime() - start);
        ListenableFuture result = resultFuture;
        if (result != null) {
          result.get(timeout, unit);
        }

        return delegate.get(timeout, unit);
      }
    } else {
      return delegate.get(timeout, unit);
    }
  }

  @Override
  public final void run() {
    try {
      Object input;
      try {
        // Reading the input result here needs inputFuture to be done already; a cancelled input
        // cancels this future as well.
        input = FeatureFlags.getResult(inputFuture);
      } catch (CancellationException e) {
        cancel(false);
        return;
      } catch (ExecutionException e) {
        Throwable cause = e.getCause();
        androidx.concurrent.futures.b completer = this.completer;
        if (completer != null) {
          // The failure's cause, not the ExecutionException wrapper, is passed to the completer.
          completer.d(cause);
        }
        return;
      }

      ListenableFuture resultFuture = mapper.apply(input);
      this.resultFuture = resultFuture;
      // If cancel ran before resultFuture was assigned, it could not reach the new future. That
      // future is cancelled here with the flag cancel queued, then cleared so get skips it.
      if (delegate.isCancelled()) {
        resultFuture.cancel((Boolean) takeUninterruptibly(cancelQueue));
        this.resultFuture = null;
      } else {
        // The listener is handed this future and the mapped future, run on ActivityTaskRunner's
        // executor.
        resultFuture.addListener(new TaskRunnable3(8, this, resultFuture, false), ActivityTaskRunner.executor());
      }
    } catch (UndeclaredThrowableException e) {
      // The wrapped cause is passed to the completer, not the wrapper itself.
      Throwable cause = e.getCause();
      androidx.concurrent.futures.b completer = this.completer;
      if (completer != null) {
        completer.d(cause);
      }
    } catch (Exception e) {
      androidx.concurrent.futures.b completer = this.completer;
      if (completer != null) {
        completer.d(e);
      }
    } catch (Error e) {
      androidx.concurrent.futures.b completer = this.completer;
      if (completer != null) {
        completer.d(e);
      }
    } finally {
      // Clearing these drops references once run ends. Counting down last means get never sees the
      // latch open before resultFuture is settled.
      mapper = null;
      inputFuture = null;
      completionLatch.countDown();
    }
  }

  @Override
  public final Object get() {
    try {
      if (!delegate.isDone()) {
        ListenableFuture input = inputFuture;
        if (input != null) {
          input.get();
        }

        completionLatch.await();
        ListenableFuture result = resultFuture;
        if (result != null) {
          result.get();
        }
      }

      return delegate.get();
    } catch (Throwable thrown) {
      // Checked exceptions from the waits, such as InterruptedException or ExecutionException, are
      // rethrown unchanged without being declared.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
