package gui;

/**
 * Die MenuItems sollen dazu in der Lage sein das ERPanel zu veraendern.
 * 
 * 
 */
public interface MainFrameToolBarInterface
{

  /**
   * Erstellt ein Entitaetenmode
   * 
   */
  public void enterCreateEntityMode();

  /**
   * Erstellt ein Relationmode
   * 
   * 
   */
  public void enterCreateRelationMode();

  /**
   * Erstellt ein Notemode
   * 
   */
  public void enterCreateNoteMode();

  /**
   * Erstellt ein Attributmode
   * 
   */
  public void enterCreateAttributMode();

  /**
   * Erstellt ein Linemode
   * 
   */
  public void enterCreateLineMode();

  /**
   * Setzt den Editmode in ERPanel
   */
  public void enterEditMode();
}
