/*
 * UI action carrying HeaderStates; as a data class, equal states compare equal.
 */
package unnamed

data class UpdateHeaderStats(@JvmField val headerStates: HeaderStates) : UiAction()
