/*
 * Robolectric tests of PictureChooser: the sheet rows that launch the gallery, camera or video
 * picker, result handling that accepts only the chooser's own pending request, and the hint shown
 * when camera permission is refused. Rows are tapped by their visible text. Permissions are
 * granted on the application's shadow before a launch, so the pickers start without asking.
 */
package com.zendeto.chat

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chatmedia.PictureChooser
import app.chatmedia.PictureResult
import com.zendeto.chat.common.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PictureChooserTest {
    private lateinit var activity: AppCompatActivity
    private val chooser = PictureChooser()

    @Before
    fun setUp() {
        TestSupport.backend().stop()
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /** Taps the bottom sheet's row with [text]. */
    private fun tapRow(text: String) {
        TestSupport.find(activity.window.decorView, text)!!.performClick()
    }

    private fun grant() = shadowOf(activity.application).grantPermissions(
        "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")

    @Test
    fun cameraGalleryAndVideoLaunchWithTheirLimits() {
        grant()
        // count becomes the gallery intent's max_select_num. The gallery is started with request
        // code 909, which handleResult matches later.
        chooser.launchFromActivity(activity, count = 3)
        tapRow("从相册选择")
        val gallery = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, gallery.intent.action)
        assertEquals("image/*", gallery.intent.type)
        assertEquals(3, gallery.intent.getIntExtra("max_select_num", 0))
        assertEquals(909, gallery.requestCode)

        chooser.launchFromActivity(activity)
        tapRow("拍照")
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivityForResult.intent.action)

        // The video picker starts only after tvConfirm is tapped, and it limits clips to 15
        // seconds through video_max_second.
        chooser.showUploadVideoDialog(activity)
        activity.window.decorView.findViewById<View>(R.id.tvConfirm)!!.performClick()
        val video = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("video/*", video.type)
        assertEquals(15, video.getIntExtra("video_max_second", 0))
    }

    @Test
    fun resultsOfItsOwnRequestOnlyAndTheRefusalDialog() {
        val results = mutableListOf<PictureResult>()
        chooser.resultLiveData.observe(activity) { results.add(it) }
        val data = Intent().setData(android.net.Uri.fromFile(java.io.File("/sdcard/a.jpg")))
        // No launch has happened yet, so even request code 909 is refused and nothing is posted.
        assertFalse(chooser.handleResult(909, Activity.RESULT_OK, data))
        grant()
        // The tag given at launch comes back on the PictureResult with the picked file.
        chooser.launchFromActivity(activity, data = "slot-1")
        tapRow("从相册选择")
        // A request code other than the pending 909 returns false, and results stays empty, as
        // single() below requires.
        assertFalse(chooser.handleResult(1000, Activity.RESULT_OK, data))
        assertTrue(chooser.handleResult(909, Activity.RESULT_OK, data))
        // The path of the returned file URI becomes compressPath of the first item.
        assertEquals("/sdcard/a.jpg", results.single().list[0].compressPath)
        assertEquals("slot-1", results.single().tag)

        // With CAMERA denied, tapping the camera row asks for the permission. Robolectric records
        // the system permission screen as an activity started for result.
        shadowOf(activity.application).denyPermissions("android.permission.CAMERA")
        chooser.launchFromActivity(activity)
        tapRow("拍照")
        // The user refuses on the system's permission screen.
        val screen = shadowOf(activity).nextStartedActivityForResult
        val asked = screen.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals("android.permission.CAMERA", asked[0])
        // Answering every requested permission as denied shows request_take_photo_refuse_hint in
        // tvContent.
        activity.onRequestPermissionsResult(screen.requestCode, asked, IntArray(asked.size) { android.content.pm.PackageManager.PERMISSION_DENIED })
        assertEquals(activity.getString(R.string.request_take_photo_refuse_hint),
            activity.window.decorView.findViewById<TextView>(R.id.tvContent)!!.text.toString())
    }
}
