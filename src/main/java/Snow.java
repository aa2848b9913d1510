/*
 * Keeps 50 snowflake points scattered over a 1024-pixel square area, moves each one pixel right
 * and down per update, wraps each axis back to 0 once it passes 1024, and draws the flake image at
 * every point shifted by the camera offset. The constructor loads the image, allocates the points
 * and scatters them with reset, so update and draw can then be called each frame.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

import javax.imageio.ImageIO;

class Snow {
  Image flake;
  boolean gfxloaded=false;
  Rectangle dest = new Rectangle(0, 0, 8, 8);
  Point[] xy = new Point[50];

  public Snow() {
    if (!gfxloaded) {
      try {
        // Load the sprite
        URL imgURL = Snow.class.getClassLoader().getResource("gfx/common/flake.gif");
        flake= ImageIO.read(imgURL);
      } 
      catch (Exception e) {
        System.out.println("Problem loading the SNOW sprite...");
        System.out.println(e);
      }
      gfxloaded=true;
    }
    for (int i=0; i<xy.length; i++) {
      xy[i] = new Point(0, 0);
    }
    reset();
  }

  public void reset() {
    for (int i=0; i<xy.length; i++) {
      xy[i].x = (int)Math.floor(Math.random()*1024);
      xy[i].y = (int)Math.floor(Math.random()*1024);
    }
  }

  public void update() {

    for (int i=0; i<xy.length; i++) {
      xy[i].x++;
      xy[i].y++;

      // A coordinate of exactly 1024 is kept for one frame; only 1025 wraps to 0.
      if (xy[i].x>1024) {
        xy[i].x=0;
      }          
      if (xy[i].y>1024) {
        xy[i].y=0;
      }
    }

  }

  public void draw(Graphics g, int mx, int my) {
    for (Point p : xy) {
      dest.x = p.x-mx;
      dest.y = p.y-my;
      g.drawImage(flake, dest.x, dest.y, null);
    }
  }
}
