/*
 * Reads a flat list of numbers from Lottie JSON and turns it into a GradientColor. The first
 * stopCount groups of four values are position, red, green and blue, each in 0..1, and any values
 * after them are position/opacity pairs. Color stops are built first. If opacity pairs follow,
 * each color's alpha is interpolated from the two opacity stops around that color's position.
 */
package gradient.color;

import android.graphics.Color;

import java.util.ArrayList;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.parser.ValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

public class GradientParser implements ValueParser<GradientColor> {
  /**
   * Number of color stops. The value -1 means the count is inferred as size/4 on the first parse,
   * and that inferred count is then kept for every later call on this instance.
   */
  public int stopCount;

  public GradientParser(int stopCount) {
    this.stopCount = stopCount;
  }

  public GradientParser(int stopCount, int mode) {
    this.stopCount = stopCount;
  }

  @Override
  public GradientColor parse(JsonReader reader, float scale) throws java.io.IOException {

    ArrayList<Float> array = new ArrayList<>();

    // The values may be wrapped in an array that has to be opened and closed here.
    boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
    if (isArray) {
      reader.beginArray();
    }
    while (reader.hasNext()) {
      array.add((float) reader.nextDouble());
    }
    if (isArray) {
      reader.endArray();
    }
    if (stopCount == -1) {
      stopCount = array.size() / 4;
    }

    int positionInArray = 0;
    float[] positions = new float[stopCount];

    int[] colors = new int[stopCount];
    int r = 0;
    int g = 0;
    int b = 0;

    // Reads exactly stopCount*4 values, so a list with fewer values throws on array.get. r, g and
    // b carry over between the cases of one group and are packed into a color only when the blue
    // value arrives.
    for (int i = 0; i < stopCount * 4; i++) {
      float value = array.get(i);
      switch (i % 4) {
        case 0:
          // A position that is not above the previous stop's is replaced by its own value plus
          // 0.01, e.g. 0.5 after 0.5 becomes 0.51.
          if (positionInArray > 0 && positions[positionInArray - 1] >= (float) value) {
            positions[positionInArray] = (float) value + 0.01f;
          } else {
            positions[positionInArray] = (float) value;
          }
          break;
        case 1:
          // Channels are scaled and truncated, e.g. 0.5 gives 127.
          r = (int) (value * 255.0);
          break;
        case 2:
          g = (int) (value * 255.0);
          break;
        case 3:
          b = (int) (value * 255.0);
          colors[positionInArray] = Color.argb(255, r, g, b);
          positionInArray++;
          break;
      }
    }

    GradientColor gradientColor = new GradientColor(positions, colors);

    // Now that we have the array of color stops, check to see if we have opacity stops.
    if (array.size() > stopCount * 4) {
      int opacityStops = (array.size() - stopCount * 4) / 2;
      double[] opacityPositions = new double[opacityStops];
      double[] opacities = new double[opacityStops];

      int j = 0;
      for (int i = stopCount * 4; i < array.size(); i++) {
        // Parity is taken on the absolute index, which works because stopCount*4 is always even.
        // Even indices are positions, odd ones are opacities, and j advances after each complete
        // pair.
        if (i % 2 == 0) {
          opacityPositions[j] = array.get(i);
        } else {
          opacities[j] = array.get(i);
          j++;
        }
      }

      for (int i = 0; i < gradientColor.getColors().length; i++) {
        int color = gradientColor.getColors()[i];
        double offset = gradientColor.getPositions()[i];
        // Defaults to the last opacity, which is used when the color's offset lies past every
        // opacity position.
        int alpha = (int) (opacities[opacityStops - 1] * 255);
        for (int j2 = 1; j2 < opacityStops; j2++) {
          double startPosition = opacityPositions[j2 - 1];
          double endPosition = opacityPositions[j2];
          if (opacityPositions[j2] >= offset) {

            double startOpacity = opacities[j2 - 1];
            double endOpacity = opacities[j2];

            // Trace: opacity stops at 0 and 1 with opacities 1 and 0.5, and a color at 1, give
            // progress 1 and alpha (int)(0.5*255) = 127. An offset before the first opacity stop
            // gives a negative progress, which is clamped to 0.
            double progress = (offset - startPosition) / (endPosition - startPosition);

            progress = Math.max(0, Math.min(1, progress));

            alpha = (int) (((endOpacity - startOpacity) * progress + startOpacity) * 255);
            break;
          }
        }
        int newColor = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));

        // Writes the recoloured value back through getColors() so the returned gradient carries
        // the alpha.
        gradientColor.getColors()[i] = newColor;
      }
    }

    return gradientColor;
  }
}
