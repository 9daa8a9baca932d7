package unnamed;

/** Uploads stored job results to the endpoints, signed with the HMAC-header mapper. */
public class JobResultsUploader {
   public JobResultsUploader(EndpointsHolder endpoints, Object resultsRepo, TypedHolder sentResults, UploadDataMapper mapper, Object transport, ConfigMapper hmacHeader, ResourceHolder resources, Object configHolder) {
   }
}
