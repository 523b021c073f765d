/*
 * AnimationHelper calls this with three nulls when its pulse animation ends.
 */
package ads;

public interface PulseCallback {

    public void onResult(Object arg1, Object arg2, Object arg3);

}
