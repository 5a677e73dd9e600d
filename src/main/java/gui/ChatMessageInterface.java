/*
 * Lets a component hand a message string to the chat panel.
 */
package gui;

public interface ChatMessageInterface 
{
    public void setChatPanelMessage(String sMessage); 
}
