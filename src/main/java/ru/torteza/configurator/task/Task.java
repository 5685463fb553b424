package ru.torteza.configurator.task;

/**
 * A piece of work for the TaskExecutor: execute runs off the event thread, onResult gets its
 * result on the event thread.
 */
public abstract class Task {

    private final String name;

    public Task() {
        this(null);
    }

    public Task(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public abstract Object execute();

    public abstract void onResult(Object object);
}
