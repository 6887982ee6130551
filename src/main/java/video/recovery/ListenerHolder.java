package video.recovery;

/**
 * Type of RecoveryController.listenerHolder.
 */
public class ListenerHolder {
}
