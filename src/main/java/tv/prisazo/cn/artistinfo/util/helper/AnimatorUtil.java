/*
 * Returns a new array one slot longer than the input, holding the given animators in their order
 * followed by the extra one; the input array stays unchanged.
 */
package tv.prisazo.cn.artistinfo.util.helper;

import android.animation.Animator;

import androidx.annotation.NonNull;

public class AnimatorUtil {

    private AnimatorUtil() {}

    @NonNull
    public static Animator[] concatAnimators(@NonNull final Animator[] animators, @NonNull final Animator animator ) {

        final Animator[] system = new Animator[animators.length + 1];
        int element = 0;
        for (final Animator object: animators) {
            system[element++] = object;
        }
        system[system.length - 1] = animator;
        return system;
    }

}
