package lib.lannovik

/** Whether the app offers the PIN lock (the config's choice); AppManager.getPincodeInfo gives it. */
class PincodeInfo(val isPincodeOn: Boolean)
