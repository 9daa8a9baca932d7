package unnamed;

/** The NR (5G) states of ServiceState.getNrState() that count as 5G available. */
public enum NrState {
   NOT_RESTRICTED(2),
   CONNECTED(3);

   public final int nrValue;

   NrState(int nrValue) {
      this.nrValue = nrValue;
   }
}
