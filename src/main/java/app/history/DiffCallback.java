/*
 * Two-level equality contract for list diffing: whether two values are the same item, then whether
 * their contents match, with an optional change payload.
 */
package app.history;

import androidx.annotation.NonNull;

public abstract class DiffCallback<Value> {
    /**
     * 判断两个对象是否是相同的样子
     */
    public abstract boolean areItemsTheSame(@NonNull Value oldItem,
                                            @NonNull Value newItem);

    /**
     * 判断两个对象是否是相同的数据
     */
    public abstract boolean areContentsTheSame(@NonNull Value oldItem,
                                               @NonNull Value newItem);

    /**
     * 编排两个对象中对比后有不同的数据
     */
    public Object getChangePayload(@NonNull Value oldItem,
                                   @NonNull Value newItem) {
        // Null by default, meaning no partial-change payload is offered.
        return null;
    }
}
