package unnamed;

/** Storage statistics, rounded with the shared memory rounding. */
public class StorageInfo {
   public StorageInfo(DeviceInfo deviceInfo, ResponseValidator memoryRounding) {
   }
}
