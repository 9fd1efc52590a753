/*
 * Holds one node of a size breakdown: a label, a byte count and child nodes.
 */
package com.gu.toolargetool

data class SizeTree(val key: String, val totalSize: Int, val subTrees: List<SizeTree>)
