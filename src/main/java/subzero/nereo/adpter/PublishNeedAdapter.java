/*
 * Declares PublishNeedAdapter as an empty class with no fields or methods.
 */
package subzero.nereo.adpter;

public class PublishNeedAdapter {
}
