/*
 * Runs one enemy on a 32 by 32 tile map held as a byte array indexed x+y*32, where 0 marks an open
 * tile. set places the enemy and starts a portal animation. Each update then counts down the
 * portal or stun timers, picks a random open neighbouring tile when idle, or slides it one pixel
 * toward the chosen tile and stops when the tile beyond is blocked or off the map. hit and collide
 * test against its pixel position (x*32+ox, y*32+oy). draw skips it when it is outside the view or
 * its tile is marked unseen, then picks a sprite by state, type and facing; the sprites and the
 * direction order are static and shared by all tanks.
 */
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;

import javax.imageio.ImageIO;

class Tank {
  // Tank types
  public enum enemy {
    TANK, CRAB, TURRET
  };
  
  // Tank movement state
  public enum direction {
    NONE, STUN, PORTAL, UP, DOWN, LEFT, RIGHT
  };

  public boolean active=false;

  /**
   * x and y are tile coordinates; ox and oy are the pixel offsets of a slide toward the next tile,
   * staying between -31 and 31 between updates.
   */
  public int ox, x=6, oy, y=6;                  // Offsets and position
  public int xdir=0, ydir=0;                    // Direction to follow
  public int firedelay=30;                      // When will it fire again?
  public boolean visible=false, onscreen=false;
  private final Font smlFont = new Font("Arial", Font.PLAIN, 8);

  /**
   * During PORTAL this counts the remaining four-frame animation cycles; during STUN it counts the
   * remaining 30-update periods.
   */
  int delay=10;

  // Tank sprites
  // First 4 are the portal frames, then stunned tank, tank, crab and turret
  static Image sprite[] = new Image[17];
  static boolean gfxloaded=false;
  static Rectangle dest = new Rectangle(0, 0, 32, 32);
  static Rectangle src = new Rectangle(0, 0, 32, 32);
  /**
   * Update counter shared by the portal and stun timers.
   */
  int fc=0;
  int frame=0;

  public enemy type=enemy.TANK;

  public direction movedir = direction.NONE;
  direction prevdir = direction.NONE;
  final int SPEED=1;

  /**
   * Order in which idle tanks try directions (0 up, 1 right, 2 down, 3 left); being static, every
   * tank's jumble reshuffles the same array.
   */
  static int order[] = { 
    0, 1, 2, 3
    };                          


  /**
   * Facing used as an offset into each four-sprite group: 0 up, 1 right, 2 down, 3 left.
   */
  int spr;

  public Tank() {
    if (!gfxloaded) {
      String pics[] = {
        "gfx/common/portal_0.gif", "gfx/common/portal_1.gif", 
        "gfx/common/portal_2.gif", "gfx/common/portal_3.gif", 
        "gfx/common/stun-tank1.gif", "gfx/common/stun-tank2.gif", 
        "gfx/common/stun-tank3.gif", "gfx/common/stun-tank4.gif", 
        "gfx/common/tank1.gif", "gfx/common/tank2.gif", 
        "gfx/common/tank3.gif", "gfx/common/tank4.gif", 
        "gfx/common/crab1.gif", "gfx/common/crab2.gif", 
        "gfx/common/crab3.gif", "gfx/common/crab4.gif", 
        "gfx/common/turret.gif" 
        };
      try {
        int n=0;
        for (String pic : pics) {
          System.out.println("Loading Tank - "+pic);
          URL imgURL = Tank.class.getClassLoader().getResource(pic);
          sprite[n]= ImageIO.read(imgURL);
          n++;
        }
      } 
      catch (Exception e) {
        System.out.println("Problem loading the Tank sprite...");
        System.out.println(e);
      }
      gfxloaded=true;
    }
  }

  // Set a new tank at a certain point
  public void set(int px, int py, enemy e) {
    active=true;
    ox=0;
    oy=0;
    x = px;
    y = py;
    spr=0;
    type=e;
    // Three portal cycles of 4 frames at 8 updates per frame gives 96 updates before the tank goes
    // idle.
    delay=3;

    // First shot is delayed by a random 0 to 149.
    firedelay = (int)Math.floor(Math.random()*150);
    xdir=0; 
    ydir=0;
    movedir=direction.PORTAL;
  }

