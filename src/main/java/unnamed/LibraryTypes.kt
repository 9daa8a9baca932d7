package unnamed

// Lets the config upload ask its checker instance about a library type.
fun MediaLibraryChecker.isAvailable(type: LibraryType): Boolean = MediaLibraryChecker.isAvailable(type)
