package gui.tests;

import junit.framework.TestCase;

public class MenuTest extends TestCase{
	
}
