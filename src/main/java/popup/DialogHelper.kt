package popup

import android.content.Context
import com.lxj.xpopup.XPopup

/** The app's popup builder. */
object DialogHelper {
    class Builder(context: Context) : XPopup.Builder(context)
}
