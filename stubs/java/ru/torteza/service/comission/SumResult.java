// Stand-in for the kiosk platform library: a paid-in amount split into payment and commission.
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

public class SumResult {

    private final Sum income;
    private final Sum amount;
    private final Sum commission;

    // Only the sums a receipt shows are kept.
    public SumResult(Sum income, Sum incomeBonus, Sum amount, Sum amountBonus, Sum commission, Sum commissionBonus,
            Sum minimum, Sum maximum) {
        this.income = income;
        this.amount = amount;
        this.commission = commission;
    }

    public Sum getIncome() {
        return income;
    }

    public Sum getAmount() {
        return amount;
    }

    public Sum getCommission() {
        return commission;
    }
}