  // Stun the tank for a while not matter what it is doing...
  public void stun() {
    // Already stunned?  
    if (movedir==direction.STUN) return;  

    delay=10;
    // Gives a fire delay of 0 to 299, while the stun itself lasts 10 periods of 30 updates, which
    // is 300 updates.
    firedelay = (int)Math.floor(Math.random()*(30*delay));
    // The earlier state is restored when the stun ends; ox and oy are left alone, so a tank
    // stunned mid-slide resumes that slide.
    prevdir=movedir;
    movedir=direction.STUN;
  }


  // Randomly jumble up the order
  private void jumble() {
    // Ten random pair swaps; a and b can be equal, in which case the swap does nothing.
    for (int n=0; n<10; n++) {
      int a = (int)Math.floor(Math.random()*4);
      int b = (int)Math.floor(Math.random()*4);
      int e = order[a];
      order[a] = order[b];
      order[b] = e;
    }
  }

  // Check for a hit
  public boolean hit(int px, int py) {
    // Strict comparisons leave out the border: for a tank at tile (2,3) with no offset, x1 is 64,
    // so only px 65 to 95 counts.
    int x1 = (x*32)+ox;
    int y1 = (y*32)+oy;

    if (px<=x1 || px>=x1+32) return false;
    if (py<=y1 || py>=y1+32) return false;

    return true;
  }


  Rectangle tank_rect = new Rectangle(0,0,32,32);
  Rectangle play_rect = new Rectangle(0,0,32,32);
  
  // Check for a collision
  public boolean collide(int px, int py) {
    // The point is taken as the top-left of a 32 by 32 box; Rectangle.intersects needs a real
    // overlap, so boxes that only touch edges do not collide.
    int x1 = x*32+ox;
    int y1 = y*32+oy;
    tank_rect.x = x1;
    tank_rect.y = y1;
    play_rect.x = px;
    play_rect.y = py;
    return tank_rect.intersects(play_rect);
  }

  // Move the tank, stopping at walls
  public void update(byte[] data) {

    // If not active then skip
    if (!active) 
      return;    

    // If a turret then just portal in and stay put
    if (movedir!=direction.PORTAL && movedir!=direction.STUN) 
      if (type==enemy.TURRET)
        return;


    // If not moving then set the direction
    if (movedir==direction.NONE) {
      // Turn off first, can be set true below
      xdir=0;
      ydir=0;

      // The first open neighbour in the shuffled order is chosen; if all four are blocked, movedir
      // stays NONE and the search repeats next update. The tank does not move on the update that
      // picks a direction.
      jumble();

      int n=0;
      for (int i:order) { 
        switch (i) {
        case 0:          // UP
          if (y-1>=0) {
            n=x+((y-1)*32);
            if (n>=0 && n<data.length)
              if (data[n]==0) {
                movedir=direction.UP;
                ydir=-1;
              }
          }
          break;
        case 1:          // RIGHT
          if (x+1<=31) { 
            n=x+1+(y*32);
            if (n>=0 && n<data.length)
            if (data[n]==0) { 
              movedir=direction.RIGHT; 
              xdir=1; 
            }
          }
          break;
        case 2:          // DOWN
          if (y+1<=31) { 
            n=x+((y+1)*32);
            if (n>=0 && n<data.length)
            if (data[n]==0) { 
              movedir=direction.DOWN; 
              ydir=1; 
            }
          }
          break;
        case 3:          // LEFT
          if (x-1>=0) {
            n=(x-1)+(y*32);
            if (n>=0 && n<data.length)
            if (data[n]==0) { 
              movedir=direction.LEFT; 
              xdir=-1; 
            }
          }
          break;
        }
        if (movedir!=direction.NONE) {
          break;
        }
      }

      return;
    }


    // Check for walls, etc...
    switch(movedir) {
    // Every 30 updates one stun period is used up; once delay reaches 0 the saved direction comes
    // back.
    case STUN:
      fc++;
      if (fc==30){
        fc=0;
        delay--;
        if (delay==0) 
          movedir=prevdir;
      }
      break;
    case PORTAL:
      fc++;
      // The frame advances every 8 updates, and delay drops each time the four frames wrap.
      if (fc==8) {
        fc=0;
        frame++;
        if (frame==4) {
          frame=0;
          delay--;
          if (delay<=0) 
            movedir=direction.NONE;
        }
      }
      break;
    case UP:
      // At SPEED 1 the offset reaches -32 after 32 updates; only then does the tile change and the
      // tile beyond get checked, so the tank always stops exactly on a tile.
      oy-=SPEED;
      if (oy==-32) {
        oy=0;
        y--;
        // At the top row there is no tile beyond, so it stops there; otherwise it stops only if
        // the next tile up is solid.
        if (y-1<0) {
          y=0;
          movedir=direction.NONE;
        } else if (data[x+((y-1)*32)]!=0) {
          movedir=direction.NONE;
        }
      }
      spr=0;
      break;
    case RIGHT:
      ox+=SPEED;
      if (ox==32) { 
        ox=0; 
        x++; 
        if (x+1>31) {
          x=31;
          movedir=direction.NONE;
        } else if (data[x+1+(y*32)]!=0) {
          movedir=direction.NONE;
        }
      }
      spr=1;
      break;
    case DOWN:
      oy+=SPEED;
      if (oy==32) { 
        oy=0; 
        y++; 
        if (y+1>31) {
          y=31;
          movedir=direction.NONE;
        } else if (data[x+((y+1)*32)]!=0) {
          movedir=direction.NONE;
        }
      }
      spr=2;
      break;
    case LEFT:
      ox-=SPEED;
      if (ox==-32) { 
        ox=0; 
        x--; 
        if (x-1<0) {
          x=0;
          movedir=direction.NONE;
        } else if (data[(x-1)+(y*32)]!=0) {
          movedir=direction.NONE;
        }
      }
      spr=3;
      break;
    case NONE:      
      break;
    }
  }

