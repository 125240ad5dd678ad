package com.sellenix.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** HomeActivityPresenter plays the private-chat tone by the number 2131820544, not by R. */
public class MessageToneTest {

    @Test
    public void theNumberThePresenterPlaysIsTheMessageTone() {
        assertEquals(2131820544, R.raw.message_tone);
    }
}
