/*
 * Loads an emoji catalog from the app's assets once, when the object is first used, and exposes
 * the entries by index along with a regex for bracketed emoji text. The init block parses
 * emoji/new_emoji.xml with a SAX handler that adds entries straight into the shared items list. It
 * then compiles the pattern.
 */
package app.chatmedia

import android.content.Context
import android.util.Xml
import com.zendeto.chat.common.base.BaseApplication
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.regex.Pattern
import org.xml.sax.Attributes
import org.xml.sax.SAXException
import org.xml.sax.helpers.DefaultHandler

/**
 * 表情管理器
 */
object EmojiManager {
    // XML中单个表情的文本与资源路径
    class EmojiCatalogItem(var text: String, var assetPath: String)
    /**
     * Parsing keeps state. catalogTitle holds the Title of the most recent Catalog element, so
     * each e element belongs to the Catalog before it.
     */
    private class CatalogXmlHandler : DefaultHandler() {

        var catalogTitle: String = ""

        /**
         * An IO or parse error is only printed, so items keeps whatever was added before the
         * error, which may be nothing.
         */
        fun loadFromAssets(context: Context, path: String?) {
            var inputStream: InputStream? = null
            try {
                inputStream = context.assets.open(path!!)
                Xml.parse(inputStream, Xml.Encoding.UTF_8, this)
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: SAXException) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Both fields of each item are set from the e element's text attribute. Entries under any
         * catalog other than default are dropped.
         */
        @Throws(SAXException::class)
        override fun startElement(uri: String, localName: String, qName: String, attributes: Attributes) {
            if (localName == "Catalog") {
                catalogTitle = attributes.getValue(uri, "Title")
            } else if (localName == "e") {
                val text = attributes.getValue(uri, "text")
                val emoji = EmojiCatalogItem(text, text)

                // 只收集 default 分组的表情
                if (catalogTitle == "default") {
                    items.add(emoji)
                }
            }
        }
    }

    val count: Int
        get() = items.size

    fun getEmojiText(position: Int): String? {
        if (position >= 0 && position < items.size) {
            return items[position].text
        }
        return null
    }

    /**
     * Returns the same value as getEmojiText. Both return null for an index outside 0 until count.
     */
    fun getEmojiName(position: Int): String? {
        if (position >= 0 && position < items.size) {
            return items[position].text
        }
        return null
    }


    private fun loadCatalog(context: Context, assetPath: String) {
        CatalogXmlHandler().loadFromAssets(context, assetPath)
    }

    private fun compilePattern(): Pattern {
        return Pattern.compile(patternOfDefault())
    }
    // 匹配如 [微笑] 的表情文本
    private fun patternOfDefault(): String {

        // Matches one to ten characters other than an opening bracket, inside brackets. "[smile]"
        // matches, and in "[[ab]" only "[ab]" matches.
        return "\\[[^\\[]{1,10}\\]"
    }

    const val emojiDir = "emoji/"

    /**
     * This must stay declared above init. Initializers run in source order, so the parser adds its
     * entries to this list, and no later assignment replaces them.
     */
    private var items: MutableList<EmojiCatalogItem> = ArrayList()

    var pattern: Pattern? = null //正则-使用
        private set

    init {
        val context = BaseApplication.instance
        val catalogFile = emojiDir + "new_emoji.xml"
        loadCatalog(context, catalogFile)
        pattern = compilePattern()

    }
}
