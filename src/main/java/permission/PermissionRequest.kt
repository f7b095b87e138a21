/*
 * Chains with, permission and onPermissionResult. When something is not yet granted, a headless
 * AskFragment is added; it launches the system request and reports back before removing itself.
 * The callback always gets the whole list that was asked for, plus one flag for all granted.
 */
package permission

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** Asks for runtime permissions and hands on which were asked and whether all were granted. */
class PermissionRequest private constructor(private val activity: FragmentActivity) {
    private var permissions: List<String> = emptyList()

    /**
     * Each call replaces the list rather than adding to it.
     */
    fun permission(vararg names: String) = apply { permissions = names.toList() }

    /** Runs [callback] once the user answered, granted or not; at once when all are granted already. */
    fun onPermissionResult(callback: (List<String>, Boolean) -> Unit) {
        // An empty list passes this check, so the callback runs at once with true.
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            callback(permissions, true)
            return
        }
        // commitNow attaches the fragment synchronously instead of queueing the transaction.
        activity.supportFragmentManager.beginTransaction()
            .add(AskFragment(permissions, callback), null).commitNow()
    }

    /** Holds the request while the system asks the user. */
    class AskFragment(
        private val permissions: List<String> = emptyList(),
        private val callback: (List<String>, Boolean) -> Unit = { _, _ -> },
    ) : Fragment() {
        // Registered in a field initializer, before the fragment is created, as the activity
        // result API requires.
        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            parentFragmentManager.beginTransaction().remove(this).commit()
            // An empty result counts as denied.
            callback(permissions, result.isNotEmpty() && result.values.all { it })
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            launcher.launch(permissions.toTypedArray())
        }
    }

    companion object {
        fun with(activity: FragmentActivity) = PermissionRequest(activity)

        fun isGranted(context: Context?, permission: String) =
            context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
