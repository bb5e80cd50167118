package welredex.ml.monitor;

/**
 * Marks the MenuResources bundles.
 */
interface IMenuResources {
}
