package unnamed

// The card scanner's name for TaskRunnable (its case 28 binds the preview and the frames' reader to the back camera).
typealias ProviderListener = TaskRunnable
