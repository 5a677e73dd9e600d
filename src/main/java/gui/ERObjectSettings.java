/*
 * Side panel showing edit controls for the current diagram selection: a name text area, a color
 * combo box and, for attributes, a primary-key checkbox. A single entity, relation or note gets
 * name and color controls, and an attribute also gets the checkbox. A line gets only a name field,
 * and any other list size gets only the color box. Edits return through ObjectSettingsListener to
 * the callback methods, which change the chosen items, notify ERControl and repaint the ERPanel.
 * choosenObject, choosenLine and objectList hold what those callbacks act on.
 */
package gui;

import er.ERControlERObjectSettingsInterface;
import er.ERLineWithText;
import er.ERObject;
import er.ERObjectAttribute;
import er.ERObjectEntity;
import er.ERObjectNote;
import er.ERObjectRelation;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import panel.ERPanel;
import panel.ERPanelInterface;

public class ERObjectSettings extends JPanel implements ERObjectSettingsCBInterface {

    private static final long serialVersionUID = 1L;
    
    private final int CALLEDPANELROW = 1;

    private final int COLUMNS = 2;
    
    private final int ITEMPANELROW1 = 1;

    private JPanel itemPanel;

    private JPanel calledPanel;

    private ObjectSettingsListener cbItemListener;

    /**
     * Objects the color callback applies to; removeAllObjects replaces it with a new list rather
     * than clearing it.
     */
    private List<ERObject> objectList;
    
    private ERLineWithText choosenLine;
    
    private ERPanelInterface ifERPanel;

    private JTextArea taSetName;
    
    private ERObject choosenObject;
    
    private ERControlERObjectSettingsInterface ifERControl;
    
    private Font font;

    public ERObjectSettings(ERPanel oERPanel) {

        setPreferredSize(new Dimension(198, 100));
        objectList = new ArrayList<ERObject>();
        ifERPanel = oERPanel;
        ifERControl = oERPanel.getERControl();
        setBackground(Color.LIGHT_GRAY);
    }

    /**
     * For exactly one object, dispatches on its runtime type to the matching overload. Any other
     * size, including an empty list, shows color settings for the whole list. That list is stored
     * by reference, so later changes to it change what gets recolored.
     */
    public void createObjectSettings(List<ERObject> choosenObjectList){

        choosenObject = null;
        choosenLine = null;

        if (choosenObjectList.size() == 1){
            choosenObject = choosenObjectList.get(0);
            if (choosenObject instanceof ERObjectEntity)
                createObjectSettings((ERObjectEntity) choosenObject);
            if (choosenObject instanceof ERObjectRelation)
                createObjectSettings((ERObjectRelation) choosenObject);
            if (choosenObject instanceof ERObjectAttribute)
                createObjectSettings((ERObjectAttribute) choosenObject);
            if (choosenObject instanceof ERObjectNote)
                createObjectSettings((ERObjectNote) choosenObject);
        }
        else{
        	objectList = choosenObjectList;
            createPanelForList();
        }
    }

    /**
     * Clears the object selection so text edits reach only the line. Builds a name-only panel and
     * pre-fills it when the line has text.
     */
    public void createObjectSettings(ERLineWithText choosenObject){

        this.choosenObject = null;
        this.choosenLine = null;
        removeAllObjects();
        setPanels();

        choosenLine = choosenObject;
        createPanelsLine();
        
        if(choosenLine.getText() != null)
            taSetName.setText(choosenLine.getText());
        
    }

    /**
     * Each single-object overload starts a fresh objectList holding just that object, so color
     * changes affect only it.
     */
    public void createObjectSettings(ERObjectEntity choosenObject){
        removeAllObjects();
        setPanels();
        objectList.add(choosenObject);
        createPanelsEntity();
    }

    public void createObjectSettings(ERObjectRelation choosenObject){
        removeAllObjects();
        objectList.add(choosenObject);
        setPanels();
        createPanelsRelation();
    }

    public void createObjectSettings(ERObjectAttribute choosenObject) {
        removeAllObjects();
        setPanels();
        objectList.add(choosenObject);
        createPanelsAttribute();
    }

    public void createObjectSettings(ERObjectNote choosenObject){
        removeAllObjects();
        setPanels();
        objectList.add(choosenObject);
        createPanelsNote();
    }

    /**
     * cbItemListener is created here because createNameSettings, which otherwise creates it, is
     * skipped for a list.
     */
    private void createPanelForList() {
        setPanels();
        itemPanel.setLayout(new GridLayout(1, 1));
        cbItemListener = new ObjectSettingsListener(this);

        createColorSettings();
    }

