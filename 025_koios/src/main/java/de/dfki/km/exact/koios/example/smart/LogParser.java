/*
 * Parses a tab-indented log file into LogEntry objects and links them into a tree. parse runs the
 * steps in a fixed order, each working on the list the previous step left. It reads the lines,
 * drops the header, splits each line into fields, removes some entries by priority or type,
 * retypes some by content prefix and finally links parents by indent level. main shows the
 * resulting tree in a JTree.
 */
package de.dfki.km.exact.koios.example.smart;

import de.dfki.km.exact.file.EUFileReader;
import de.dfki.km.exact.misc.EUString;

import java.awt.Dimension;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;

public class LogParser implements LOG {
	private String             mLog;

	private List<String>       mLines;

	private List<LogEntry>     mEntries;

	public LogParser(String log) {
		mLog = log;
	}

	public List<String> getLines() {
		return mLines;
	}

	protected void readPlainLog() throws Exception {
		mLines = EUFileReader.getLines(mLog);

	}

	/**
	 * Removes every line up to and including the first line that is exactly "#"; if there is none,
	 * index stays -1 and nothing is removed.
	 */
	public void removeMetaInformation() {
		int index = -1;
		for (int i = 0; i < mLines.size(); i++) {
			String line = mLines.get(i);
			if ("#".equals(line)) {
				index = i;
				break;
			}
		}
		for (int i = 0; i <= index; i++) {
			mLines.remove(0);
		}
	}

	/**
	 * A stack of open ancestors is used, and the synthetic root has level -1 so that level-0
	 * entries attach to it. For levels 0, 1, 1, 0 the steps are: a gets root, b gets a, the second
	 * 1 pops b and gets a, and the last 0 pops down to root. An entry more than one level deeper
	 * than the top pops the stack until it is empty, and getLast then throws
	 * NoSuchElementException.
	 */
	public void buildTree() {
		root = new LogEntry();
		root.setLevel(-1);
		LinkedList<LogEntry> heap = new LinkedList<LogEntry>();
		heap.add(root);
		for (int i = 0; i < mEntries.size(); i++) {
			LogEntry last = heap.getLast();
			LogEntry thisEntry = mEntries.get(i);
			if (last.getLevel() == thisEntry.getLevel() - 1) {
				thisEntry.setParent(last);
				heap.add(thisEntry);
			} else {
				// climb up until the entry one level above is on top
				while (last.getLevel() != thisEntry.getLevel() - 1) {
					heap.removeLast();
					last = heap.getLast();
				}
				thisEntry.setParent(last);
				heap.add(thisEntry);
			}
		}
	}

	private static String removeTabs(String text) {
		int prefixlength = EUString.countPrefix(text, '\t');
		if (prefixlength > 0) {
			text = text.substring(prefixlength);
		}
		return text;
	}

	public List<LogEntry> getEntries() {
		return mEntries;
	}

	public void parse() throws Exception {
		readPlainLog();
		removeMetaInformation();
		convertToLogEntries();
		cleanLogEntries();

		adaptTypes();

		buildTree();
	}

	/**
	 * Checks content prefixes in order and uses the first match; entries with no match keep the
	 * type read from the line.
	 */
	public void adaptTypes() {
		for (LogEntry entry : mEntries) {
			String line = entry.getContent();
			if (line.startsWith("Analyse document")) {
				entry.setType("P");
			} else if (line.startsWith("Run constraints")) {
				entry.setType("P");
			} else if (line.startsWith("TopDown search")) {
				entry.setType("P");
			} else if (line.startsWith("3 alternatives")) {
				entry.setType("O");
			} else if (line.startsWith("2 alternatives")) {
				entry.setType("O");
			} else if (line.startsWith("1 alternative")) {
				entry.setType("O");
			} else if (line.startsWith("0.990008: 'Frankfurt")) {
				entry.setType("RE");
			} else if (line.startsWith("0.990003: 'Frankfurt")) {
				entry.setType("RE");
			} else if (line.startsWith("0.990002: 'Frankfurt")) {
				entry.setType("RE");
			} else if (line.startsWith("0.960833: '1000")) {
				entry.setType("V");
			}
		}
	}

	/**
	 * Each line is read as: the thread before the first '-', leading tabs giving the level, one
	 * priority char, one type char, an 11-char time, then the content up to the next tab. A line
	 * too short for these fields throws StringIndexOutOfBoundsException.
	 */
	public void convertToLogEntries() {
		LogEntry entry;
		String toWork;
		String[] toWorkArray;
		int index;
		mEntries = new LinkedList<LogEntry>();

		for (String line : mLines) {
			entry = new LogEntry();

			toWorkArray = getThread(line);
			entry.setThread(toWorkArray[0]);
			entry.setLevel(EUString.countPrefix(toWorkArray[1], '\t'));
			toWork = removeTabs(toWorkArray[1]);
			entry.setPrio(String.valueOf(toWork.charAt(0)));
			toWork = toWork.substring(1);
			entry.setType(String.valueOf(toWork.charAt(0)));
			toWork = toWork.substring(1);
			entry.setTime(toWork.substring(0, 11));
			toWork = toWork.substring(11);

			index = toWork.indexOf('\t');
			if (index == -1) {
				entry.setContent(toWork);
			} else {
				entry.setContent(toWork.substring(0, index));
				toWork = toWork.substring(index);
				index = EUString.countPrefix(toWork, '\t');
				toWork = removeTabs(toWork);
				if (!toWork.equals("")) {
					// the number of leading tabs tells picture from code
					if (index == 2) {
						entry.setPicture(toWork);
					} else if (index == 3) {
						entry.setCode(toWork);
					}
				}
			}
			mEntries.add(entry);
		}
	}

	/**
	 * Splits at the first '-'; a line without one makes substring(0, -1) throw
	 * StringIndexOutOfBoundsException.
	 */
	public static String[] getThread(String line) {
		int index = line.indexOf('-');
		String[] toReturn = new String[2];
		toReturn[0] = line.substring(0, index);
		toReturn[1] = line.substring(index + 1);
		return toReturn;
	}

	public void cleanLogEntries() {
		// Matches are collected first and removed afterwards, because removing inside the for-each
		// loop would throw ConcurrentModificationException.
		LinkedList<LogEntry> toRemove = new LinkedList<LogEntry>();
		for (LogEntry entry : mEntries) {
			if (entry.getPrio().equals("/")
					|| entry.getType().equals("C")) {
				toRemove.add(entry);
			}
		}
		for (LogEntry entry : toRemove) {
			mEntries.remove(entry);
		}
	}

	public static void main(String[] args) throws Exception {
		LogParser parser = new LogParser(
						"resource/example/smartfix/DAS_Standard.sfl"
		);
		parser.parse();
		JFrame test = new JFrame();
		test.setPreferredSize(new Dimension(500, 500));
		JPanel panel = new JPanel();
		JScrollPane scrollPane2 = new JScrollPane(panel);
		// parse must have run first, since it is what sets root.
		panel.add(new JTree(new LogNode(parser.root)));
		test.getContentPane().add(scrollPane2);
		test.pack();
		test.setVisible(true);
	}

	/**
	 * A synthetic level -1 entry created by buildTree; it stays null until then.
	 */
	private LogEntry root;

	public LogEntry getRoot() {
		return root;
	}

	public void setRoot(LogEntry root) {
		this.root = root;
	}
}
