package com.zalravia.core.extension

/**
 * The list [times] times over, one copy after the other: [1, 2].repeat(2) is [1, 2, 1, 2]. Used
 * by the goal inspiration screen's endless rows of pictures.
 */
fun <T> List<T>.repeat(times: Int): List<T> = List(times) { this }.flatten()
