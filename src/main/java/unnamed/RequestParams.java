package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** Parameters of a remote request, sent as a bundle. */
public class RequestParams implements Parcelable {
   public final Bundle data = new Bundle();

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      dest.writeBundle(data);
   }
}
