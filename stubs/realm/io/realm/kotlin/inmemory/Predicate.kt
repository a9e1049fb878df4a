// In-memory stand-in for Realm Kotlin (io.realm.kotlin), written for this project: Realm Kotlin
// ships no native library for Linux arm64 JVMs, so the app runs on this small replacement of the
// calls it makes. Not Realm's code; data lives in memory only.
package io.realm.kotlin.inmemory

import io.realm.kotlin.types.TypedRealmObject

/** A parsed query predicate; see RealmQuery for the language. */
internal class Predicate private constructor(private val root: Node, val paths: List<List<String>>) {

    fun matches(obj: Any, args: List<Any?>): Boolean = root.eval(obj, args)

    companion object {
        private val COMPARISONS = setOf("=", "==", "!=", "<>", "<", ">", "<=", ">=")
        // Realm's query language also has LIKE, with ? and * wildcards, but this stub leaves it
        // out of this set, so a LIKE comparison fails with "expected an operator".
        private val WORD_OPERATORS = setOf("IN", "BETWEEN", "CONTAINS", "BEGINSWITH", "ENDSWITH")
        private val TWO_CHAR_SYMBOLS = setOf("==", "!=", "<>", "<=", ">=", "&&", "||")

        fun parse(text: String): Predicate {
            val parser = Parser(text)
            return Predicate(parser.parseAll(), parser.paths)
        }

        /** The values a dotted path leads to; a path through a list gives every element's value. */
        fun resolve(obj: Any, path: List<String>): Values {
            var current: List<Any?> = listOf(obj)
            var multi = false
            for (part in path) {
                val next = ArrayList<Any?>()
                for (item in current) {
                    if (item == null) {
                        if (!multi) next += null
                        continue
                    }
                    val value = ClassInfo.of(item.javaClass).field(part).get(item)
                    if (value is Collection<*>) {
                        multi = true
                        next.addAll(value)
                    } else {
                        next += value
                    }
                }
                current = next
            }
            return Values(current, multi)
        }

        fun compare(a: Any?, b: Any?): Int? = when {
            a == null || b == null -> null
            a is Number && b is Number -> compareNumbers(a, b)
            a is String && b is String -> a.compareTo(b)
            a is Boolean && b is Boolean -> a.compareTo(b)
            a.javaClass == b.javaClass && a is Comparable<*> -> @Suppress("UNCHECKED_CAST") (a as Comparable<Any>).compareTo(b)
            else -> null
        }

        fun equal(a: Any?, b: Any?, ignoreCase: Boolean): Boolean = when {
            a == null || b == null -> a == null && b == null
            a is Number && b is Number -> compareNumbers(a, b) == 0
            a is String && b is String -> a.equals(b, ignoreCase)
            a is TypedRealmObject && b is TypedRealmObject ->
                a === b || Registry.get(a)?.let { m -> Registry.rowIdIn(m.store, b) == m.rowId } == true
            a is ByteArray && b is ByteArray -> a.contentEquals(b)
            else -> a == b
        }

        private fun compareNumbers(a: Number, b: Number): Int =
            if (a is Double || a is Float || b is Double || b is Float) a.toDouble().compareTo(b.toDouble())
            else a.toLong().compareTo(b.toLong())
    }

    class Values(val items: List<Any?>, val multi: Boolean)

    private sealed interface Node {
        fun eval(obj: Any, args: List<Any?>): Boolean
    }

    private class Constant(val value: Boolean) : Node {
        override fun eval(obj: Any, args: List<Any?>) = value
    }

    private class And(val left: Node, val right: Node) : Node {
        override fun eval(obj: Any, args: List<Any?>) = left.eval(obj, args) && right.eval(obj, args)
    }

    private class Or(val left: Node, val right: Node) : Node {
        override fun eval(obj: Any, args: List<Any?>) = left.eval(obj, args) || right.eval(obj, args)
    }

    private class Not(val inner: Node) : Node {
        override fun eval(obj: Any, args: List<Any?>) = !inner.eval(obj, args)
    }

    private sealed interface Operand {
        fun resolve(obj: Any, args: List<Any?>): Values
    }

    private class PathOperand(val path: List<String>) : Operand {
        override fun resolve(obj: Any, args: List<Any?>): Values = Predicate.resolve(obj, path)
    }

