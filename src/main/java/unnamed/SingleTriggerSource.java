package unnamed;

/** The source of the battery-changed trigger. */
public class SingleTriggerSource {
}
