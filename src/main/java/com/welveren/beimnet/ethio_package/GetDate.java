package com.welveren.beimnet.ethio_package;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date, with which every purchase screen records its Spendings row.
 */
public class GetDate {
    public static String formatedDate = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
}
