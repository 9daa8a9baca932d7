package unnamed;

/** Extracts information elements; the int names the role (24 wifi info, 17 clock compat, 5 test results). */
public class ElementExtractor {
   public ElementExtractor(int kind) {
   }
}
