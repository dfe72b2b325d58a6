/*
 * Marker interface that narrows ActionSource for view-based sources and adds no members.
 */
package app.compose;

public interface ViewActionSource extends ActionSource {
}
