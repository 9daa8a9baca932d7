package unnamed;

/** An ID3 internal ("----") frame: a domain, a name and its text. */
public final class InternalEntry implements Entry {
   public final String domain;
   public final String name;
   public final String text;

   public InternalEntry(String domain, String name, String text) {
      this.domain = domain;
      this.name = name;
      this.text = text;
   }
}
