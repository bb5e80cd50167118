package welredex.ml.monitor;

/**
 * Marks the GeneralResources bundles.
 */
interface IGeneralResources {
}
