/*
 * Tests OssUploader under Robolectric against the in-process backend from TestSupport. setUp
 * empties OssStore, signs user 1001 in on that backend and stores its uid, session token and
 * profile in UserInfoStore, then builds a bare activity whose cache directory holds the files to
 * upload. The backend is stopped after each test. The first test checks the returned object keys,
 * that /ali/token is requested only once for two files, and the bytes stored under the first key.
 * The second test checks that a missing file gives the callback an empty string, and so does a
 * session token the backend never issued.
 */
package com.zendeto.chat

import androidx.appcompat.app.AppCompatActivity
import app.chatmedia.OssUploader
import app.chatmedia.UserInfoStore
import com.alibaba.sdk.android.oss.OssStore
import com.zendeto.chat.common.net.entity.MyDetailBean
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class UploadTest {
    private val backend = TestSupport.backend()
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        OssStore.reset()
        UserInfoStore.instance.uid = "1001"
        UserInfoStore.instance.token = backend.login("1001")
        // The second field, "80001001", is the segment the first test expects in every upload key,
        // right after the module name.
        UserInfoStore.instance.userInfo = MyDetailBean("1001", "80001001", 1, "小明", null, 2, null)
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    @After
    fun stop() = backend.stop()

    private fun file(name: String, bytes: ByteArray) = File(activity.cacheDir, name).apply { writeBytes(bytes) }

    @Test
    fun filesAreKeptUnderKeysBuiltFromUserTimeAndSign() {
        val a = file("a.jpg", byteArrayOf(1, 2, 3))
        val b = file("b.png", byteArrayOf(4, 5))
        val keys = mutableListOf<String>()
        OssUploader.uploadFiles(activity, "avatar", listOf(a.path, b.path)) { keys.add(it) }
        assertTrue(TestSupport.await { keys.size == 2 })
        // Two files lead to a single token request, so one upload token serves the whole list.
        assertEquals(1, backend.calls.count { it.path == "/ali/token" })
        assertTrue(keys[0].matches(Regex("app/android/avatar/80001001/aliyun-[0-9a-f]{32}\\.jpg")))
        assertTrue(keys[1].endsWith(".png"))
        assertArrayEquals(byteArrayOf(1, 2, 3), OssStore.get("zendeto", keys[0]))
    }

    @Test
    fun aFailedUploadGivesAnEmptyResultAndTheToast() {
        val results = mutableListOf<String>()
        OssUploader.uploadWithCallback(activity, "avatar", File(activity.cacheDir, "missing.jpg").path) { results.add(it) }
        assertTrue(TestSupport.await { results.isNotEmpty() })
        assertEquals("", results.single())
        assertEquals("上传失败", ShadowToast.getTextOfLatestToast())

        // backend.login never returned "expired", so the backend has no session for it and answers
        // the token request with a 401 envelope. The callback still gets an empty string.
        UserInfoStore.instance.token = "expired"
        OssUploader.uploadWithCallback(activity, "avatar", file("c.jpg", byteArrayOf(9)).path) { results.add(it) }
        assertTrue(TestSupport.await { results.size == 2 })
        assertEquals("", results[1])
    }
}
