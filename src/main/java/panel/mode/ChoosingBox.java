package panel.mode;

import er.PanelObject;

import java.awt.Color;
import java.awt.Graphics;

import panel.Vertex;

public class ChoosingBox extends PanelObject {
	private boolean bActive;
	private Vertex oCreatingPoint;
	
	
	public ChoosingBox() {
		super(new Vertex(0,0),0,0);
		oCreatingPoint = new Vertex(0,0);
		
	}
	
	@Override
	public void draw(Graphics g) {
		g.setColor(Color.BLUE);
		g.drawRect(this.oOrigin.getXPos(), this.oOrigin.getYPos(), iWidth, iHeight);
	}
	
	public void start(Vertex oCreatingPoint){
		this.oCreatingPoint = oCreatingPoint;
		this.oOrigin.setXPos(oCreatingPoint.getXPos());
		this.oOrigin.setYPos(oCreatingPoint.getYPos());
		bActive = true;
	}
	
	public void setActive(boolean bActive){
		this.bActive = bActive;
	}
	
	public boolean isActive(){
		return this.bActive;
	}

	public Vertex getCreatingPoint() {
		return oCreatingPoint;
	}

	public void setCreatingPoint(Vertex oCreatingPoint) {
		this.oCreatingPoint = oCreatingPoint;
	}
}
