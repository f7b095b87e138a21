/*
 * Log categories with numeric codes; AppLogger tags entries by constant name.
 */
package app.log

enum class LogModule(val code: Int) {
    activity(2),
    network(3),
    login(4),
    user(5),
    gift(6),
    call(7),
    chat(8),
    room(9),
    recharge(10),
    socket(11)
}
