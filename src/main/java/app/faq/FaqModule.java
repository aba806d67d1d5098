/*
 * Empty module class. FaqPresenterFactory holds an instance but builds the presenter without it.
 */
package app.faq;

public class FaqModule {
}
