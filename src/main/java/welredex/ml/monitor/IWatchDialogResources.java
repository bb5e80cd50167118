package welredex.ml.monitor;

/**
 * Marks the WatchDialogResources bundles.
 */
interface IWatchDialogResources {
}
