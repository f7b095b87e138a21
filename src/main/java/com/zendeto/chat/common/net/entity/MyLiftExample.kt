/*
 * Pairs a title with a list of picture strings.
 */
package com.zendeto.chat.common.net.entity

data class MyLiftExample(val pic: List<String>, val title: String)
