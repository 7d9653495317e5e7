/*
 * Holds an id and a transferred amount, which are read and written only through its getters and
 * setters.
 */
package com.welveren.beimnet.ethio_package;

public class OtherSpendings {
    private int _oid;
    private double _amounttransfred;


    public int get_oid() {
        return _oid;
    }

    public double get_amounttransfred() {
        return _amounttransfred;
    }

    public void set_oid(int _oid) {
        this._oid = _oid;
    }

    public void set_amounttransfred(double _amounttransfred) {
        this._amounttransfred = _amounttransfred;
    }
}
