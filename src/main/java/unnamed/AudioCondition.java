/*
 * Maps each call condition a trigger can test to its TriggerType: on or not on any call, a
 * telephony call or a VoIP call, with one constant for each case.
 */
package unnamed;

/** Call condition of a trigger, read from the AudioManager mode. */
public enum AudioCondition {
   AUDIO_ON_CALL(TriggerType.AUDIO_ON_CALL),
   AUDIO_NOT_ON_CALL(TriggerType.AUDIO_NOT_ON_CALL),
   AUDIO_ON_TELEPHONY_CALL(TriggerType.AUDIO_ON_TELEPHONY_CALL),
   AUDIO_NOT_ON_TELEPHONY_CALL(TriggerType.AUDIO_NOT_ON_TELEPHONY_CALL),
   AUDIO_ON_VOIP_CALL(TriggerType.AUDIO_ON_VOIP_CALL),
   AUDIO_NOT_ON_VOIP_CALL(TriggerType.AUDIO_NOT_ON_VOIP_CALL);

   public final TriggerType triggerType;

   AudioCondition(TriggerType triggerType) {
      this.triggerType = triggerType;
   }
}
