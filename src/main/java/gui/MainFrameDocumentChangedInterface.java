package gui;

/**
 * Erkennt wenn sich am Dokument etwas veraendert hat.
 * 
 * 
 */
public interface MainFrameDocumentChangedInterface
{
  /**
   * 
   * Wird ausgefuehrt wenn am Dokument etwas geaendert wurde.
   */
  public void documentChanged();
}
