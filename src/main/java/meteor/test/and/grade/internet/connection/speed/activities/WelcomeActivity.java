package meteor.test.and.grade.internet.connection.speed.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import unnamed.SpeedtestFragment;
import unnamed.WelcomeThemeSetter;

/**
 * The launcher: leaves the splash theme for the post-splash theme, then shows the speed test.
 */
public class WelcomeActivity extends FragmentActivity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      new WelcomeThemeSetter(this).install();
      super.onCreate(savedInstanceState);
      if (savedInstanceState == null) {
         getFragmentManager().beginTransaction().add(android.R.id.content, new SpeedtestFragment()).commit();
      }
   }
}
