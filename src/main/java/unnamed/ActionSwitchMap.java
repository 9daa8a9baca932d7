/*
 * Builds, once at class load, a table that turns an SdkAction ordinal into a fixed case number
 * from 1 to 15, so a switch can branch on numbers that do not depend on the enum's declaration
 * order.
 */
package unnamed;

public abstract class ActionSwitchMap {
    /**
     * Indexed by ordinal; a slot left at 0 means the action has no case here, e.g.
     * caseByOrdinal[SET_CONSENT.ordinal()] is 7.
     */
    public static final int[] caseByOrdinal;

    // Maps each action to its switch case; constants missing at runtime are skipped.
    static {
        // Sized from values() so every ordinal of the runtime enum is a valid index, including
        // constants that get no case.
        int[] mapping = new int[SdkAction.values().length];
        try {
            mapping[SdkAction.INITIALISE_SDK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.INITIALISE_TASKS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.START_MONITORING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.STOP_MONITORING.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.SCHEDULE_TASK.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.RESCHEDULE_TASKS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.SET_CONSENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.SET_APP_VISIBLE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.POKE_SDK_AFTER_UPGRADE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.SDK_TASK_CONFIG.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.STOP_TASK.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.GET_RUNNING_TASKS.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.SET_REGISTRATION_KEY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.SET_METADATA.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SdkAction.CLEAR_METADATA.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        // Assigned only after all fifteen entries are written, and class initialisation completes
        // before other code can read the field, so no reader sees a half-filled table.
        caseByOrdinal = mapping;
    }
}
