/*
 * Tracks one player's tile position, pixel offsets, map scroll, pickups and weapon stock, and
 * draws the sprite with a panel of status bars. Each update call moves the player 4 pixels, so a
 * 32-pixel step takes eight calls. Near a screen edge the step scrolls the map instead of moving
 * the player. turn and update set the sprite index that draw later reads. Sprite images are loaded
 * once into a static array shared by every instance, and reset sets the starting health and weapon
 * table.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

import javax.imageio.ImageIO;

class Player {
  /**
   * x and y are tile coordinates on the screen, and ox and oy are the pixel progress of the
   * current step, between -32 and 32.
   */
  public int ox, x=6, oy, y=6;                  // Offsets
  /**
   * mapx and mapy count whole tiles of map scroll, and mx and my hold the pixel part of a
   * scrolling step in progress.
   */
  public int mx, mapx=0, my, mapy=0;            // Map XY sector
  public boolean moving=false;
  public boolean hide=false;
  public boolean has_armour=false;
  public boolean has_heat=false;
  public boolean has_freeze=false;
  public boolean has_omni=false;
  public int diamonds=0;                        // Level 1 - pickup these
  public int scientists=0;                      // Level 2 - pickup these
  public int satellites=0;                      // Level 3 - activate these
  public int rockets=0;
  public int health;
  public int firedelay=0;
  public int invincible=0;
  /**
   * ic counts draw calls while invincible, and every fourth one lowers invincible by one.
   */
  int ic=0;
  private final Font smlFont = new Font("Arial", Font.PLAIN, 12);
  public int spr=0;


  // The player sprites
  private static Image sprite[] = new Image[20];
  private static boolean gfxloaded=false;

  static Rectangle dest = new Rectangle(0, 0, 32, 32);
  static Rectangle src = new Rectangle(0, 0, 32, 32);

  private int frame=0;
  private int fc=0;


  // Direction constants
  private enum direction {
    NONE, UP, DOWN, LEFT, RIGHT
  }
  private direction movedir = direction.NONE;

  final int SPEED=4;
  
  public int current_weapon;                  // Which weapon are we using
  // 0=Standard Blaster
  // 1=Rockets
  // 2=Freeze Ray
  // 3=Heat Gun
  // 4=Omni Blaster
  public int[] weapon = new int[5];
  // weapon qty, -1 = not available

  private String[] weapon_name = { 
    "Standard Blaster", 
    "Rockets", 
    "Freeze Ray", 
    "Heat Gun", 
    "Omni Blaster"
  };


  int tmr = 0;

  // Colours used for status boxes
  Color bg = new Color(0, 0, 0, 128);

  public Player() {
    if (!gfxloaded) {
      String pics[] = {
        "gfx/player/up.gif", "gfx/player/up_1.gif", 
        "gfx/player/right.gif", "gfx/player/right_1.gif", 
        "gfx/player/down.gif", "gfx/player/down_1.gif", 
        "gfx/player/left.gif", "gfx/player/left_1.gif", 
        "", "", 
        "gfx/player/arm_up.gif", "gfx/player/arm_up_1.gif", 
        "gfx/player/arm_right.gif", "gfx/player/arm_right_1.gif", 
        "gfx/player/arm_down.gif", "gfx/player/arm_down_1.gif", 
        "gfx/player/arm_left.gif", "gfx/player/arm_left_1.gif"
        };
      
      try {
        int n=0;
        for (String pic : pics) {
          // An empty name still advances n, which keeps the armoured images at 10 and up.
          if (pic!="") {
            System.out.println("Loading "+n+" - "+pic);
            URL imgURL = Player.class.getClassLoader().getResource(pic);
            sprite[n]= ImageIO.read(imgURL);
          }
          n++;
        }
      } 
      catch (Exception e) {
        System.out.println("Problem loading the Player sprites");
        System.out.println(e);
      }
      gfxloaded=true;
    }
  }


  // Reset the player back to default
  public void reset() {
    // Player setup
    spr = 5;
    frame=0;
    fc=0;
    ox=0;
    x=6;
    oy=0;
    y=6;
    mx=0;
    mapx=0;
    my=0;
    mapy=0;
    rockets=0;
    health=5;
    diamonds=0;
    scientists=0;
    satellites=0;
    firedelay = 0;
    has_armour=false;
    movedir = direction.NONE;


    // Reset any other status like invincibility.
    invincible=0;
    ic=0;

    // An entry of -1 marks a weapon as unavailable, so after reset only the standard blaster is
    // usable, with 10 shots.
    for (int i=0; i<weapon.length; i++) {
      weapon[i]=-1;
    }
    current_weapon=0;
    weapon[current_weapon]=10;
  }

  /**
   * Leaves only the standard blaster and the omni blaster, both full, and selects the omni
   * blaster.
   */
  public void omni_only() {
    for (int i=0; i<weapon.length; i++) {
      weapon[i]=-1;
    }
    weapon[0]=10;
    weapon[4]=10;
    current_weapon=4;
  }

  // Find the next weapon to use
  public void next_weapon() {
    // Steps forward with wrap-around past entries below zero, so at least one entry must be
    // non-negative or the loop never ends.
    do {
      current_weapon++;
      if (current_weapon>=weapon.length)
        current_weapon=0;
    } 
    while (weapon[current_weapon]<0);
  }

  // Check for turning facing (only when not moving)
  public void turn(int dx, int dy) {
    // The checks run in the order up, right, down, left, so with two keys held the later check
    // wins; for example, down plus right faces down.
    if (movedir==direction.NONE) {
      if (dy==-1) spr = 0;
      if (dx==1) spr = 2;
      if (dy==1) spr = 4;
      if (dx==-1) spr = 6;
    }
  }

  // Update the player movement/position
  public void update(int dx, int dy) {
    // Handle any time based actions
    tmr++;
    // Every 120 updates, the freeze ray and heat gun (slots 2 and 3) each regain one unit if they
    // are available, up to 10.
    if (tmr==120) {
      tmr=0;
      for (int n=2; n<4; n++)
        if (weapon[n]>=0)
          if (weapon[n]<10)
            weapon[n]++;
    }

    if (firedelay>0) 
      firedelay--;

    // If not moving then set the direction
    if (movedir==direction.NONE) { 
      moving=false; 
      if (dy==-1) {
        movedir = direction.UP; 
        moving=true;
      } 
      if (dx==1) {
        movedir = direction.RIGHT; 
        moving=true;
      }
      if (dy==1)  {
        movedir = direction.DOWN; 
        moving=true;
      }
      if (dx==-1) {
        movedir = direction.LEFT; 
        moving=true;
      }
    } else {
      // During a step the frame flips every fourth update, which gives two flips per 8-update
      // step.
      fc++;
      if (fc==4) {
        fc=0;
        frame=1-frame;
      }
    }

    // Update player values
    switch(movedir) {
    case UP:
      // When the player is above row 4 and the map can still scroll, my falls by 4 each call and
      // reaches -32 after eight calls; mapy then drops by one and the step ends.
      if (y<4 && mapy>0) {
        my-=SPEED;
        if (my==-32) {
          my=0;
          mapy--;
          movedir = direction.NONE;
        }
      } else {
        oy-=SPEED;
        if (oy==-32) {
          oy=0;
          y--;
          movedir = direction.NONE;
        }
      }
      spr=0;
      break;
    case RIGHT:
      // Horizontal scrolling stops at mapx 12, and downward scrolling stops at mapy 17.
      if (x>15 && mapx<12) {
        mx+=SPEED;
        if (mx==32) {
          mx=0;
          mapx++;
          movedir = direction.NONE;
        }
      } else {
        ox+=SPEED;
        if (ox==32) {
          ox=0;
          x++;
          movedir = direction.NONE;
        }
      }
      spr=2;
      break;
    case DOWN:
      if (y>10 && mapy<17) {
        my+=SPEED;
        if (my==32) {
          my=0;
          mapy++;
          movedir = direction.NONE;
        }
      } else {
        oy+=SPEED;
        if (oy==32) {
          oy=0;
          y++;
          movedir = direction.NONE;
        }
      }
      spr=4;
      break;
    case LEFT:
      if (x<4 && mapx>0) {
        mx-=SPEED;
        if (mx==-32) {
          mx=0;
          mapx--;
          movedir = direction.NONE;
        }
      } else {
        ox-=SPEED;
        if (ox==-32) {
          ox=0;
          x--;
          movedir = direction.NONE;
        }
      }
      spr = 6;
      break;
    case NONE:
      break;
    }
  }


  // Check whether a point is inside the player
  public boolean hit(int px, int py) {
    // Uses whole-map pixels; for example, mapx 2, x 5, ox 8 and mx 0 give 7*32+8 = 232. The strict
    // comparisons leave the edge pixels out.
    int onScreenX = ((mapx+x)*32)+ox+mx;
    int onScreenY = ((mapy+y)*32)+oy+my;

    if ( px>onScreenX && px<onScreenX+32 && py>onScreenY && py<onScreenY+32)
      return true;

    return false;
  }


  Color tlime = new Color(0x00, 0xFF, 0x00, 0x80);
  Color tyellow = new Color(0xFF, 0xFF, 0x00, 0x80);

  /**
   * m is the full-scale value and is raised to val when val is larger, so the fill never exceeds
   * 160 pixels; for example, 5 of 10 fills 80. Every caller here passes an m of 10 or 4.
   */
  private void bar(Graphics g, int x, int y, String label, int m, int val) {
    int maxdash=160;
    if (val>m)
      m=val;

    val=val*maxdash/m;
  
    g.setColor(bg);
    g.fillRect(x, y, maxdash,16);
    g.setFont(smlFont);

    // Health and Diamonds get their own fill colour with blue text, and every other label uses
    // lime with white text.
    if (label=="Health") { 
        g.setColor(Color.pink);
        g.fillRect(x,y,val,16);
        g.setColor(Color.blue);
    } else if (label=="Diamonds") {
        g.setColor(tyellow);
        g.fillRect(x,y,val,16);
        g.setColor(Color.blue);
    } else {
        g.setColor(tlime);
        g.fillRect(x,y,val,16);
        g.setColor(Color.white);
    }  

    g.drawString(label, x+2, y+14);
    
    g.setColor(Color.green);
    g.drawRect(x, y, 160, 16);
    
  }
  
  public void draw(Graphics g) {
    // Map scroll is left out of the position, so the sprite stays at its screen tile while the map
    // moves beneath it.
    dest.x = (x*32)+ox;
    dest.y = (y*32)+oy;
    // Only update sprite if not hiding
    
    if (!hide) {
      int armour = 0;
      if (has_armour) { armour+=10;  }

      // While invincible, the sprite appears only on every fourth draw, which makes it flicker,
      // and each shown frame uses up one unit of invincible.
      if (invincible>0) {
        ic++;
        if (ic==4) {
          invincible--;
          ic=0;
          g.drawImage(sprite[spr+frame+armour], dest.x, dest.y, dest.x+dest.width, dest.y+dest.height, src.x, src.y, src.x+src.width, src.y+src.height, null);
        }
      } else {
          g.drawImage(sprite[spr+frame+armour], dest.x, dest.y, dest.x+dest.width, dest.y+dest.height, src.x, src.y, src.x+src.width, src.y+src.height, null);
      }
    }


    // Display the available weapons, health, diamonds, scientists, etc.


    int n=0;
    // Weapon bars stack upward from y 460 in 18-pixel steps and skip unavailable weapons, and the
    // selected weapon is shifted right to x 32.
    Point p = new Point(16, 460);
    for (int qty: weapon) {
      if (qty>=0) {
        p.x = 16;
        if (n==current_weapon) {
          p.x = 32;
        }
        bar(g, p.x, p.y, weapon_name[n], 10, qty);
        p.y-=18;
      }
      n++;
    }

    bar(g, 478, 460, "Health", 10, health);
    
    // The second bar follows the mission: diamonds out of 10, or scientists or satellites out of
    // 4. Any other mission value shows no second bar.
    switch (Map.mission) {
       case 1:
        bar(g, 478, 442, "Diamonds", 10, diamonds);
         break;
       case 2:
        bar(g, 478, 442, "Scientists", 4, scientists);
         break;
       case 3:
        bar(g, 478, 442, "Satellites", 4, satellites);
         break;
    }
  }
  
}
