// Stand-in for AndroidX's ActivityResultCallback: hears the parsed answer of a launch.
package androidx.activity.result;

public interface c_2 {
    void onActivityResult(Object result);
}
