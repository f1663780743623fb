package app.core;

import android.graphics.Color;

public abstract class ColorUtils {
	
	public static final ThreadLocal<double[]> threadCache = new ThreadLocal<double[]>();
	
	/**
	 * Assumes min <= max.
	 */
	public static int clamp(int value,int min,int max){
		int result = value;
		if(value < min){
			result = min;
		}
		else if (value > max){
			result = max;
		}
		return result;
	}
	/**
	 * Alpha-weighted mix of one channel, with all values 0-255. For example, fg 255 at alpha 128
	 * over bg 0 at alpha 255, with result alpha 255, gives 128. A zero result alpha returns 0
	 * instead of dividing by zero.
	 */
	public static int blendChannel(int fg, int fgAlpha, int bg, int bgAlpha,
		    int resultAlpha) {
		    if (resultAlpha == 0) {
		      return 0;
		    }
		    return (fg * 255 * fgAlpha + bg * bgAlpha * (255 - fgAlpha))
		        / (resultAlpha * 255);
		  }

		  /**
		   * <p>
		   * Returns the compositing of two alpha channels. Essentially this means that the
		   * result will be more opaque if either components are more opaque.
		   * </p>
		   */
		  public static int blendAlpha(int bg, int fg) {
		    // For example, 128 and 128 give 255 - 127*127/255 = 192.
		    return 255 - (255 - bg) * (255 - fg) / 255;
		  }

		  /**
		   * <p>
		   * Returns a blended color. In this blending model, the resultant color's red green and blue channels
		   * depend on the alpha channel.
		   * </p>
		   */
		  public static int blendColors(int fg, int bg) {
		    // The first argument is the top layer, because its alpha is passed as fgAlpha.
		    int bgalpha = Color.alpha(bg);
		    int fgalpha = Color.alpha(fg);
		    int ralpha = blendAlpha(fgalpha, bgalpha);

		    int r = blendChannel(Color.red(fg), fgalpha, Color.red(bg), bgalpha, ralpha);
		    int g = blendChannel(Color.green(fg), fgalpha, Color.green(bg), bgalpha, ralpha);
		    int b = blendChannel(Color.blue(fg), fgalpha, Color.blue(bg), bgalpha, ralpha);
		    return Color.argb(ralpha, r, g, b);
		  }

		  /**
		   * Returns the color with its alpha channel replaced by the given value (0-255).
		   */
		  public static int withAlpha(int color, int alpha) {
		    if (alpha < 0 || alpha > 255) {
		      throw new IllegalArgumentException("alpha must be between 0 and 255.");
		    }
		    // For example, 0xFF123456 with alpha 0x80 gives 0x80123456.
		    return (color & 0x00FFFFFF) | (alpha << 24);
		  }

		  /**
		   * <p>
		   * Returns a color. Assume D65 - 2degrees observer. A value of 0xAARRGGBB is returned
		   * </p>
		   */
		  public static int xyzToColor(double x, double y, double z) {
		    // D65 - 2degrees observer
		    double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100d;
		    double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100d;
		    double b = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100d;

		    // The exponent is 1/2.4. Values at or below 0.0031308 use the linear 12.92 segment
		    // instead.
		    r = (r > 0.0031308) ? 1.055 * Math.pow(r, 0.4166666666666667) - 0.055 : 12.92 * r;
		    g = (g > 0.0031308) ? 1.055 * Math.pow(g, 0.4166666666666667) - 0.055 : 12.92 * g;
		    b = (b > 0.0031308) ? 1.055 * Math.pow(b, 0.4166666666666667) - 0.055 : 12.92 * b;


		    // Out-of-gamut input yields channels outside 0-255, so they are clamped. Color.rgb
		    // makes the result fully opaque.
		    int red       = clamp((int)Math.round(r * 255), 0x00, 0xFF);
		    int green     = clamp((int)Math.round(g * 255), 0x00, 0xFF);
		    int blue      = clamp((int)Math.round(b * 255), 0x00, 0xFF);
		    return Color.rgb(red, green, blue);
		  }
		  
}
