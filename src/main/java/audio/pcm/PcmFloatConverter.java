package audio.pcm;

import java.nio.ByteBuffer;

/**
 * A PcmFloatConverter that converts integer PCM audio data to 32-bit floats. Integer samples are
 * left-aligned to 32 bits and scaled by 2^-31, so the values are normalized independently of the
 * encoding that is being converted from.
 */
public final class PcmFloatConverter extends V0.j_2 {


  // A result with the bits of the canonical NaN is written as 0.
  public static final int CANONICAL_NAN_BITS = Float.floatToIntBits(Float.NaN);

  /**
   * The multiplier is 2^-31, and the product is computed in double, so it cannot overflow. For
   * example, 0x40000000 gives 0.5 and Integer.MIN_VALUE gives -1.0.
   */
  public static void putNormalizedFloat(int value, ByteBuffer output) {
    int floatBits = Float.floatToIntBits((float) (value * 4.656612875245797e-10));
    int floatToWrite = floatBits == CANONICAL_NAN_BITS ? Float.floatToIntBits(0.0f) : floatBits;

    output.putInt(floatToWrite);
  }

  @Override
  public final V0.i_2.a_2 a(V0.i_2.a_2 inputAudioFormat)
      throws V0.i_2.c_2 {
    // Accepted encodings: 16-bit, 24-bit and 32-bit in both byte orders, and float (4).
    if ((inputAudioFormat.c != 21
        && inputAudioFormat.c != 1342177280
        && inputAudioFormat.c != 22
        && inputAudioFormat.c != 1610612736
        && inputAudioFormat.c != 4
        && inputAudioFormat.c != 2)) {
      throw new V0.i_2.c_2(inputAudioFormat);
    }
    // Float input returns the shared constant e instead of a new format. Other encodings keep a
    // and b and change only the encoding to 4.
    if (inputAudioFormat.c == 4) {
      return V0.i_2.a_2.e;
    }
    return new V0.i_2.a_2(inputAudioFormat.a, inputAudioFormat.b, 4);
  }

  @Override
  public final void e(ByteBuffer frameBuffer) {
    int sampleBytes;
    ByteBuffer outputBuffer;
    int position = frameBuffer.position();
    int limit = frameBuffer.limit();
    int size = limit - position;

    switch (b.c) {
      case 2:
        // 16-bit: 2 bytes per sample, but 4 bytes per float.
        sampleBytes = size * 2;
        outputBuffer = m(sampleBytes);
        for (int i = position; i < limit; i += 2) {
          // The little-endian sample goes into the top 16 bits. For example, bytes 0x00, 0x40 give
          // 0x40000000, which is 0.5.
          int pcm16BitInt = ((frameBuffer.get(i) & 0xFF) << 16)
              | ((frameBuffer.get(i + 1) & 0xFF) << 24);
          putNormalizedFloat(pcm16BitInt, outputBuffer);
        }
        break;
      case 21:
        // 24-bit little endian: 3 bytes per sample, but 4 bytes per float.
        sampleBytes = (size / 3) * 4;
        outputBuffer = m(sampleBytes);
        for (int i = position; i < limit; i += 3) {
          int pcm24BitInt =
              ((frameBuffer.get(i + 2) & 0xFF) << 24) | ((frameBuffer.get(i + 1) & 0xFF) << 16)
                  | ((frameBuffer.get(i) & 0xFF) << 8);
          putNormalizedFloat(pcm24BitInt, outputBuffer);
        }
        break;
      case 22:
        // 32-bit little endian.
        sampleBytes = size;
        outputBuffer = m(sampleBytes);
        for (int i = position; i < limit; i += 4) {
          int pcm32BitInt =
              (frameBuffer.get(i) & 0xFF) | ((frameBuffer.get(i + 1) & 0xFF) << 8)
                  | ((frameBuffer.get(i + 2) & 0xFF) << 16)
                  | ((frameBuffer.get(i + 3) & 0xFF) << 24);
          putNormalizedFloat(pcm32BitInt, outputBuffer);
        }
        break;
      case 1342177280:
        // 24-bit big endian: 3 bytes per sample, but 4 bytes per float.
        sampleBytes = (size / 3) * 4;
        outputBuffer = m(sampleBytes);
        for (int i = position; i < limit; i += 3) {
          int pcm24BitInt =
              ((frameBuffer.get(i) & 0xFF) << 24) | ((frameBuffer.get(i + 1) & 0xFF) << 16)
                  | ((frameBuffer.get(i + 2) & 0xFF) << 8);
          putNormalizedFloat(pcm24BitInt, outputBuffer);
        }
        break;
      case 1610612736:
        // 32-bit big endian.
        sampleBytes = size;
        outputBuffer = m(sampleBytes);
        for (int i = position; i < limit; i += 4) {
          int pcm32BitInt =
              (frameBuffer.get(i + 3) & 0xFF) | ((frameBuffer.get(i + 2) & 0xFF) << 8)
                  | ((frameBuffer.get(i + 1) & 0xFF) << 16)
                  | ((frameBuffer.get(i) & 0xFF) << 24);
          putNormalizedFloat(pcm32BitInt, outputBuffer);
        }
        break;
      default:
        throw new IllegalStateException();
    }
    // The whole input is marked consumed, and the output is flipped so it can be read from the
    // start.
    frameBuffer.position(frameBuffer.limit());
    outputBuffer.flip();
  }
}
