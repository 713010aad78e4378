/*
 * Builds ANSI terminal escape sequences for 24-bit foreground and background colours and for text
 * attributes. Each static factory starts a fresh AnsiContainer, and its chainable methods append
 * escape codes to one string. The container's toString returns those codes, or nothing while the
 * shared static enabled flag is off. text wraps a string between the codes and a reset. main
 * prints sample combinations.
 */
package de.dfki.commons.ansi;

import java.awt.Color;

public class Ansi {

	public static Color rgb(int r, int g, int b) {
		return new Color(r, g, b);
	}

	public static final Color BLACK = Color.black;
	public static final Color RED = Color.red;
	public static final Color DARK_GRAY = rgb(85, 85, 85);
	public static final Color LIGHT_GRAY = rgb(155, 155, 155);
	public static final Color DARK_AQUA = rgb(0, 170, 170);

	public static final Color GOLD = rgb(255, 215, 0);
	public static final Color DARK_GOLD = rgb(240, 200, 0);

	public static final Color DARK_GREEN = rgb(0, 200, 0);
	public static final Color DARK_CYAN = rgb(0, 200, 200);

	public static AnsiContainer fg(Color color) {
		return new AnsiContainer().fg(color);
	}

	public static AnsiContainer bg(Color color) {
		return new AnsiContainer().bg(color);
	}

	public static AnsiContainer bold() {
		return new AnsiContainer().bold();
	}

	public static AnsiContainer faint() {
		return new AnsiContainer().faint();
	}

	public static AnsiContainer inv() {
		return new AnsiContainer().inv();
	}

	public static AnsiContainer underline() {
		return new AnsiContainer().underline();
	}

	public static AnsiContainer sane() {
		return new AnsiContainer().sane();
	}

	public static String text(String text) {
		return new AnsiContainer().text(text);
	}

	public static class AnsiContainer {

		private String ansiCodes = "";

		public AnsiContainer fg(Color color) {
			// Code 38;2 selects a 24-bit foreground colour, so RED (255,0,0) appends
			// ESC[38;2;255;0;0m.
			ansiCodes += "" + (char) 27 + "[38;2;" + rgbWithSemicolonsAnsi(color) + "m";
			return this;
		}

		public AnsiContainer bg(Color color) {
			// Same form as fg, but code 48 selects the background.
			ansiCodes += "" + (char) 27 + "[48;2;" + rgbWithSemicolonsAnsi(color) + "m";
			return this;
		}

		public AnsiContainer bold() {
			ansiCodes += "" + (char) 27 + "[1m";
			return this;
		}

		public AnsiContainer faint() {
			ansiCodes += "" + (char) 27 + "[2m";
			return this;
		}

		public AnsiContainer inv() {
			ansiCodes += "" + (char) 27 + "[3m";
			return this;
		}

		public AnsiContainer underline() {
			ansiCodes += "" + (char) 27 + "[4m";
			return this;
		}

		public AnsiContainer sane() {
			ansiCodes += "" + (char) 27 + "[0m";
			return this;
		}

		/**
		 * Returns the current codes, then the text, then sane(). sane() appends a reset to this
		 * container and returns it, so the tail is every code so far with the reset last. For
		 * example fg(RED).text("x") gives the colour code, x, the colour code again, then ESC[0m.
		 * The container keeps the appended reset afterwards. When disabled, only the text is
		 * returned.
		 */
		public String text(String text) {
			String s = this.toString();
			s += text;
			s += sane();
			return s;
		}

		public String toString() {
			// Codes keep accumulating while disabled; only their output is suppressed.
			return enabled ? ansiCodes : "";
		}

		private String rgbWithSemicolonsAnsi(Color color) {
			// Formats the channels as "r;g;b", e.g. DARK_AQUA becomes "0;170;170".
			return "" + color.getRed() + ";" + color.getGreen() + ";" + color.getBlue();
		}

	}

	/**
	 * Static and read at toString time, so disable also silences containers that were built
	 * earlier.
	 */
	public static boolean enabled = true;

	public static void enable() {
		enabled = true;
	}

	public static void disable() {
		enabled = false;
	}

	public static void main(String[] args) {
		System.out.println(Ansi.fg(Ansi.RED).bg(Color.yellow).text("test"));
		System.out.println("" + Ansi.fg(Ansi.RED) + Ansi.bg(Color.yellow) + "test" + Ansi.sane());

		System.out.println();

		System.out.println(
				Ansi.fg(Color.red).text("RED")
						+ " "
						+ Ansi.bg(Ansi.DARK_AQUA)
						+ "DARK_AQUA background "
						+ Ansi.fg(Color.yellow).text(" ...and YELLOW foreground")
		);
		System.out.println(
				Ansi.fg(Color.red).bg(Color.yellow).text("RED ON YELLOW")
						+ " ...just normal... "
						+ Ansi.bg(Ansi.DARK_AQUA).fg(Color.white).text("white on dark_aqua")
		);

		System.out.println();

		System.out.println(
				"normal text"
						+ "   "
						+ Ansi.inv().text("italic")
						+ "   "
						+ Ansi.underline().text("underline")
		);

		// The colours are emitted again after the italic part because text() ends with a reset.
		System.out.println(
				Ansi.fg(Color.red).bg(Color.yellow)
						+ "normal text"
						+ "   "
						+ Ansi.inv().text("italic")
						+ Ansi.fg(Color.red).bg(Color.yellow)
						+ "   "
						+ Ansi.underline().text("underline")
		);

	}

}
