package app.di;

/**
 * Empty module; providers keep a reference to it but never read from it.
 */
public class AppModule  {

}
