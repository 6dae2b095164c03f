/*
 * Holds the state of encoding one message into codewords: the message as ISO-8859-1 characters,
 * the read position, the output buffer, the chosen symbol layout and the last encodation. Callers
 * advance pos and append codewords, while updateSymbolInfo picks a larger layout as the data
 * grows.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

public final class EncoderContext {
  public final String msg;
  public final StringBuilder codewords;
  public int pos;
  public SymbolShape forcedShape;
  public SymbolLayout symbolInfo;
  public int skipAtEnd;
  public int lastEncodation;

  public EncoderContext(String msg) {
    byte[] msgBinary = msg.getBytes(StandardCharsets.ISO_8859_1);
    StringBuilder sb = new StringBuilder(msgBinary.length);
    for (int i = 0, c = msgBinary.length; i < c; i++) {
      char ch = (char) (msgBinary[i] & 0xff);
      // An unmappable character encodes as '?', so a '?' whose source character differs means the
      // input cannot be represented, while a literal '?' passes. For example, "é" becomes 0xE9 and
      // passes, but "€" becomes '?' and throws.
      if (ch == '?' && msg.charAt(i) != '?') {
        throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
      }
      sb.append(ch);
    }
    this.msg = sb.toString();
    this.forcedShape = SymbolShape.FORCE_NONE;
    this.codewords = new StringBuilder(msg.length());
    lastEncodation = -1;
  }

  public final char currentChar() {
    return msg.charAt(pos);
  }

  public final boolean hasMoreCharacters() {
    // The last skipAtEnd characters count as already consumed.
    return pos < msg.length() - skipAtEnd;
  }

  public final void updateSymbolInfo(int len) {
    // A new layout is looked up only when none exists or len exceeds its data capacity, so the
    // capacity never shrinks.
    if (symbolInfo == null || len > symbolInfo.dataCapacity) {
      this.symbolInfo = SymbolLayout.lookup(len, forcedShape);
    }
  }

  public final void writeChar(char c) {
    codewords.append(c);
  }

}