    /**
     * Adds calledPanel in the center for the name field and itemPanel in the south for labeled
     * controls. The two grid columns pair each label with its control.
     */
    private void setPanels() {

        setLayout(new BorderLayout());
        calledPanel = new JPanel();
        calledPanel.setLayout(new GridLayout(CALLEDPANELROW, COLUMNS));
        itemPanel = new JPanel();

        calledPanel.setBackground(Color.LIGHT_GRAY);
        itemPanel.setBackground(Color.LIGHT_GRAY);

        add(calledPanel, BorderLayout.CENTER);
        add(itemPanel, BorderLayout.SOUTH);
    }

    private void createPanelsEntity() {
        itemPanel.setLayout(new GridLayout(ITEMPANELROW1, COLUMNS));
        createNameSettings();
        createColorSettings();
        taSetName.setText(choosenObject.getText());
    }

    private void createPanelsRelation() {
        createPanelsEntity();
    }

    private void createPanelsNote() {
        createPanelsEntity();
    }

    private void createPanelsLine() {
        createNameSettings();
    }

    /**
     * Two grid rows: color in the first, primary key in the second.
     */
    private void createPanelsAttribute() {
        itemPanel.setLayout(new GridLayout(2, COLUMNS));
        createNameSettings();
        createColorSettings();
        taSetName.setText(choosenObject.getText());
        createPrimaryKeySettings();
    }

    /**
     * createColorSettings uses the font set here, so for single objects the name settings are
     * built first. The listener created here also serves the color box and checkbox.
     */
    private void createNameSettings() {
        font = new Font("SansSerif", Font.BOLD, 10);
        taSetName = new JTextArea("");
        taSetName.setLineWrap(true);
        taSetName.setFont(font);
        taSetName.setMaximumSize(new Dimension(100, 50));
        taSetName.setBorder(BorderFactory.createEtchedBorder());
        cbItemListener = new ObjectSettingsListener(this);
        taSetName.addKeyListener(cbItemListener);
        JScrollPane spSetName = new JScrollPane(taSetName);
        spSetName.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        calledPanel.add(spSetName);
    }

    private void createColorSettings() {
        JLabel labelColor = new JLabel("Farbe:");
        JComboBox cbSetColor = new JComboBox();
        cbSetColor.setFont(font);
        cbSetColor.addItem("");
        cbSetColor.addItem("Standartfarbe");
        cbSetColor.addItem("weiß");
        cbSetColor.addItem("rot");
        cbSetColor.addItem("grün");
        cbSetColor.addItem("gelb");
        cbSetColor.addItem("orange");
        cbSetColor.addItem("Farbe wählen...");
        // Selection changes go to cbItemListener, so it must exist before this runs.
        cbSetColor.addItemListener(cbItemListener);
        itemPanel.add(labelColor);
        itemPanel.add(cbSetColor);
    }

    private void createPrimaryKeySettings() {
        JLabel labelPrimaryKey = new JLabel("PrimaryKey:");
        JCheckBox cbSetPKey = new JCheckBox();
        cbSetPKey.setBackground(Color.LIGHT_GRAY);
        cbSetPKey.setActionCommand("key");
        cbSetPKey.addActionListener(cbItemListener);
        // Pre-checks the box from the attribute's current state. The cast holds because only
        // createPanelsAttribute calls this method.
        if (((ERObjectAttribute) choosenObject).isPrimaryKey()){
            cbSetPKey.setSelected(true);
        }
        itemPanel.add(labelPrimaryKey);
        itemPanel.add(cbSetPKey);
    }

    private void removeAllObjects() {
        objectList = new ArrayList<ERObject>();
    }

    public void addObject(ERObject obj){
        removeAllObjects();
        objectList.add(obj);
    }

    public void addObjects(List<ERObject> objList){
        removeAllObjects();
        objectList = objList;
    }

    /**
     * Sets the color on each listed object, notifying ERControl with the whole list and repainting
     * on each pass. An empty list changes nothing and sends no notification.
     */
    public void setColorToObject(Color newColor){

        for(int i=0; i<objectList.size(); i++){
            objectList.get(i).setOColor(newColor);
            ifERControl.objectAttributesChanged(objectList);
            ifERPanel.doRepaint();
        }
    }

    /**
     * Writes the text to the chosen object and/or line, notifying ERControl for each one set. It
     * repaints even when neither is set.
     */
    public void setTextOfObject(String sText){
        if(choosenObject != null){
            choosenObject.setText(sText);
            ifERControl.objectAttributesChanged(choosenObject);
        }
        if(choosenLine != null){
            choosenLine.setText(sText);
            ifERControl.lineAttributesChanged(choosenLine);
        }
        ifERPanel.doRepaint();
    }

    /**
     * Acts only when the chosen object is an attribute; otherwise nothing happens, not even a
     * repaint.
     */
    public void setPrimaryKey(boolean bSet){
        if(choosenObject instanceof ERObjectAttribute){
            ((ERObjectAttribute) choosenObject).setPrimaryKey(bSet);
            ifERControl.attributesStateChanged((ERObjectAttribute) choosenObject);
            ifERPanel.doRepaint();
        }
    }

}
