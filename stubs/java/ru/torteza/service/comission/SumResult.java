// Stand-in for the kiosk platform library: how a paid-in amount splits into payment and commission.
package ru.torteza.service.comission;

import ru.torteza.cash.Sum;

public class SumResult {

    private final Sum income;
    private final Sum incomeBonus;
    private final Sum amount;
    private final Sum amountBonus;
    private final Sum commission;
    private final Sum commissionBonus;
    private final Sum minimum;
    private final Sum maximum;

    public SumResult(Sum income, Sum incomeBonus, Sum amount, Sum amountBonus, Sum commission, Sum commissionBonus,
            Sum minimum, Sum maximum) {
        this.income = income;
        this.incomeBonus = incomeBonus;
        this.amount = amount;
        this.amountBonus = amountBonus;
        this.commission = commission;
        this.commissionBonus = commissionBonus;
        this.minimum = minimum;
        this.maximum = maximum;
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
