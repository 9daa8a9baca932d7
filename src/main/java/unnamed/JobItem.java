package unnamed;

/**
 * A trigger that the task scheduler registers by type. Its owner (the scheduler) is the one told
 * when it fires; the trigger is its own task, so the owner lives here.
 */
public abstract class JobItem {
   public final JobItem task = this;
   private TaskOwner owner;

   public abstract TriggerType type();

   public TaskOwner getOwner() {
      return owner;
   }

   public void setOwner(TaskOwner owner) {
      this.owner = owner;
   }
}
