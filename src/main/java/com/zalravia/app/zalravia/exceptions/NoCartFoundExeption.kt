/*
 * A bare Throwable subclass with no message, cause or extra fields.
 */
package com.zalravia.app.zalravia.exceptions

class NoCartFoundExeption : Throwable()
