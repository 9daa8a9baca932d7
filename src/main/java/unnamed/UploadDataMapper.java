package unnamed;

/** Maps job data for upload (kind 1). */
public class UploadDataMapper {
   public UploadDataMapper(int kind) {
   }
}
