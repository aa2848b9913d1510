/*
 * Shows a one-line banner at the top of the screen: set stores the text and starts a 150-tick
 * timer, update counts it down, draw paints the centred text on a translucent 24-px strip while
 * ticks remain, and clear hides it at once.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

class Message
{
	int tmr;
	String message="";
	
	Point pnt = new Point(0,18);

	private final Font smlFont = new Font("Arial", Font.PLAIN, 18);
	private FontMetrics fmetric;
	int textSize;
	
	Color txtcol = Color.yellow;
	Color bg = new Color(0,0,0,128);

	// show message
	public void set(String message)
	{
		this.message = message;
		tmr=150;
	}
	
	// count down message timer
	public void update()
	{
		if (tmr>0) tmr--;
	}
	
	public void clear()
	{
		tmr=0;
		message="";
	}
	
	public void draw(Graphics g)
	{
		if (tmr>0) {
			// The text is measured only on draws while tmr is above 145; after that the stored x
			// is reused.
			if (tmr>145) {
				fmetric = g.getFontMetrics(smlFont);
				textSize = fmetric.stringWidth(message);
				pnt.x = (Another.swidth-textSize) / 2;
			}
			g.setColor(bg);
			g.fillRect(0,0,Another.swidth,24);	
			g.setFont(smlFont);
			g.setColor(txtcol);
			g.drawString(message,pnt.x,pnt.y);
		}
	}
}
