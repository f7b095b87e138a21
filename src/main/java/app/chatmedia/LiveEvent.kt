/*
 * A MutableLiveData that counts each setValue, so each observer hears only values set after it
 * subscribed.
 */
package app.chatmedia

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/** A value handed to observers once: an observer that comes later does not get it again. */
class LiveEvent<T> : MutableLiveData<T>() {
    private var version = 0

    override fun setValue(value: T) {
        version++
        super.setValue(value)
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // A new observer records the current count, so LiveData's replay of the held value on
        // subscribe is dropped. For example, if the count is 3 at subscribe, the replay is
        // skipped, and the next set makes 4 and is delivered.
        var seen = version
        super.observe(owner) {
            if (seen != version) {
                seen = version
                observer.onChanged(it)
            }
        }
    }
}
