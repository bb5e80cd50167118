package welredex.ml.monitor;

/**
 * Marks the CSVFileResources bundles.
 */
interface ICSVFileResources {
}
