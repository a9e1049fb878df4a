/*
 * Pretty-prints JSON by tracking nesting depth; endIndent breaks the line only when an item
 * followed beginIndent.
 */
package unnamed

class JsonPrettyWriter(
    writer: JsonOutput,
    private val json: Config
) : JsonTextComposer(writer) {

    private var indentLevel = 0

    override fun beginIndent() {
        setFirstItem(true)
        indentLevel++
    }

    override fun writeNewlineIndent() {
        setFirstItem(false)
        printText("\n")
        // For example, indentLevel 2 writes indentText twice after the newline.
        repeat(indentLevel) { printText(json.settings().indentText()) }
    }

    override fun endIndent() {
        if (isFirstItem()) {
            setFirstItem(false)
        } else {
            writeNewlineIndent()
        }
    }

    override fun writeSpace() {
        printChar(' ')
    }

    override fun decrementIndent() {
        indentLevel--
    }

}
