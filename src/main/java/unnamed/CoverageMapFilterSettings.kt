/*
 * Holds coverage-map filter choices; every field but the color-blind flag can change after
 * construction.
 */
package unnamed

data class CoverageMapFilterSettings(
    var is2g3gSelected: Boolean,
    var is4gSelected: Boolean,
    var is5gSelected: Boolean,
    val isColorBlindMap: Boolean,
    var selectedNetworkId: Int,
    var selectedNetworkName: String,
    var selectedNetworkTypeDisplay: String
)
