package technology.touchmars.template.controller;

/** Marks the REST controllers of the program. */
public interface TouchMarsRestController {
}
