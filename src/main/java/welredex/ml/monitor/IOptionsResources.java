package welredex.ml.monitor;

/**
 * Marks the OptionsResources bundles.
 */
interface IOptionsResources {
}
