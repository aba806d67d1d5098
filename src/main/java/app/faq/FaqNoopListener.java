/*
 * Shared stateless implementation of the empty FaqAdapterListener interface, handed to FaqAdapter
 * by FaqFragment.
 */
package app.faq;

public final class FaqNoopListener implements FaqAdapter.FaqAdapterListener {
    public static final FaqNoopListener INSTANCE = new FaqNoopListener();
}
