// Stand-in for the kiosk platform library: how a commission is taken.
package ru.torteza.service.comission;

public enum CommissionType {
    Direct
}
