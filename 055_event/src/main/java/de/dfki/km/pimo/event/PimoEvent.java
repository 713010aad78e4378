package de.dfki.km.pimo.event;

/**
 * A {@link PimoEvent} is a message that is sent via a {@link PimoEventClient} and shared to all other members via the {@link PimoBroker}
 * 
 */
public interface PimoEvent {
}
