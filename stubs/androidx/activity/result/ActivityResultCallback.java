// Stand-in for AndroidX's ActivityResultCallback: hears the parsed answer of a launch.
package androidx.activity.result;

public interface ActivityResultCallback<O> {
    void onActivityResult(O result);
}
