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

    public double getValue() {
        return kopecks / 100.0;
    }

    public Sum add(Sum other) {
        return new Sum((kopecks + other.kopecks) / 100.0);
    }

    public Sum multiply(int count) {
        return new Sum(kopecks * count / 100.0);
    }

    @Override
    public int compareTo(Sum o) {
        return Long.compare(kopecks, o.kopecks);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Sum && ((Sum) o).kopecks == kopecks;
    }

    @Override
    public int hashCode() {
        return (int) kopecks;
    }

    @Override
    public String toString() {
        return String.format("%d.%02d", kopecks / 100, Math.abs(kopecks % 100));
    }
}
