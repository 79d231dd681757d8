/*
 * Keeps boolean flags by key in memory for the life of the process; nothing is saved to disk.
 */
package com.ixraren.jixue.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * 运行期间的状态标记。
 */
public class StateManager {

	private static final StateManager instance = new StateManager();

	private final Map<String, Boolean> states = new HashMap<String, Boolean>();

	public static StateManager getInstance() {
		return instance;
	}

	public synchronized void setState(String key, boolean state) {
		states.put(key, state);
	}

	public synchronized boolean getState(String key) {
		Boolean state = states.get(key);
		// A key that was never set reads as false.
		return state != null && state;
	}
}
