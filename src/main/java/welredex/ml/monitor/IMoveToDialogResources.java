package welredex.ml.monitor;

/**
 * Marks the MoveToDialogResources bundles.
 */
interface IMoveToDialogResources {
}
