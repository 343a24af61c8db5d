package technology.touchmars.template.model;

/** JsonView marker of the fields a client is meant to see. */
public interface Frontend {
}
