/*
 * Packs a bingo deck into a shareable link and unpacks it back into card objects. link2share
 * Base64-encodes the two titles, serializes the whole object and appends the URL-safe Base64 of
 * those bytes as the value of the query key. The String constructor reverses this: it accepts only
 * this class during deserialization, gunzips the cards when compressEn is set and decodes the
 * titles. getExtractedCards then cuts the cards string into fixed-width slices, one per card, and
 * checked exceptions escape unchecked through sneakyThrow.
 */
package com.ixvarex.snap.bingo.model;

import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

public class CloudDeckC implements Serializable {

  /**
   * Query key used both to build the link and to strip it again when parsing, so the two sides
   * must agree.
   */
  public static String QUERY_LINK_STR = "b";

  /**
   * Card numbers concatenated at a fixed width per card; when compressEn is set in the serialized
   * form, this holds Base64 of gzip data instead.
   */
  public String cards = "";
  public int nof_cards;
  public int version = 1;
  public boolean compressEn;
  public int numOfBalls;

  public int bgColor = 0xFF1E1E1E;
  public int bgColor_2 = 0xFF1E1E1E;
  public String deck_title = "";
  public String card_title = "";
  public int markColor = 0x99C9C200;
  public int markColor_2 = 0x99C9C200;
  public int unMarkColor = 0xFF2E2E2E;
  public int unMarkColor_2 = 0xFF2E2E2E;
  public String link2BgImage = "";

  public CloudDeckC() {}

