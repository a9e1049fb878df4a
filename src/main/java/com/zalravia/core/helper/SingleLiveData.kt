package com.zalravia.core.helper

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * This class is a MutableLiveData which hands each non-null value to its observer once and then resets itself to null.
 */
class SingleLiveData<T> : MutableLiveData<T>() {

  override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
    super.observe(owner, Observer {
      it?.let {
        observer.onChanged(it)
        // Clearing makes each value deliver once. The null this sets is dropped by the check
        // above.
        setValue(null)
      }
    })
  }
}
