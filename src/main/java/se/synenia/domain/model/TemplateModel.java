package se.synenia.domain.model;

/**
 * Base of the content handed to a page template. It holds no state of its own, so update copies
 * nothing here; subclasses copy their own fields.
 */
public class TemplateModel {

    public void update(TemplateModel updated) {
    }
}
