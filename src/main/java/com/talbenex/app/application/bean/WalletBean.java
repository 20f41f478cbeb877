/*
 * Holds a wallet as a list of CardBean entries, each with card name, type and number as Strings.
 */
package com.talbenex.app.application.bean;

import java.io.Serializable;
import java.util.List;

public class WalletBean implements Serializable {

    private List<CardBean> card;

    public List<CardBean> getCard() {
        return card;
    }

    public void setCard(List<CardBean> card) {
        this.card = card;
    }

    public static class CardBean implements Serializable {

        private String cardName;
        private String cardType;
        /**
         * cardNo is a String, so leading zeros and long digit runs are kept exactly as set, with
         * no masking or format check here.
         */
        private String cardNo;

        public String getCardName() {
            return cardName;
        }

        public void setCardName(String cardName) {
            this.cardName = cardName;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

    }
}
