// Stand-in for Forge's LazyOptional: a capability value that may be absent.
package net.minecraftforge.common.util;

public class LazyOptional<T> {
    private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);
    private final NonNullSupplier<T> supplier;

    private LazyOptional(NonNullSupplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(NonNullSupplier<T> supplier) {
        return supplier == null ? empty() : new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() { return (LazyOptional<T>) EMPTY; }

    public boolean isPresent() { return supplier != null; }

    public void ifPresent(NonNullConsumer<? super T> consumer) {
        if (supplier != null) consumer.accept(supplier.get());
    }

    /**
     * Calls the supplier on every use, unlike Forge, which resolves it once and caches it.
     */
    public T orElse(T other) { return supplier != null ? supplier.get() : other; }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() { return (LazyOptional<X>) this; }
}
