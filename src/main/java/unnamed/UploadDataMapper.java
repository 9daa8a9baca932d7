package unnamed;

/** Maps job data for upload (kind 1). */
public class UploadDataMapper {
   public final int kind;

   public UploadDataMapper(int kind) {
      this.kind = kind;
   }
}
