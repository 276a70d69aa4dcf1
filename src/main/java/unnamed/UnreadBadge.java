/*
 * Corner widget showing the unread message count beside a message icon.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import canvas.GameCanvas;

public final class UnreadBadge extends Widget {
	public static Image[]badgeIcons=new Image[2];
	public int unreadCount;

	public final void paint(Graphics g) {
		// Undoes any translation left by earlier drawing and resets the clip, so the badge always
		// lands at the same absolute top-right spot.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, 0,  GameCanvas.screenWidth,  GameCanvas.screenHeight);
		g.setColor(14279153);
		g.fillRoundRect( GameCanvas.screenWidth - 60, 5, 34, 20, 6, 6);
	    g.setColor(4682453);
		g.fillRect( GameCanvas.screenWidth - 60 + 2, 7, 30, 16);
		g.drawImage(badgeIcons[0],  GameCanvas.screenWidth - 60 + 4, 9, 0);
		FontUtil.normal.drawString(g, ""+unreadCount,  GameCanvas.screenWidth - 60 + 28, 9, 2);
	}
	
	static {
		// Icons load once per class, and MessageScreen rows also use icon 0; on failure the trace
		// is printed and the entries stay null.
		try{
		badgeIcons[0]=Image.createImage("/msg0.png");
		badgeIcons[1]=Image.createImage("/msg1.png");
		}
		catch (IOException iOE){
			iOE.printStackTrace();
		}

	}
}
