/*
 * Data object for one purchase row. The purchase screens create it with the five-argument
 * constructor, and MyDBHandler reads its date, package type, cost, amount and expense type to
 * build an insert.
 */
package com.welveren.beimnet.ethio_package;

public class Spendings {
    /**
     * The five-argument constructor never sets this field, so it stays 0 unless set_pid is called;
     * inserts do not write it, because the database assigns _id.
     */
    private int  _pid;
    private String _date;
    private String _packagetype;
    /**
     * Cost is in Birr; the amount is in the package's own unit, such as MB for the nightly
     * internet bundles.
     */
    private double _packagecost;
    private double _packgaeamount;
    private String _expensetype;

    //empty constructor
    public Spendings(){
    }

    //Constructor to store objects
    public Spendings(String date, String packagetype, double packagecost, double packgaeamount, String expensetype ){
        this._date = date;
        this._packagetype = packagetype;
        this._packagecost = packagecost;
        this._packgaeamount = packgaeamount;
        this._expensetype = expensetype;
    }

    public int get_pid() {
        return _pid;
    }

    public void set_pid(int pid) {
        this._pid = pid;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String date) {
        this._date = date;
    }

    public String get_packagetype() {
        return _packagetype;
    }

    public void set_packagetype(String packagetype) {
        this._packagetype = packagetype;
    }

    public double get_packagecost() {
        return _packagecost;
    }

    public void set_packagecost(double packagecost) {
        this._packagecost = packagecost;
    }

    public double get_packgaeamount() {
        return _packgaeamount;
    }

    public void set_packgaeamount(double packgaeamount) {
        this._packgaeamount = packgaeamount;
    }

    public String get_expensetype() {
        return _expensetype;
    }

    public void set_expensetype(String expensetype) {
        this._expensetype = expensetype;
    }
}
