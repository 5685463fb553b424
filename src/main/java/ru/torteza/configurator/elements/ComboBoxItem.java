package ru.torteza.configurator.elements;

/**
 * A combo box or table entry: the object it stands for and the title it shows.
 */
public class ComboBoxItem {

    private final Object object;
    private final String title;

    public ComboBoxItem(Object object, String title) {
        this.object = object;
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    @Override
    public String toString() {
        return title;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ComboBoxItem)) {
            return false;
        }
        Object other = ((ComboBoxItem) o).object;
        return object == null ? other == null : object.equals(other);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }
}
