package unnamed

// JobFactory names TriggerCondition's condition enums and sources differently; each name below is
// the same type as the TriggerCondition one, so both files build and run the same triggers.

typealias AppBucket = StandbyBucketCondition
typealias AudioState = AudioCondition
typealias BatteryLevel = BatteryLevelCondition
typealias BatteryState = PowerConnectionCondition
typealias CellTrigger = CellTypeCondition
typealias CellularDataState = NetworkGenerationCondition
typealias ConditionKind = LocationEnabledCondition
typealias ConnState = CellularConnectionCondition
typealias LocationEvent = LocationFixCondition
typealias NetworkConnectionState = NetworkConnectionCondition
typealias ScreenState = ScreenCondition
typealias WifiEvent = NetworkBlockCondition
typealias WifiPower = WifiCondition

typealias ConnectionSource = NetworkConnectionSource
typealias WifiEventSource = NetworkBlockSource
