package unnamed;

/** An ID3 comment frame: a description and its text. */
public final class CommentEntry implements Entry {
   public final String description;
   public final String text;

   public CommentEntry(String description, String text) {
      this.description = description;
      this.text = text;
   }
}
