// Stand-in for androidx.fragment.app.FragmentActivity (AndroidX fragment AAR): an Activity that hosts Fragments.
package androidx.fragment.app;

public class FragmentActivity extends android.app.Activity {
}
