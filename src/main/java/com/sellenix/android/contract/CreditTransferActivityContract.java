/*
 * Presenter and view pair for a credit transfer: validateCreditInfo gets the coin amount as a
 * string, while proceedTransfer gets it as a double.
 */
package com.sellenix.android.contract;

public interface CreditTransferActivityContract {

    interface Presenter {
        void validateCreditInfo(String sourceAddress, String sellenixCoin, String transferCode);
        void proceedTransfer(String sourceAddress, double sellenixCoin, String transferCode);
    }

    interface View {
        void setCredit(String credit);
        void startProgress();
        void endProgress();
        void setError();
        void close();
        void enableButton(boolean enable);
        void showTransferError(String errorMessage);
        void hideTransferError();
    }

}
