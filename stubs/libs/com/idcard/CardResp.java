/*
 * Stand-in for the ID-card scanner's result (com.idcard, not served): the card's number as the
 * scanner hands it back, as JSON under "idcard".
 */
package com.idcard;

public class CardResp {
    private String cardNumber;

    public CardResp(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCardNumber() {
        return cardNumber;
    }
}