    private class ArgOperand(val index: Int) : Operand {
        override fun resolve(obj: Any, args: List<Any?>): Values {
            if (index >= args.size) throw IllegalArgumentException("Query has no argument \$$index")
            return when (val value = args[index]) {
                is Collection<*> -> Values(value.toList(), true)
                is Array<*> -> Values(value.toList(), true)
                else -> Values(listOf(value), false)
            }
        }
    }

    private class LiteralOperand(val value: Any?) : Operand {
        override fun resolve(obj: Any, args: List<Any?>) = Values(listOf(value), false)
    }

    private class ListOperand(val items: List<Operand>) : Operand {
        override fun resolve(obj: Any, args: List<Any?>) = Values(items.flatMap { it.resolve(obj, args).items }, true)
    }

    private class Comparison(val op: String, val left: Operand, val right: Operand, val ignoreCase: Boolean) : Node {
        override fun eval(obj: Any, args: List<Any?>): Boolean {
            val l = left.resolve(obj, args).items
            val r = right.resolve(obj, args).items
            return when (op) {
                "IN" -> l.any { a -> r.any { b -> equal(a, b, ignoreCase) } }
                "BETWEEN" -> {
                    if (r.size != 2) throw IllegalArgumentException("BETWEEN needs two values: {low, high}")
                    l.any { a ->
                        val low = compare(a, r[0])
                        val high = compare(a, r[1])
                        low != null && high != null && low >= 0 && high <= 0
                    }
                }
                else -> l.any { a -> r.any { b -> test(a, b) } }
            }
        }

        private fun test(a: Any?, b: Any?): Boolean = when (op) {
            "=", "==" -> equal(a, b, ignoreCase)
            "!=", "<>" -> !equal(a, b, ignoreCase)
            "<" -> compare(a, b)?.let { it < 0 } == true
            "<=" -> compare(a, b)?.let { it <= 0 } == true
            ">" -> compare(a, b)?.let { it > 0 } == true
            ">=" -> compare(a, b)?.let { it >= 0 } == true
            "CONTAINS" -> a is String && b is String && a.contains(b, ignoreCase)
            "BEGINSWITH" -> a is String && b is String && a.startsWith(b, ignoreCase)
            "ENDSWITH" -> a is String && b is String && a.endsWith(b, ignoreCase)
            else -> throw IllegalStateException(op)
        }
    }

    private enum class Kind { WORD, ARG, STRING, NUMBER, SYMBOL, MODIFIER, END }

    private class Token(val kind: Kind, val text: String, val value: Any? = null)

    private class Parser(private val text: String) {
        private val tokens = tokenize()
        private var pos = 0
        val paths = ArrayList<List<String>>()

        fun parseAll(): Node {
            val node = parseOr()
            // Realm accepts SORT(...), DISTINCT(...) and LIMIT(...) after the predicate, but this
            // stub fails on them here as unexpected text after the predicate.
            if (peek().kind != Kind.END) fail("unexpected '${peek().text}'")
            return node
        }

        private fun peek() = tokens[pos]

        private fun next() = tokens[pos++]

        private fun isWord(word: String) = peek().kind == Kind.WORD && peek().text.equals(word, ignoreCase = true)

        private fun isSymbol(symbol: String) = peek().kind == Kind.SYMBOL && peek().text == symbol

        private fun expectSymbol(symbol: String) {
            if (!isSymbol(symbol)) fail("expected '$symbol'")
            pos++
        }

        private fun fail(message: String): Nothing =
            throw IllegalArgumentException("Invalid query \"$text\": $message")

        private fun parseOr(): Node {
            var node = parseAnd()
            while (isWord("OR") || isSymbol("||")) {
                pos++
                node = Or(node, parseAnd())
            }
            return node
        }

        private fun parseAnd(): Node {
            var node = parseNot()
            while (isWord("AND") || isSymbol("&&")) {
                pos++
                node = And(node, parseNot())
            }
            return node
        }

        private fun parseNot(): Node {
            if (isWord("NOT") || isSymbol("!")) {
                pos++
                return Not(parseNot())
            }
            return parsePrimary()
        }

