/*
 * Pairs a page title with the URL to load.
 */
package com.wellaria.zenverex.cdriver.ucenter.entity

class WebUrl(val title: String, val url: String)
