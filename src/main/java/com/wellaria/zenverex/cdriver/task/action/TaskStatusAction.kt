/*
 * Declares an interface with no members of its own; its nested Callbacks class holds four
 * no-argument function objects, and each one's invoke delegates to a perform method whose body is
 * empty.
 */
package com.wellaria.zenverex.cdriver.task.action

interface TaskStatusAction {

  /**
   * Because all four objects are private, only code inside Callbacks can reach them.
   */
  class Callbacks {
    private object ShowLayoutCallback : ( () -> Unit) {
      override fun invoke() {
        perform()
      }

      fun perform() {
      }
    }

    private object ShowLayoutAltCallback : ( () -> Unit) {
      override fun invoke() {
        perform()
      }

      fun perform() {
      }
    }

    private object ShowErrorCallback : ( () -> Unit) {
      override fun invoke() {
        perform()
      }

      fun perform() {
      }
    }

    private object ShowEmptyCallback : ( () -> Unit) {
      override fun invoke() {
        perform()
      }

      fun perform() {
      }
    }
  }

}
