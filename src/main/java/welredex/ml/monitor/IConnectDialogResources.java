package welredex.ml.monitor;

/**
 * Marks the ConnectDialogResources bundles.
 */
interface IConnectDialogResources {
}