  public void draw(Graphics g, int mx, int my, boolean[] vis) {
    if (!active) 
      return;


    // Check whether to draw the enemy or not 
    dest.x = (x*32)+ox-mx;
    dest.y = (y*32)+oy-my;

    onscreen=false;
    // Keeps tanks whose pixel position relative to the camera lies from -32 up to 704 across and
    // 544 down, which is a 22 by 17 tile view with one tile of margin.
    if (dest.x>=-32 && dest.x<=32*22 && dest.y>=-32 && dest.y<=32*17) {
      onscreen=true;
    }

    if (!onscreen) return;


    // Figure out if we can see this enemy
    if (vis[y*32+x]==false) {
      visible=false;
      return;
    }
    visible=true;

    switch (movedir) {
    case STUN:
      // Stunned sprites are indices 4 to 7 and keep the facing from the last move.
      g.drawImage(sprite[4+spr], dest.x, dest.y, dest.x+dest.width, dest.y+dest.height, src.x, src.y, src.x+src.width, src.y+src.height, null);
      break;
    case PORTAL:
      g.drawImage(sprite[0+frame], dest.x, dest.y, dest.x+dest.width, dest.y+dest.height, src.x, src.y, src.x+src.width, src.y+src.height, null);
      break;
    default:
      // Tank sprites are 8 to 11, crab sprites are 12 to 15, and a turret always uses the single
      // sprite at 16.
      if (type==enemy.TANK)
        g.drawImage(sprite[8+spr], dest.x, dest.y, dest.x+dest.width, dest.y+dest.height, src.x, src.y, src.x+src.width, src.y+src.height, null);
      if (type==enemy.CRAB)
        g.drawImage(sprite[12+spr], dest.x, dest.y, dest.x+dest.width, dest.y+dest.height, src.x, src.y, src.x+src.width, src.y+src.height, null);
      if (type==enemy.TURRET) {
        g.drawImage(sprite[16], dest.x, dest.y, dest.x+dest.width, dest.y+dest.height, src.x, src.y, src.x+src.width, src.y+src.height, null);
      }
      break;
    }
  }

}
