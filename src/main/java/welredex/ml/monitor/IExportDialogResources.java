package welredex.ml.monitor;

/**
 * Marks the ExportDialogResources bundles.
 */
interface IExportDialogResources {
}
