package welredex.ml.monitor;

/**
 * Marks the SyncPropertyResources bundles.
 */
interface ISyncPropertyResources {
}
