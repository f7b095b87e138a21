package app.chatmedia

import com.luck.picture.lib.entity.LocalMedia

/** What the picker returned: how it was picked (1 camera, 2 gallery), the media, and the caller's tag and extra. */
class PictureResult(
    val selectMode: Int,
    val list: List<LocalMedia>,
    val tag: Any?,
    val hasVideo: Boolean,
    val extraInt: Int,
)
