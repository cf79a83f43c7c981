/*
 * Exercises GameC's calling rules under Robolectric through the static call helper, which marks a
 * ball and then prepends it to the space-separated call_history. One test calls every ball of a
 * 75-ball game exactly once and checks that the uncalled-index list shrinks to empty and that
 * initStatus refills it. The other checks that the share text covers only calls made after
 * updateLastSharedCallNum, newest first, each with its column letter. Each test builds its own
 * GameC, so no state is shared between them.
 */
package com.ixvarex.snap.bingo.Database.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** GameC's calling rules, as DealerActivity uses them for each call and share. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    // Calls ball num as DealerActivity does: marks it and puts it first in the history.
    static void call(GameC game, int num) {
        game.updateCalledNumStatus(num, true);
        // Prepending keeps the newest call first, and a null history starts as just the number, so
        // calling 5 and then 20 leaves "20 5".
        game.call_history = game.call_history == null ? String.valueOf(num) : num + " " + game.call_history;
    }

    @Test
    public void everyBallIsCalledOnceUntilAllAreCalled() {
        GameC game = new GameC(75);
        assertEquals(75, game.getUnCalledNumbersIndex().size());
        call(game, 1);
        call(game, 15);
        call(game, 75);
        // The list holds zero-based indexes, so ball 1 is index 0 and ball 75 is index 74, which
        // is why 0, 14 and 74 must be absent after calling 1, 15 and 75.
        ArrayList unCalled = game.getUnCalledNumbersIndex();
        assertEquals(72, unCalled.size());
        assertFalse(unCalled.contains(0));
        assertFalse(unCalled.contains(14));
        assertFalse(unCalled.contains(74));
        assertTrue(game.getNumberStatus(15));
        assertFalse(game.getNumberStatus(16));

        Set<Integer> called = new HashSet<>(Arrays.asList(1, 15, 75));
        // Each pass calls the first uncalled index plus one, and the Set rejects a ball that comes
        // back, so the loop ends after the remaining 72 balls with none repeated.
        while (!(unCalled = game.getUnCalledNumbersIndex()).isEmpty()) {
            int num = (Integer) unCalled.get(0) + 1;
            assertTrue("no ball twice", called.add(num));
            call(game, num);
        }
        assertEquals(75, called.size());
        // getBallsSatus gives called over total as text.
        assertEquals("75/75", game.getBallsSatus());
        assertFalse(game.getListOfNumberStatus().contains(false));

        game.initStatus();
        assertEquals(75, game.getUnCalledNumbersIndex().size());
    }

    @Test
    public void shareSendsOnlyTheCallsSinceTheLastShare() {
        GameC game = new GameC(75);
        call(game, 5);
        call(game, 20);
        assertEquals("I 20 B 5 ", game.getTXT75BallsCalledHistoryFromLastShare(false));
        game.updateLastSharedCallNum();
        assertEquals("", game.getTXT75BallsCalledHistoryFromLastShare(false));

        call(game, 1);
        call(game, 15);
        call(game, 40);
        call(game, 61);
        // With true, each entry ends in a newline instead of the trailing space.
        assertEquals("O 61 \nN 40 \nB 15 \nB 1 \n", game.getTXT75BallsCalledHistoryFromLastShare(true));
        game.updateLastSharedCallNum();
        call(game, 51);
        // Whole numbers are compared: 1 and 15 are not the last shared 61.
        assertEquals(Arrays.asList("51"), game.getCalledHistoryFromLastShare());
        // getCalledHistory is not cut at the share mark, so all seven calls made so far are
        // listed.
        assertEquals(7, game.getCalledHistory().size());
    }
}
