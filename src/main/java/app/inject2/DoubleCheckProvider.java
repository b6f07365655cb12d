/*
 * Wraps a provider so that its value is computed at most once and then shared. of() wraps any
 * delegate that is not already wrapped. get() uses double-checked locking on the volatile instance
 * field and calls the delegate only inside the lock, while the sentinel is still stored.
 */
package app.inject2;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
   /**
    * Sentinel meaning no value has been computed yet. It is compared by identity, so even a null
    * result from the delegate counts as computed.
    */
   public static final Object UNINITIALIZED = new Object();
   public volatile Provider delegate;
   public volatile Object instance;

   public static Provider of(Provider delegate) {
      if (delegate instanceof DoubleCheckProvider) {
         return delegate;
      } else {
         DoubleCheckProvider checked = new DoubleCheckProvider();
         checked.instance = UNINITIALIZED;
         checked.delegate = delegate;
         return checked;
      }
   }

   @Override
   public final Object get() {
      // A single volatile read is the fast path, so no lock is taken once a value exists.
      Object result = this.instance;
      Object uninitialized = UNINITIALIZED;
      if (result == uninitialized) {
         synchronized(this) {
            result = this.instance;
            if (result == uninitialized) {
               result = this.delegate.get();
               Object current = this.instance;
               // A recursive call may already have stored a value; it has to match this one.
               if (current != uninitialized && current != result) {
                  throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + current + " & " + result + ". This is likely due to a circular dependency.");
               }

               this.instance = result;
               // After the value is stored, get() never reads the delegate again, so dropping it
               // lets it be collected.
               this.delegate = null;
            }
         }
      }

      return result;
   }
}
