// Stand-in for the kiosk platform library: one payment with everything its receipt shows.
package ru.torteza.operation;

import java.util.LinkedHashMap;
import java.util.Map;

import ru.torteza.cash.Keeper;
import ru.torteza.input.model.InputElement;
import ru.torteza.reference.point.Dealer;
import ru.torteza.reference.point.Point;
import ru.torteza.reference.service.Service;
import ru.torteza.service.comission.Commission;
import ru.torteza.service.comission.SumResult;

public class Operation {

    private final Map<String, String> form = new LinkedHashMap<>();
    private final Map<String, String> titles = new LinkedHashMap<>();
    private final Map<String, String> views = new LinkedHashMap<>();
    private final Map<String, InputElement> inputElements = new LinkedHashMap<>();
    private int checkNumber;
    private long idOperation;
    private Commission commission;
    private Keeper keeper;
    private Service service;
    private SumResult sumResult;
    private Dealer dealer;
    private Point point;

    public Map<String, String> getForm() {
        return form;
    }

    public Map<String, String> getTitles() {
        return titles;
    }

    public Map<String, String> getViews() {
        return views;
    }

    public Map<String, InputElement> getInputElements() {
        return inputElements;
    }

    public int getCheckNumber() {
        return checkNumber;
    }

    public void setCheckNumber(int checkNumber) {
        this.checkNumber = checkNumber;
    }

    public long getIdOperation() {
        return idOperation;
    }

    public void setIdOperation(long idOperation) {
        this.idOperation = idOperation;
    }

    public Commission getCommission() {
        return commission;
    }

    public void setCommission(Commission commission) {
        this.commission = commission;
    }

    public Keeper getKeeper() {
        return keeper;
    }

    public void setKeeper(Keeper keeper) {
        this.keeper = keeper;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public SumResult getSumResult() {
        return sumResult;
    }

    public void setSumResult(SumResult sumResult) {
        this.sumResult = sumResult;
    }

    public Dealer getDealer() {
        return dealer;
    }

    public void setDealer(Dealer dealer) {
        this.dealer = dealer;
    }

    public Point getPoint() {
        return point;
    }

    public void setPoint(Point point) {
        this.point = point;
    }
}
