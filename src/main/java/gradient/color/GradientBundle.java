/*
 * Holds a duration, an error set, a gradient parser and extras in final fields; the GradientSource
 * getters return the parser and extras exactly as they were passed to the constructor.
 */
package gradient.color;

public class GradientBundle implements GradientSource {
  public final long duration;
  public final GradientErrors errors;
  public final GradientParser parser;
  public final GradientExtras extras;

  public GradientBundle(
    long duration,
    GradientErrors errors,
    GradientParser parser,
    GradientExtras extras,
    int version,
    int flags
  ) {
    this.duration = duration;
    this.errors = errors;
    this.parser = parser;
    this.extras = extras;
  }

  @Override
  public GradientParser getParser() {
    return parser;
  }

  @Override
  public GradientExtras getExtras() {
    return extras;
  }
}
