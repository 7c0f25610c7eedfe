package android.support.v4.app;

/**
 * Stand-in for the support library's DialogFragment (its aar is not loadable here): the framework
 * DialogFragment, shown on the framework fragment manager.
 */
public class DialogFragment extends android.app.DialogFragment {
}