  /**
   * Changes the argument itself: its card_title and deck_title are replaced by their Base64 forms
   * before serialization and are not restored afterwards.
   */
  public static String link2share(CloudDeckC bingoDeckC) {
    try {
      bingoDeckC.card_title = Base64.encodeToString(bingoDeckC.card_title.getBytes("UTF-8"),
          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
      bingoDeckC.deck_title = Base64.encodeToString(bingoDeckC.deck_title.getBytes("UTF-8"),
          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

      ByteArrayOutputStream bo = new ByteArrayOutputStream();
      ObjectOutputStream so = new ObjectOutputStream(bo);

      so.writeObject(bingoDeckC);
      String b64_obj = Base64.encodeToString(bo.toByteArray(),
          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);

      // return the link
      return "https://www.cardshare.example/links/cards/" + "?" + QUERY_LINK_STR + "=" + b64_obj;

    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  public CloudDeckC(String b64_obj) {
    try {

      // Removes the first "b=" so both a bare payload and a query fragment such as "b=XYZ" decode
      // to the same bytes.
      byte[] data = Base64.decode(b64_obj.replaceFirst(QUERY_LINK_STR + "=", "").getBytes(),
          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE);
      ByteArrayInputStream bis = new ByteArrayInputStream(data);
      ObjectInputStream ois = new ObjectInputStream(bis) {
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc)
            throws IOException, ClassNotFoundException {
          // Every class descriptor in the stream passes through here, so any class name other than
          // this one stops deserialization with InvalidClassException.
          if (!CloudDeckC.class.getName().equals(desc.getName())) {
            throw new InvalidClassException(desc.getName(), "Unexpected class in shared deck");
          }
          return super.resolveClass(desc);
        }

        @Override
        protected Class<?> resolveProxyClass(String[] interfaces)
            throws IOException, ClassNotFoundException {
          throw new InvalidClassException("Unexpected proxy class in shared deck");
        }
      };
      CloudDeckC aDeck = (CloudDeckC) ois.readObject();

      this.nof_cards = aDeck.nof_cards;
      this.version = aDeck.version;
      this.compressEn = aDeck.compressEn;

      // Compressed cards use standard Base64 of gzip bytes, unlike the URL-safe flags used for the
      // link and the titles.
      if (compressEn) {
        this.cards = decompress(Base64.decode(aDeck.cards.getBytes(), Base64.DEFAULT));
      } else {
        this.cards = aDeck.cards;
      }

      this.numOfBalls = aDeck.numOfBalls;
      // Titles arrive URL-safe Base64 encoded by link2share; the decoded bytes become a String
      // with the platform default charset.
      this.deck_title = new String(Base64.decode(aDeck.deck_title.getBytes("UTF-8"),
          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));
      this.card_title = new String(Base64.decode(aDeck.card_title.getBytes("UTF-8"),
          Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE));

      this.bgColor = aDeck.bgColor;
      this.markColor = aDeck.markColor;
      this.unMarkColor = aDeck.unMarkColor;
      this.bgColor_2 = aDeck.bgColor_2;
      this.markColor_2 = aDeck.markColor_2;
      this.unMarkColor_2 = aDeck.unMarkColor_2;
      this.link2BgImage = aDeck.link2BgImage;

    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Gunzips in 32-byte reads and appends each chunk as text with the default charset; empty or
   * non-gzip input throws, and the exception is rethrown unchecked.
   */
  public static String decompress(byte[] compressed) {
    try {
      ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
      GZIPInputStream gis = new GZIPInputStream(bis, 32);
      StringBuilder string = new StringBuilder();
      byte[] data = new byte[32];
      int bytesRead;
      while ((bytesRead = gis.read(data)) != -1) {
        string.append(new String(data, 0, bytesRead));
      }
      gis.close();
      bis.close();
      return string.toString();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  @Override
  public String toString() {
    return "CloudDeckC{"
        + "cards='" + cards + '\''
        + ", nof_cards=" + nof_cards
        + ", version=" + version
        + ", compressEn=" + compressEn
        + ", numOfBalls=" + numOfBalls
        + ", bgColor=" + bgColor
        + ", bgColor_2=" + bgColor_2
        + ", deck_title='" + deck_title + '\''
        + ", card_title='" + card_title + '\''
        + ", markColor=" + markColor
        + ", markColor_2=" + markColor_2
        + ", unMarkColor=" + unMarkColor
        + ", unMarkColor_2=" + unMarkColor_2
        + ", link2BgImage='" + link2BgImage + '\''
        + '}';
  }

  public ArrayList getExtractedCards() {

    // Eight characters of a random UUID plus "C", shared by every card made in this call.
    String deckID = UUID.randomUUID().toString().substring(0, 8) + "C";
    ArrayList NotebookCards = new ArrayList();

    Log.d("CloudDeckC", "getExtractedCards: numOfBalls= " + numOfBalls);
    Log.d("CloudDeckC", "getExtractedCards: cards.length() = " + cards.length());

    // A 90-ball deck uses 27 characters per card, so 54 characters give two cards whose titles are
    // the card title plus " 1" and " 2". An empty string passes the modulo test and yields an
    // empty list, as does a length that fits neither width.
    if (((cards.length() % 27) == 0) && (numOfBalls == 90)) {
      for(int i = 0; i < (cards.length() / 27); i++) {
        BingoC bingoC = new BingoC(cards.substring(i*27, (1+i)*27));

        bingoC.deck_id = deckID;
        bingoC.deck_title = this.deck_title;
        bingoC.card_title = this.card_title + " " + (i + 1);

        // Only the first color of each pair is copied onto the cards.
        bingoC.markColor = this.markColor;
        bingoC.unMarkColor = this.unMarkColor;
        bingoC.bgColor = this.bgColor;

        NotebookCards.add(bingoC);
      }
    }

    // A 75-ball deck uses 25 characters per card; numOfBalls cannot be both 90 and 75, so at most
    // one of the two loops runs.
    if (((cards.length() % 25) == 0) && (numOfBalls == 75)) {
      for(int i = 0; i < (cards.length() / 25); i++) {
        BingoC bingoC = new BingoC(cards.substring(i*25, (1+i)*25));

        bingoC.deck_id = deckID;
        bingoC.deck_title = this.deck_title;
        bingoC.card_title = this.card_title + " " + (i + 1);

        bingoC.markColor = this.markColor;
        bingoC.unMarkColor = this.unMarkColor;
        bingoC.bgColor = this.bgColor;

        NotebookCards.add(bingoC);
      }
    }

    return NotebookCards;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    throw (T) t;
  }
}
