/*
 * Declares an empty class with no fields or methods.
 */
package lantetia.fontscore.upload;

public class writeXML {
}
