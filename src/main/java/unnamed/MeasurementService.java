package unnamed;

import android.os.IInterface;

/** The binder interface of the measurement service in Google Play services. */
public interface MeasurementService extends IInterface {
}
