/*
 * Sends events through a transport runtime. dispatch validates the event, the name and the payload
 * transformer, builds an event metadata snapshot stamped with wall-clock and uptime readings and
 * the transformed payload, and then hands a SendTask to the runtime's executor.
 * dispatchWithoutCallback reuses dispatch with an ExceptionThrower as the callback.
 */
package unnamed;

import com.google.android.datatransport.Priority;

import java.util.HashMap;

public final class TransportEventSender implements EventSender {
    public final MessageEncoder encoder;
    public final PayloadTransformer transformer;
    public final TransportContext eventClock;
    public final TransportEvent transport;
    public final String transportName;

    public TransportEventSender(TransportEvent transportEvent, String str, MessageEncoder messageEncoder, PayloadTransformer payloadTransformer, TransportContext transportContext) {
        this.transport = transportEvent;
        this.transportName = str;
        this.encoder = messageEncoder;
        this.transformer = payloadTransformer;
        this.eventClock = transportContext;
    }

    public final void dispatch(EventFactory eventFactory, EventCallback eventCallback) {
        // Each missing input logs a warning and returns without sending or invoking the callback.
        if (eventFactory != null) {
            String str = this.transportName;
            if (str != null) {
                PayloadTransformer payloadTransformer = this.transformer;
                if (payloadTransformer != null) {
                    TransportContext transportContext = this.eventClock;
                    TransportRuntime transportRuntime = transportContext.runtime;
                    // The factory must be an EncodedEvent, since its priority, payload and extras
                    // are read directly, and any other type throws ClassCastException.
                    EncodedEvent encodedEvent = (EncodedEvent) eventFactory;
                    Priority priority = encodedEvent.priority;
                    // withPriority supplies the transport descriptor used for this send, carrying
                    // the event's own priority.
                    TransportEvent transportEvent = this.transport.withPriority(priority);
                    EventMetadataWriter eventMetadataWriter = new EventMetadataWriter();
                    eventMetadataWriter.autoMetadata = new HashMap<>();
                    long now = transportContext.wallClock.now();
                    eventMetadataWriter.eventMillis = Long.valueOf(now);
                    eventMetadataWriter.uptimeMillis = Long.valueOf(transportContext.uptimeClock.now());
                    eventMetadataWriter.transportName = str;
                    // The transformer must return a byte array, or the cast fails.
                    byte[] payload = (byte[]) payloadTransformer.transform(encodedEvent.payload);
                    eventMetadataWriter.encodedPayload = new EncodedPayload(this.encoder, payload);
                    // No event code is ever set here, and a product ID is copied only when extras
                    // exist and carry one.
                    eventMetadataWriter.eventCode = null;
                    EventExtras eventExtras = encodedEvent.extras;
                    if (eventExtras != null) {
                        Integer productId = eventExtras.productId;
                        if (productId != null) {
                            eventMetadataWriter.productId = productId;
                        }
                    }
                    EventMetadataSnapshot eventMetadataSnapshot = eventMetadataWriter.build();
                    // Sending happens on the runtime executor, so unless that executor runs tasks
                    // inline, dispatch returns before the callback runs.
                    transportRuntime.executor.execute(new SendTask(transportRuntime, transportEvent, eventCallback, eventMetadataSnapshot, 3));
                    return;
                }
                ErrorLogger.warn("Null transformer");
                return;
            }
            ErrorLogger.warn("Null transportName");
            return;
        }
        ErrorLogger.warn("Null event");
    }

    public final void dispatchWithoutCallback(EventFactory eventFactory) {
        dispatch(eventFactory, new ExceptionThrower(3));
    }
}
