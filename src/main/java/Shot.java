import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;

import javax.imageio.ImageIO;

class Shot {
  public int type, x, y, xdir, ydir, owner;
  public boolean active;
  public int hitx, hity;                  // Where did it hit?
  int dist;

  static Image sprite[] = new Image[8];
  static boolean gfxloaded=false;

  static Rectangle dest = new Rectangle(0, 0, 8, 8);

  public Shot() {
    if (!gfxloaded) {
      String pics[] = {"gfx/player/shot.gif", "gfx/player/rocket.gif", "gfx/player/freeze.gif", "gfx/player/heat.gif", "gfx/player/omni.gif"};
      try {
        int n=0;
        for (String pic : pics) {
          System.out.println("Loading Shot - "+pic);
          URL imgURL = Shot.class.getClassLoader().getResource(pic);
          sprite[n]= ImageIO.read(imgURL);
          n++;
        }
      } 
      catch (Exception e) {
        System.out.println("Problem loading the Shot sprites");
        System.out.println(e);
      }
      gfxloaded=true;
    }
  }

  // Clear this shot
  public void clear() {
    owner = -1;
    x = 0;
    y = 0;
    xdir = 0;
    ydir = 0;
    active = false;
    dist = 0;
  }

  // Update this shot.
  public int update(byte[] data) {

    // If not active then skip
    if (!active) 
      return -1;

    x += (xdir*4);
    y += (ydir*4);

    dist++;

    int n;
    int b = 0;
    for (int yy=0; yy<32; yy++) {
      for (int xx=0; xx<32; xx++) {
        n = data[b++];
        if (n>0) { // > 0 is solid, any thing greater than 0 wont allow bullets to pass through
          // Check for a hit to the map
          int hx = xx*32;
          int hy = yy*32;  
          if (x>hx && x<hx+32 && y>hy && y<hy+32) { 
            active=false; 
            hitx=xx;
            hity=yy;
            return b-1;
          }
        }
      }
    }

    // Remove this shot if travel a long way

    if (dist>=80)
      active=false;

    return -1;
  }

  public void draw(Graphics g, int mx, int my) {
    if (!active) 
      return;

    dest.x = x - mx;
    dest.y = y - my;  

    g.drawImage(sprite[type], dest.x, dest.y, null);
  }

  // If it is out of use, then add it to our shot
  public void add(int px, int py, int pdx, int pdy, int pOwner, int pType) {
    // Start from the middle of the shooter
    x = px + 12;
    y = py + 12;
    xdir = pdx;
    ydir = pdy;
    dist = 0;

    type = pType;

    owner = pOwner;

    active=true;        
  }
}
