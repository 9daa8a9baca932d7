package unnamed;

/** A SQL statement and its String arguments, bound from index 1. */
public final class BoundQuery {
   public final String sql;
   public final String[] args;

   private BoundQuery(String sql, int argCount) {
      this.sql = sql;
      this.args = new String[argCount];
   }

   public static BoundQuery acquire(int argCount, String sql) {
      return new BoundQuery(sql, argCount);
   }

   public void bindString(int index, String value) {
      args[index - 1] = value;
   }

   /** Drops the bound values once the query has run. */
   public void release() {
      java.util.Arrays.fill(args, null);
   }
}
