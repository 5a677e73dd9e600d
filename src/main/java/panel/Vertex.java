package panel;

/**
 * Point in 2D Graph
 *
 */
public class Vertex {
	private int xPos;
	private int yPos;
	
	public Vertex(int x, int y) {
		xPos = x;
		yPos = y;
	}
	
	public String toString(){
		return "(" + xPos + ", " + yPos + ")";
	}

	/**
	 * creates a new vertex, which is equal to sum of this vertex and other
	 * @param other sum addendum
	 * @return sum of this vertex and other
	 */
	public Vertex addReturn(Vertex other) {
		return new Vertex(this.xPos + other.getXPos(), this.yPos + other.getYPos());
	}
	
	/**
	 * Add other to calling vertex itself
	 * @param other
	 */
	public void addSelf(Vertex other) {
		this.setXPos( this.xPos + other.getXPos());
		this.setYPos(this.yPos + other.getYPos());
	}

	/**
	 * creates a new vertex, which is the difference of this vertex and other
	 * @param other subtrahend
	 * @return difference of this vertex and other
	 */
	public Vertex subReturn(Vertex other) {
		return new Vertex(xPos - other.getXPos(), yPos - other.getYPos());
	}
	
	/**
	 * Subtract other from calling vertex itself
	 * @param other
	 */
	public void subSelf(Vertex other){
		this.setXPos( xPos - other.getXPos());
		this.setYPos(yPos - other.getYPos());
	}

	/**
	 * creates a new vertex, which equals this vertex multiplied with a scalar
	 * @param skalar a scalar, which is multiplied with this vertex
	 */
	public Vertex multReturn(double skalar) {
		return new Vertex((int)(xPos * skalar), (int)(yPos * skalar));
	}
	
	/**
	 * multiplyse the curent vector with a scalar
	 * @param skalar
	 */
	public void multSelf(double skalar){
		this.setXPos( (int)(xPos * skalar));
		this.setYPos( (int)(yPos * skalar));
	}

	/**
	 * checks whether two vectors are equivalent
	 * @param other second vector
	 * @return true if this vertex and other are equivalent or false
	 */
	public boolean equals(Vertex other) {
		if (this.xPos != other.getXPos()) {
			return false;
		} else {
			if (this.yPos != other.getYPos()) {
				return false;
			} else {
				return true;
			}
		}
	}

	public int getXPos() {
		return xPos;
	}

	public void setXPos(int pos) {
		xPos = pos;
	}

	public int getYPos() {
		return yPos;
	}

	public void setYPos(int pos) {
		yPos = pos;
	}
}
