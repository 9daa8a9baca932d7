package unnamed;

/** An app of the performance config, with the user's stored choice of it (position -1: none). */
public class AppChoiceItem {
   public int position;
   public AppPerformance app;
   public boolean isChosen;
}
