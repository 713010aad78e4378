package de.dfki.km.exact.koios.example.smart;

import java.util.LinkedList;
import java.util.List;

/**
 * One line of a smart log: its fields as LogParser reads them and its place in the tree of
 * lines. A new entry is at level -1, the level of the root above the lines without indent.
 */
public class LogEntry {

	private String mType;
	private String mPrio;
	/**
	 * -1 places a new entry at the root's level until setLevel is called.
	 */
	private int mLevel = -1;
	private String mContent;
	private String mCode;
	private String mTime;
	private String mThread;
	private String mPicture;
	private LogEntry mParent;
	private final List<LogEntry> mChilds = new LinkedList<LogEntry>();

	public String getType() {
		return mType;
	}

	public void setType(String type) {
		mType = type;
	}

	public String getPrio() {
		return mPrio;
	}

	public void setPrio(String prio) {
		mPrio = prio;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {
		mLevel = level;
	}

	public String getContent() {
		return mContent;
	}

	public void setContent(String content) {
		mContent = content;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public String getTime() {
		return mTime;
	}

	public void setTime(String time) {
		mTime = time;
	}

	public String getThread() {
		return mThread;
	}

	public void setThread(String thread) {
		mThread = thread;
	}

	public String getPicture() {
		return mPicture;
	}

	public void setPicture(String picture) {
		mPicture = picture;
	}

	public LogEntry getParent() {
		return mParent;
	}

	/**
	 * The entry also becomes the last child of its parent.
	 */
	public void setParent(LogEntry parent) {
		// parent must not be null. A second call does not remove the entry from the former
		// parent's children, and the same parent twice lists it twice.
		mParent = parent;
		parent.mChilds.add(this);
	}

	public List<LogEntry> getChilds() {
		// The live list; changes to it change the tree.
		return mChilds;
	}

	@Override
	public String toString() {
		// Null until setContent is called.
		return mContent;
	}
}
