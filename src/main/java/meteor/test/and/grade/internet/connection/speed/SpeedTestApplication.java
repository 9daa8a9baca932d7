package meteor.test.and.grade.internet.connection.speed;

import android.app.Application;

import unnamed.AppContainer;
import unnamed.JobFactory;

/**
 * Creates the measurement SDK's container and runs its start-up step on the container's executor.
 */
public class SpeedTestApplication extends Application {
   @Override
   public void onCreate() {
      super.onCreate();
      AppContainer container = new AppContainer(this);
      container.executor().execute(new JobFactory(container, 0));
   }
}