        private fun parsePrimary(): Node {
            if (isSymbol("(")) {
                pos++
                val node = parseOr()
                expectSymbol(")")
                return node
            }
            if (isWord("TRUEPREDICATE")) return Constant(true).also { pos++ }
            if (isWord("FALSEPREDICATE")) return Constant(false).also { pos++ }
            val left = parseOperand()
            val opToken = next()
            val op = when {
                opToken.kind == Kind.SYMBOL && opToken.text in COMPARISONS -> opToken.text
                opToken.kind == Kind.WORD && opToken.text.uppercase() in WORD_OPERATORS -> opToken.text.uppercase()
                else -> fail("expected an operator, found '${opToken.text}'")
            }
            var ignoreCase = false
            if (peek().kind == Kind.MODIFIER) {
                val modifier = next().text
                // Realm accepts [c], [d] and [cd] to ignore case and diacritics, but this stub
                // accepts only [c] and rejects any other modifier with an
                // IllegalArgumentException.
                if (modifier != "c") fail("unsupported modifier [$modifier]")
                ignoreCase = true
            }
            return Comparison(op, left, parseOperand(), ignoreCase)
        }

        private fun parseOperand(): Operand {
            val token = next()
            return when (token.kind) {
                Kind.ARG -> ArgOperand(token.value as Int)
                Kind.STRING, Kind.NUMBER -> LiteralOperand(token.value)
                Kind.SYMBOL -> {
                    if (token.text != "{") fail("unexpected '${token.text}'")
                    val items = ArrayList<Operand>()
                    if (!isSymbol("}")) {
                        items += parseOperand()
                        while (isSymbol(",")) {
                            pos++
                            items += parseOperand()
                        }
                    }
                    expectSymbol("}")
                    ListOperand(items)
                }
                // ANY and SOME are skipped here as in Realm, but ALL and NONE have no case. Unlike
                // Realm, which applies them to every element or to none, this stub reads them as
                // field paths, and the query then fails when the real path follows them instead of
                // an operator.
                Kind.WORD -> when (token.text.lowercase()) {
                    "true" -> LiteralOperand(true)
                    "false" -> LiteralOperand(false)
                    "null", "nil" -> LiteralOperand(null)
                    "any", "some" -> parseOperand()
                    else -> token.text.split('.').also { paths += it }.let(::PathOperand)
                }
                else -> fail("unexpected end")
            }
        }

        private fun tokenize(): List<Token> {
            val out = ArrayList<Token>()
            var i = 0
            while (i < text.length) {
                val c = text[i]
                when {
                    c.isWhitespace() -> i++
                    c == '$' -> {
                        var j = i + 1
                        while (j < text.length && text[j].isDigit()) j++
                        if (j == i + 1) fail("argument without a number")
                        out += Token(Kind.ARG, text.substring(i, j), text.substring(i + 1, j).toInt())
                        i = j
                    }
                    c == '\'' || c == '"' -> {
                        val sb = StringBuilder()
                        var j = i + 1
                        while (j < text.length && text[j] != c) {
                            if (text[j] == '\\' && j + 1 < text.length) j++
                            sb.append(text[j])
                            j++
                        }
                        if (j >= text.length) fail("unterminated string")
                        out += Token(Kind.STRING, sb.toString(), sb.toString())
                        i = j + 1
                    }
                    c.isDigit() || (c == '-' && i + 1 < text.length && text[i + 1].isDigit()) -> {
                        var j = i + 1
                        while (j < text.length && (text[j].isDigit() || text[j] == '.')) j++
                        val number = text.substring(i, j)
                        out += Token(Kind.NUMBER, number, if ('.' in number) number.toDouble() else number.toLong())
                        i = j
                    }
                    c == '[' -> {
                        val end = text.indexOf(']', i)
                        if (end < 0) fail("unterminated modifier")
                        out += Token(Kind.MODIFIER, text.substring(i + 1, end).trim().lowercase())
                        i = end + 1
                    }
                    c.isLetter() || c == '_' || c == '@' -> {
                        var j = i + 1
                        // Letting '@' into words keeps paths such as items.@count or name.@size as
                        // one token. Unlike Realm, which counts the list or measures the string,
                        // this stub looks the part up as a field named that way.
                        while (j < text.length && (text[j].isLetterOrDigit() || text[j] in "_.@")) j++
                        out += Token(Kind.WORD, text.substring(i, j))
                        i = j
                    }
                    else -> {
                        val two = if (i + 1 < text.length) text.substring(i, i + 2) else ""
                        val symbol = when {
                            two in TWO_CHAR_SYMBOLS -> two
                            c in "=<>!(){}," -> c.toString()
                            else -> fail("unexpected character '$c'")
                        }
                        out += Token(Kind.SYMBOL, symbol)
                        i += symbol.length
                    }
                }
            }
            out += Token(Kind.END, "end of query")
            return out
        }
    }
}
