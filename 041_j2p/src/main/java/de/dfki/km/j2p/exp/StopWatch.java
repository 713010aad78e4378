/*
 * Measures wall-clock time in milliseconds between start() and end() and logs it; until end() runs
 * the duration stays 0.
 */
package de.dfki.km.j2p.exp;

import java.util.logging.Level;
import java.util.logging.Logger;

public class StopWatch {

	private long m_Duration = 0;
	private long m_Start = 0;
	private long m_End = 0;
	
	public StopWatch(){}
	
	public void start(){
		m_Start = System.currentTimeMillis();
	}
	
	public void end(){
		m_End = System.currentTimeMillis();
		
		// Stored once here, so the getters keep returning this interval until end() is called
		// again.
		m_Duration = m_End - m_Start;
	}
	
	/**
	 * Integer division truncates, so 1999 ms gives 1 s.
	 */
	public long durationInS(){
		return (m_Duration/1000);
	}
	
	public long durationInMS(){
		return m_Duration;
	}
	
	public void logDurationMS(){
		Logger.getLogger(StopWatch.class.toString()).log(Level.INFO, "Duration: " + durationInMS() + " ms");
	}
	
	public void logDurationInS(){
		Logger.getLogger(StopWatch.class.toString()).log(Level.INFO, "Duration: " + durationInS() + " s");
	}
	
}
