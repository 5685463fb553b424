// Stand-in for the kiosk platform library: an amount of money, kept in kopecks.
package ru.torteza.cash;

public class Sum implements Comparable<Sum> {

    private final long kopecks;

    public Sum() {
        this(0);
    }

    public Sum(double value) {
        kopecks = Math.round(value * 100);
    }

    @Override
    public int compareTo(Sum o) {
        return Long.compare(kopecks, o.kopecks);
    }

    @Override
    public String toString() {
        return String.format("%d.%02d", kopecks / 100, Math.abs(kopecks % 100));
    }
}
