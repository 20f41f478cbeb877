/*
 * Represents a rock-paper-scissors message as one of three Guess constants. A new instance draws
 * one at random, packData sends its number under "value", and parseData replaces the random pick
 * with the number read back.
 */
package com.talbenex.app.application.chat.extension;

import com.alibaba.fastjson.JSONObject;
import com.talbenex.app.application.util.im.CustomAttachmentType;
import com.talbenex.app.application.util.im.CustomMessageAttachment;

import java.util.Random;

/**
 * 猜拳消息：新建时随机出一个手势
 */
public class GuessAttachment extends CustomMessageAttachment {

    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布"),
        ;

        private final int value;
        private final String description;

        Guess(int value, String description) {
            this.value = value;
            this.description = description;
        }

        /**
         * Maps a wire number to its constant; anything other than 1, 2 or 3, including the 0 that
         * getIntValue gives for a missing key, falls back to Shitou.
         */
        static Guess enumOfValue(int value) {
            for (Guess guess : values()) {
                if (guess.value == value) {
                    return guess;
                }
            }
            return Shitou;
        }

        public String getDescription() {
            return description;
        }
    }

    private Guess guess;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
        // nextInt(3) yields 0 to 2, so adding 1 gives 1 to 3, and each of those matches one
        // constant.
        guess = Guess.enumOfValue(new Random().nextInt(3) + 1);
    }

    @Override
    protected void parseData(JSONObject data) {
        guess = Guess.enumOfValue(data.getIntValue("value"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", guess.value);
        return data;
    }

    public Guess getGuess() {
        return guess;
    }
}
