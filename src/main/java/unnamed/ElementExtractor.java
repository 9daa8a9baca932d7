package unnamed;

/** Extracts information elements; the int picks the role (24 wifi info, 17 clock compat, 5 test results). */
public class ElementExtractor {
   public final int kind;

   public ElementExtractor(int kind) {
      this.kind = kind;
   }
}
