package unnamed;

/** Commands sent to the container's command dispatcher. */
public enum CommandTrigger {
   RESCHEDULE_TASK_COMMAND_TRIGGER
}
