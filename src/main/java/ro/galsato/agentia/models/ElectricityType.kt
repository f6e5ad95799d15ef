/*
 * Three electricity kinds: active, inductive reactive and capacitive reactive.
 */
package ro.galsato.agentia.models

enum class ElectricityType {
    ACTIVE,
    INDUCTIVE_REACTIVE,
    CAPACITIVE_REACTIVE
}
