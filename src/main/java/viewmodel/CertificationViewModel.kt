/*
 * Holds the three photo keys and the last entered card data, and picks between the photo-review
 * request and the card-only check. Results reach the screen through StateLiveData. The keys must
 * be set before verifyIdCard is called, because the check for all three happens inside the
 * launched coroutine. A screen subscribes with stateDSL to get separate callbacks for success,
 * network failure and any other error.
 */
package viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.certification.repo.CertificationPepository
import com.zendeto.chat.common.base.BaseViewModel
import com.zendeto.chat.common.http.entity.ApiResponse
import com.zendeto.chat.common.http.entity.HttpError
import com.zendeto.chat.common.net.entity.IdCardRequest
import com.zendeto.chat.common.net.entity.NewIdCardRequest
import kotlinx.coroutines.launch

/** Real-name verification: with the three card photos it goes to manual review, without them the backend checks the card. */
class CertificationViewModel : BaseViewModel() {
    /** How the last check ended. */
    class StateLiveData : MutableLiveData<ApiResponse<Any>>() {
        /**
         * Each callback defaults to a no-op, so a screen only sets the ones it needs.
         */
        class States {
            internal var final: () -> Unit = {}
            internal var error: (Int, CharSequence?) -> Unit = { _, _ -> }
            internal var timeout: () -> Unit = {}

            fun doOnFinal(block: () -> Unit) {
                final = block
            }

            fun doOnError(block: (code: Int, msg: CharSequence?) -> Unit) {
                error = block
            }

            fun doOnTimeout(block: () -> Unit) {
                timeout = block
            }
        }

        /**
         * Every call adds another observer, so calling it twice for one owner fires both sets of
         * callbacks.
         */
        fun stateDSL(owner: LifecycleOwner, block: States.() -> Unit) {
            val states = States().apply(block)
            observe(owner) {
                when {
                    it.isSuccess -> states.final()
                    // The network-error code that ApiRepo gives for I/O failures goes to timeout
                    // rather than to error.
                    it.code == HttpError.NETWORK_ERROR.code -> states.timeout()
                    else -> states.error(it.code, it.msg)
                }
            }
        }
    }

    private val repository = CertificationPepository()
    val state = StateLiveData()
    private var cardBack = ""
    private var cardFront = ""
    private var people = ""
    /**
     * Replaced by every verifyIdCard call before its request starts, so getIdCardInfo returns the
     * latest attempt even while that attempt is still running.
     */
    private var idCard = IdCardRequest("", "")

    fun setCardBackImg(key: String) {
        cardBack = key
    }

    fun setCardFrontImg(key: String) {
        cardFront = key
    }

    fun setPeopleImg(key: String) {
        people = key
    }

    fun getIdCardInfo(): IdCardRequest = idCard

    /** Checks the card; [type] 2 resubmits after the user confirmed a sex mismatch. The photo path ends in [onSuccess]. */
    fun verifyIdCard(name: String, number: String, type: Int = 1, onSuccess: () -> Unit) {
        idCard = IdCardRequest(name, number, type)
        viewModelScope.launch {
            // If any of the three keys is still empty, the card-only request is sent. Only that
            // request carries type, because NewIdCardRequest is built from the name, the number
            // and the three keys.
            if (listOf(cardBack, cardFront, people).all { it.isNotEmpty() }) {
                val response = repository.newVerifyIdCard(NewIdCardRequest(name, number, cardFront, cardBack, people))
                // On the photo path a success calls onSuccess and never touches state, so
                // doOnFinal does not run; only failures reach state.
                if (response.isSuccess) onSuccess() else state.value = response
            } else {
                // The card-only path posts every result to state, whether it succeeded or not.
                state.value = repository.verifyIdCard(idCard)
            }
        }
    }
}
