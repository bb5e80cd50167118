package welredex.ml.monitor;

/**
 * What a status keeps so that the format that read it can save it again.
 */
interface MLStatusSaveInfo {
}
