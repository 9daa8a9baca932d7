package unnamed;

/** The video-info validator of token-validated streams (playback type 4). */
public class TokenValidator extends ResponseValidator {
   public TokenValidator(String token) {
      super(25);
   }
}
