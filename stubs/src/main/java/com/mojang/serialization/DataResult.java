// Stand-in for DataFixerUpper: the outcome of a codec, a value or nothing on error.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

public record DataResult<R>(Optional<R> result) {

    public static <R> DataResult<R> success(R value) { return new DataResult<>(Optional.of(value)); }

    public static <R> DataResult<R> error() { return new DataResult<>(Optional.empty()); }

    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return new DataResult<>(result.map(function));
    }
}
