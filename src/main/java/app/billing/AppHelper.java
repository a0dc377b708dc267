package app.billing;

import android.content.Context;

import java.util.Currency;

import app.store.SharedPrefs;

class AppHelper {
    static boolean isDebuggable(Context context) {
        return SharedPrefs.isDebuggable(context);
    }

    // The amount in the currency's smallest unit (cents for USD); unchanged for an unknown currency.
    static double convertUnit(String currency, double amount) {
        try {
            return amount * Math.pow(10, Currency.getInstance(currency).getDefaultFractionDigits());
        } catch (Exception e) {
            return amount;
        }
    }
}
