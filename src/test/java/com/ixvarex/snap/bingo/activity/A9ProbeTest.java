package com.ixvarex.snap.bingo.activity;

import android.os.Looper;
import com.ixvarex.snap.bingo.AppHost;
import com.ixvarex.snap.bingo.model.BingoC;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import java.util.ArrayList;
import java.util.List;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class A9ProbeTest {
    void probe() throws Exception {
        PlayActivity a = AppHost.openPlayScreen().get();
        for (int i = 0; i < 20; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50); }
        System.out.println("PROBE decks=" + a.mCardHistoryAdapter.deck_id_l + " dbfile=" + a.getDatabasePath("Bingo_database"));
        List l = new ArrayList();
        BingoC b = new BingoC(BingoC.BingoBalls.BALLS_75); b.deck_id = "leakC"; b.deck_title = "leak"; b.card_title = "c";
        l.add(b.getBingoInDBformat(""));
        a.mBingoViewModel.insertCards(l);
    }
    @Test public void one() throws Exception { probe(); }
    @Test public void two() throws Exception { probe(); }
}
