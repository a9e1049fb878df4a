/*
 * Declares a buffered byte source that is also a Source and a NIO ReadableByteChannel. Its reads
 * cover bytes, shorts, ints and longs in plain and Le-suffixed forms, decimal and hexadecimal
 * longs, byte arrays, ByteStrings and UTF-8 text. It also offers searching, range matching and
 * option selection over the stream.
 */
package unnamed

import java.io.IOException
import java.io.InputStream
import java.nio.channels.ReadableByteChannel

import okio.ByteString

public interface BufferedSource : Source, ReadableByteChannel {
    /**
     * Deprecated function form of the buffer property declared below.
     */
    @Deprecated("Use the buffer property")
    public fun buffer(): Buffer
    @Throws(IOException::class)
    public fun exhausted(): Boolean
    /**
     * Declared with no result, while request below takes the same byte count and returns a
     * Boolean.
     */
    @Throws(IOException::class)
    public fun require(byteCount: Long)
    @Throws(IOException::class)
    public fun request(byteCount: Long): Boolean
    @Throws(IOException::class)
    public fun readByte(): Byte
    @Throws(IOException::class)
    public fun readShort(): Short
    @Throws(IOException::class)
    public fun readShortLe(): Short
    @Throws(IOException::class)
    public fun readInt(): Int
    @Throws(IOException::class)
    public fun readIntLe(): Int
    @Throws(IOException::class)
    public fun readLong(): Long
    @Throws(IOException::class)
    public fun readLongLe(): Long
    @Throws(IOException::class)
    public fun readDecimalLong(): Long
    @Throws(IOException::class)
    public fun readHexadecimalUnsignedLong(): Long
    @Throws(IOException::class)
    public fun skip(byteCount: Long)
    @Throws(IOException::class)
    public fun readByteString(byteCount: Long): ByteString
    @Throws(IOException::class)
    public fun select(options: Options): Int
    @Throws(IOException::class)
    public fun readByteArray(): ByteArray
    @Throws(IOException::class)
    public fun readByteArray(byteCount: Long): ByteArray
    @Throws(IOException::class)
    public fun readFully(sink: ByteArray)
    @Throws(IOException::class)
    public fun readAll(sink: Sink): Long
    @Throws(IOException::class)
    public fun readUtf8(byteCount: Long): String
    @Throws(IOException::class)
    public fun readUtf8LineStrict(): String
    @Throws(IOException::class)
    public fun readUtf8LineStrict(limit: Long): String
    @Throws(IOException::class)
    public fun indexOf(b: Byte, fromIndex: Long, toIndex: Long): Long
    @Throws(IOException::class)
    public fun indexOf(bytes: ByteString): Long
    @Throws(IOException::class)
    public fun indexOfElement(targetBytes: ByteString): Long
    @Throws(IOException::class)
    public fun rangeEquals(offset: Long, bytes: ByteString): Boolean
    /**
     * peek, both forms of buffer and inputStream are the only members declared without
     * IOException.
     */
    public fun peek(): BufferedSource

    public val buffer: Buffer

    /**
     * Unlike readAll, which takes a Sink and returns a Long, this takes a Buffer and an explicit
     * byte count and returns nothing.
     */
    @Throws(IOException::class)
    public fun readTo(sink: Buffer, byteCount: Long)

    public fun inputStream(): InputStream
}
