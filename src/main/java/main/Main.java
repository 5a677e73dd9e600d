/*
 * Starts the program by creating the main window.
 */
package main;

import gui.MainFrame;

public class Main {
	
	public static void main(String[] args) {
        MainFrame mf = new MainFrame();
    }
	
}
