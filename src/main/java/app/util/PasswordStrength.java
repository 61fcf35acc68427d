/*
 * Rates a password into four levels, each carrying a string resource id and a display color.
 * evaluate awards up to three points: one for a non-alphanumeric character, one for a digit and
 * one for having both cases. It then gates that score by length.
 */
package app.util;

import android.graphics.Color;

import in.lorvitor.app.R;

public enum PasswordStrength {

  WEAK(R.string.weak, Color.parseColor("#EA4335")),
  MEDIUM(R.string.fair, Color.parseColor("#FBBC05")),
  STRONG(R.string.good, Color.parseColor("#4285F4")),
  VERY_STRONG(R.string.strong, Color.parseColor("#34A853"));

  //--Constants--
  private static int MIN_LENGTH = 8;
  private static int MAX_LENGTH = 15;

  //--Public members--
  public int msg;
  public int color;

  //--Constructor--
  private PasswordStrength(int msg, int color) {
    this.msg = msg;
    this.color = color;
  }

  //--Public methods--
  public static PasswordStrength evaluate(String password) {
    int digits = 0;
    int lowers = 0;
    int upers = 0;
    int special = 0;
    int points = 0;
    for (int i = 0; i < password.length(); i++) {
      char c = password.charAt(i);
      if (special == 0 && !Character.isLetterOrDigit(c)) {
        points++;
        special = 1;
      } else if (digits == 0 && Character.isDigit(c)) {
        points++;
        digits = 1;
      } else if (lowers == 0 || upers == 0) {
        if (Character.isUpperCase(c)) {
          upers = 1;
        } else if (Character.isLowerCase(c)) {
          lowers = 1;
        }
        // mixed case scores once, when both kinds have been seen
        if (lowers != 0 && upers != 0) {
          points++;
        }
      }
    }

    int length = password.length();

    int count = 0;
    if (length > MAX_LENGTH) {
      count = points + 1;
    } else if (length >= MIN_LENGTH) {
      count = points;
    }
    switch (count) {
      case 0:
        return PasswordStrength.WEAK;
      case 1:
        return PasswordStrength.MEDIUM;
      case 2:
        return PasswordStrength.STRONG;
      case 3:
      default:
        return PasswordStrength.VERY_STRONG;
    }
  }

}
