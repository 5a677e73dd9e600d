/*
 * Exposes the shared chat action listener so other components can register it.
 */
package gui;

public interface ChatActionInterface 
{       
    public ChatActionListener getChatActionListener();

}
