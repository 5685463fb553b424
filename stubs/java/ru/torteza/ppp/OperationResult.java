// Stand-in for the kiosk platform library: the outcome of a dial-up operation and its text.
package ru.torteza.ppp;

public class OperationResult {

    private final boolean error;
    private final String result;

    public OperationResult(boolean error, String result) {
        this.error = error;
        this.result = result;
    }

    public boolean isError() {
        return error;
    }

    public String getResult() {
        return result;
    }
}
