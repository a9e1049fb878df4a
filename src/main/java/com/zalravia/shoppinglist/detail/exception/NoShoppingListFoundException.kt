/*
 * Empty Throwable subclass with no message or cause, usable as a distinct error type.
 */
package com.zalravia.shoppinglist.detail.exception

class NoShoppingListFoundException : Throwable()
