package unnamed

// The config upload's names for the media3 library types and their checker.
typealias MediaType = LibraryType
typealias LibraryChecker = MediaLibraryChecker

fun LibraryChecker.isAvailable(type: MediaType): Boolean = MediaLibraryChecker.isAvailable(type)
