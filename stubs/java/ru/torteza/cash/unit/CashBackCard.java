// Stand-in for the kiosk platform library: a cash-back card taken in instead of money.
package ru.torteza.cash.unit;

public class CashBackCard {
}
