/*
 * Lets a class hand out the shared UserTableModel instance.
 */
package gui;

public interface UserTableModelInterface {
	public UserTableModel getTableModel();
}
