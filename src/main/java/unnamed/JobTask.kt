package unnamed

// JobFactory's name for the base of every job it builds.
typealias JobTask = Job
