// Stand-in for DataFixerUpper's Either: a left or a right value.
package com.mojang.datafixers.util;

import java.util.function.Function;

public final class Either<L, R> {
    private final L left;
    private final R right;

    private Either(L left, R right) {
        this.left = left;
        this.right = right;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value);
    }

    public <U> U map(Function<? super L, ? extends U> leftMapper, Function<? super R, ? extends U> rightMapper) {
        // A left holding null falls through to rightMapper here, while DataFixerUpper's Left
        // always applies leftMapper.
        return left != null ? leftMapper.apply(left) : rightMapper.apply(right);
    }
}
