/*
 * Process-wide static fields holding the latest package purchase details, filled in before a
 * spending is recorded.
 */
package com.welveren.beimnet.ethio_package;

public class GlobalVariables {
    public static double packageCost = 0;
    public static double packageAmount = 0;
    public static String packageType = "";
    public static String phoneNumber;
    public static String purchaseDate = "";
    public static String expenseType = "";

}
