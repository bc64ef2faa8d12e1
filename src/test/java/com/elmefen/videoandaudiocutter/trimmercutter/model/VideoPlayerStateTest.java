/*
 * Checks that a span is valid only when stop exceeds start: a new state and a 2000–2000 span fail,
 * while 2000–6000 passes with a duration of 4000 ms.
 */
package com.elmefen.videoandaudiocutter.trimmercutter.model;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class VideoPlayerStateTest {

    @Test
    public void onlyASpanOfSomeLengthIsValid() {
        VideoPlayerState state = new VideoPlayerState();
        assertFalse(state.isValid());
        state.setStart(2000);
        state.setStop(2000);
        assertFalse(state.isValid());
        state.setStop(6000);
        assertEquals(4000, state.getDuration());
        assertTrue(state.isValid());
    }
}
