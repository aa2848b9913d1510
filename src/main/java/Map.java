import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

// This class holds the map and monster data for each area
//
// Sprite Key:
//  0 - Space
//  1 - Wall
//  2 - Floor
//  3 - Crystal/Barrier
//  4 - Lava / Lake / Boulder
//  6 - Console
// 10 - Powerups
// 12 - Keycard
// 13 - Info console
// 14 - Health

class Map {

  // Here are all the different levels that there are!
  public enum Location {
    SPACE, FOREST, ROCK, ICE, DESERT, LAKE, TOWN, MOUNTAIN 
  }

  public Location level;
  public int collected;
  public int moreinfo;
  public int forceinfo;
  public int chat;
  public int facing;
  public int remove;

  public int movie=0;
  public int actualx;
  public int actualy;
  public World myworld = new World();
  public Snow mysnow = new Snow();
  Message mymessage = new Message();

  final boolean cheat = false;

  // Size of the screen
  public static final int swidth=640, sheight=480;

  // When there is info to show in display set this variable!
  String infotext = "";
  int facing_loc;

  // Current mission
  public static int mission = 1;

  // Font size for the information text display
  private final Font smlFont = new Font("Arial",Font.PLAIN, 18);

  // Saved map data for each location so everything looks the same when we come back
  MapSquare map_space[] = new MapSquare[1024];
  MapSquare map_forest[] = new MapSquare[1024];
  MapSquare map_lake[] = new MapSquare[1024];
  MapSquare map_mountain[] = new MapSquare[1024];
  MapSquare map_ice[] = new MapSquare[1024];
  MapSquare map_desert[] = new MapSquare[1024];

  /**
   * The working map for the current area: 32 by 32 tiles, indexed y * 32 + x.
   */
  byte mymap[] = new byte [1024];
  byte solid[] = new byte [1024];
  boolean visible[] = new boolean[1024];

  // When there is a change compare with the last one!
  byte prev_tile;
  Image block[] = new Image [20];

  // Where the map squares are drawn
  static Rectangle dest = new Rectangle(0, 0, 32, 32);
  static Rectangle src = new Rectangle(0, 0, 32, 32);

  // Spaceship!
  static Rectangle bigdest = new Rectangle(0, 0, 64, 32);
  static Rectangle ship_dst = new Rectangle(0, 0, 128, 32);
  public static Rectangle ship_src = new Rectangle(0, 32, 128, 32);

  // Animation frame source for the animated tiles
  static Rectangle mov_src = new Rectangle(0, 0, 32, 32);
  static int fc = 0;

  // Players common information
  public Player myplayer = new Player();
  public Inventory myinventory = new Inventory();

  Tank mytank[] = new Tank[20];
  /**
   * Shots 0-19 can hold player shots only, since enemy shots use slots 20-39.
   */
  Shot myshot[] = new Shot[40];
  Teleport myteleport[] = new Teleport[20];
  Explosion myexplosion = new Explosion();

  int width,height;

  Clip sfx_beep,sfx_teleport,sfx_zap;

  // Create all the map squares, enemies, shots and teleports and load the sound effects
  public Map (){
  
    int loop;
    
    // Force create all the array of objects!
    for (loop=0;loop<1024;loop++) {
      map_space[loop] = new MapSquare();
      map_forest[loop] = new MapSquare();
      map_lake[loop] = new MapSquare();
      map_mountain[loop] = new MapSquare();
      map_ice[loop] = new MapSquare();
      map_desert[loop] = new MapSquare();
    }
    for (loop=0;loop<mytank.length;loop++) mytank[loop] = new Tank();
    for (loop=0;loop<myshot.length;loop++) myshot[loop] = new Shot();
    for (loop=0;loop<myteleport.length;loop++) myteleport[loop] = new Teleport();
    
    // Try and load the sound effect to play!
    try {
      // If any clip fails to load, the clips after it are never loaded and stay null, which play
      // checks for.
      sfx_beep = AudioSystem.getClip();
      URL sfx_beep_path = Map.class.getClassLoader().getResource("snd/beep.wav");
      
      sfx_beep.open(AudioSystem.getAudioInputStream(sfx_beep_path));
      
      sfx_teleport = AudioSystem.getClip();
      URL sfx_teleport_path = Map.class.getClassLoader().getResource("snd/teleport.wav");
      
      sfx_teleport.open(AudioSystem.getAudioInputStream(sfx_teleport_path));
      
      sfx_zap = AudioSystem.getClip();
      URL sfx_zap_path = Map.class.getClassLoader().getResource("snd/zap.wav");
      
      sfx_zap.open(AudioSystem.getAudioInputStream(sfx_zap_path));      

    } catch (Exception e) {
      System.out.println("Problem loading sound in Explosion");
      System.out.println(e);
    }

  }  
  
  // List all of the 'sound effects' in the game that we have!
  public enum Sound {
    BEEP, ZAP, TELEPORT
  }

  // Play one of the sound effects!
  private void play(Sound sfx) {
    switch (sfx) {
      case BEEP:
        if (sfx_beep != null){
          // Rewinding first makes a clip that has already played start again from the beginning.
          sfx_beep.setFramePosition(0);
          sfx_beep.start();
        }
        break;
      case ZAP:
        if (sfx_zap != null) {
          sfx_zap.setFramePosition(0);
          sfx_zap.start();
        }
        break;        
      case TELEPORT:
        if (sfx_teleport != null) {
          sfx_teleport.setFramePosition(0);
          sfx_teleport.start();
        }            
        break;
    }
  }  
  
  // Reset everything back to the start of the game on the space station
  public void reset() {
    movie=0;
    ship_src.y = 32;
    initmap();
    myplayer.reset();
    mission=0;
    level = Location.SPACE;
    myteleport[0].down(myplayer.x, myplayer.y);
    myplayer.hide = true;
    myworld.reset();
    myinventory.reset();
    myexplosion.reset();
    mymessage.clear();
  }
 
  // Update the current map - will move the map and the player at the same time!
  // Can the player see this tile - if not show darkness
  public void update(int x, int y) {
  
    int loop;
    int foo,bar,map_done;
    int a,b,c,d;

    infotext=null;

    // Possible directions we can be facing 
    int dirmap[] = {-32,-32,1,1,32,32,-1,-1};
    
    // Every 16th update slides the animation window one pixel, so a full cycle of 32 pixels takes
    // 512 updates.
    fc++;
    if (fc>15){  
      fc=0;
      mov_src.x++;
      if(mov_src.x==32) mov_src.x=0;      
    }
    
    if (myplayer.moving==false){
      // Will it fit - then move, otherwise just turn!
      // Adding x and y from map to x and y from player to give sprite position!
      a = myplayer.x + myplayer.mapx + x;
      b = myplayer.y + myplayer.mapy + y;
      // The target square is the player's square plus the input step. If it is blocked or off the
      // map, the player only turns to face it.
      if (!(is_solid(a, b) == 0))
        myplayer.turn(x, y);
      else
        myplayer.update(x, y);
    } else {
      // Keep the current move going!
      myplayer.update(0, 0);
    }
    
    // When the player has finished moving into a square, work out what is around them!
    if ((myplayer.ox == 0) && (myplayer.oy == 0) && (myplayer.mx == 0) && (myplayer.my == 0)) {
      
      // Where is the player on the map
      a = myplayer.x + myplayer.mapx;
      b = myplayer.y + myplayer.mapy;

      // This will show what the player can see around him!
      for (foo = 0; foo < 9; foo++) {
        for (bar = 0; bar < 9; bar++) {
          // Once the player stops on a square, the 9 by 9 block centred on them (4 squares each
          // way) is marked seen, clipped to the 32 by 32 map.
          c = a - 4 + bar;
          d = b - 4 + foo;
          if ((c >= 0) && (c <= 31) && (d >= 0) && (d <= 31)) {
            visible[(d * 32) + c] = true;
          }
        }
      }
      
      // Walking off an edge of the map moves to the next location!
      map_done = 0;
      // Only one edge is crossed per step, and map_done blocks the rest. map_save must run while
      // level still names the area being left. load_gfx then restores the new area's tiles and
      // solid map.
      if ((b == 0) && (y == -1)) {
        map_save();
        myworld.move(0, -1);
        level = myworld.location;
        load_gfx();
        // 15 + 17 puts the player on row 32, just below the map, so update(0, -1) walks them in
        // onto row 31.
        myplayer.y = 15;
        myplayer.mapy = 17;
        myplayer.update(0, -1);
        map_done = 1;
      }
      if ((map_done == 0) && (a >= 31) && (x == +1)) {
        map_save();
        myworld.move(+1, 0);
        level = myworld.location;
        load_gfx();
        // Column -1 plus the step right lands on column 0 of the new area.
        myplayer.x = -1;
        myplayer.mapx = 0;
        myplayer.update(1, 0);
        map_done = 1;
      }
      if ((map_done == 0) && (b == 31) && (y == +1)) {
        map_save();
        myworld.move(0, +1);
        level = myworld.location;
        load_gfx();
        // Row -1 plus the step down lands on row 0 of the new area.
        myplayer.y = -1;
        myplayer.mapy = 0;
        myplayer.update(0, 1);
        map_done = 1;
      }
      if ((map_done == 0) && (a <= 0) && (x == -1)) {
        map_save();
        myworld.move(-1, 0);
        level = myworld.location;
        load_gfx();
        // 20 + 12 is column 32, so the step left lands on column 31.
        myplayer.x = 20;
        myplayer.mapx = 12;
        myplayer.update(-1, 0);
        map_done = 1;
      }
      
      // What map position am I on!
      a = ((myplayer.y + myplayer.mapy) * 32) + (myplayer.x + myplayer.mapx);
      collected = 0;
      moreinfo = 0;
      chat = 0;
      remove = 0;
      facing = 0;

      if ((a >= 0) && (a < 1024)) {
      
        // dirmap is indexed by myplayer.spr: sprites 0-1 face up (-32, one row), 2-3 right (+1),
        // 4-5 down (+32) and 6-7 left (-1). The ship's squares are marked 11 only in solid, so
        // checking solid first lets facing report 11 on every square the ship covers.
        facing_loc = (a + dirmap[myplayer.spr]);
        
        // Make sure the x/y map position that we're facing is on map!
        if ((facing_loc >= 0) && (facing_loc < 1024)) {
          // Remember what is in the square we're facing!
          if (solid[facing_loc] == 11)
            facing = 11;
          else
            facing = mymap[facing_loc];
        }
        
        // Check for something we've collected, or something to talk to! 
        switch (level) {
        case SPACE:
          // Make sure we're visible once the teleport is done!
          if (!myteleport[0].active) myplayer.hide = false;
          actualx = myplayer.x + myplayer.mapx;
          actualy = myplayer.y + myplayer.mapy;
          if (mymap[a] == 12) {
            myinventory.add("Keycard");
            mymessage.set("Keycard collected!");
            // The picked-up tile copies its right-hand neighbour, so the ground under it matches
            // its surroundings.
            mymap[a] = mymap[a + 1];
            collected = 1;
            play(Sound.BEEP);
          }
          if (mymap[a] == 10) {
            myinventory.add("Armour");
            mymessage.set("Modulus Armour collected");
            mymap[a] = mymap[a + 1];
            myplayer.has_armour = true;
            myplayer.health = 10;
            collected = 2;
            play(Sound.BEEP);
          }
          if (mymap[a] == 9) {
            collected = 3;
            myinventory.add("Omnicog");
            mymessage.set("Omni-Cog collected");
            mymap[a] = mymap[a + 1];
            play(Sound.BEEP);
          }          
          if (facing == 6) {
            infotext = "Teleporter controls! Access Keycard Required!";
            if (myinventory.have("Keycard")) infotext = "Teleporter controls! Press Space to log in!";
          }
          if (facing == 7) {
            infotext = "Barrier controls! Access Keycard Required!";
            if (myinventory.have("Keycard")) infotext = "Barrier controls! Press Space to log in!";
          }
          if (facing == 13) {
            infotext = "Information controls! Access Keycard Required!";
            if (myinventory.have("Keycard")) infotext = "Information controls! Press Space to log in!";
          }
          // This fires only while the map holds no barrier tiles (3). Once it has scattered
          // barriers, the same conditions cannot trigger it again.
          if ((myinventory.have("Armour")) && (actualx == 25) && (actualy >= 22) && (map_contains(3) == false)) {
            // foo runs over rows and bar over columns 12 to 30. Each 4 takes the tile to its
            // right, so bar + 1 never passes column 31.
            for (foo = 0; foo < width; foo++) {
              for (bar = 12; bar < 31; bar++) {
                if (get(bar, foo) == 4) set(bar, foo, get(bar + 1, foo));
              }
            }
            // Eighty random picks across columns 0-30 and rows 0-16. Only picks that land on floor
            // become barriers, so the count varies.
            for (loop = 0; loop < 80; loop++) {
              foo = (int) Math.floor(Math.random() * 31);
              bar = (int) Math.floor(Math.random() * 17);
              if (get(foo, bar) == 2) set(foo, bar, 3);
            }
            // Every floor square on row 17 becomes a barrier.
            for (foo = 0; foo < width; foo++) {
              if (get(foo, 17) == 2) set(foo, 17, 3);
            }

            create_solid_map();
            forceinfo = 3;
          }
          // Check if we should move out!
          if (myinventory.have("AWAY") && (!myteleport[0].active)) {
            // This runs in two passes. The first sets movie and returns at once, so shots, enemies
            // and teleports skip this frame. The next pass that gets here with movie still
            // non-zero does the transfer.
            if (movie == 0) {
              movie = 3;
              return;
            } else {
              movie = 0;
              map_save();
              myworld.set(2, 2);
              level = myworld.location;
              map_restore();
              // load_gfx restores the map for the new level, places enemies and rebuilds the solid
              // map. level must already be set, as it is just above.
              load_gfx();
              myplayer.x = 6;
              myplayer.y = 6;
              myplayer.mapx = 0;
              myplayer.mapy = 0;
              myplayer.ox = 0;
              myplayer.oy = 0;
              myplayer.mx = 0;
              myplayer.my = 0;
              myplayer.hide = true;
              // Teleport slot 0 carries the player's own arrival. The player stays hidden until it
              // finishes, and the FOREST case then shows them again and drops AWAY.
              myteleport[0].down(myplayer.x, myplayer.y);
            }
          }
          break;
        case FOREST:
          // Make sure we're visible once the teleport is done!
          if (myplayer.hide&&(!myteleport[0].active)){
            myplayer.hide = false;
            myinventory.remove("AWAY");
            forceinfo=89;
          }          
          if (mymap[a] == 10) {
            mymap[a] = mymap[a + 1];
            // collected = 5 only on the first rocket pickup of the game, since rockets is never
            // set back to 0 here.
            if (myplayer.rockets == 0) collected = 5;
            myplayer.rockets = 1;
            // -1 marks "no rockets" (addshot sets it when ammo runs out), so it is raised to 0
            // before the 5 are added.
            if (myplayer.weapon[1] == - 1) myplayer.weapon[1] = 0;
            myplayer.weapon[1] = myplayer.weapon[1] + 5;
            mymessage.set("Rockets collected! (Press X to select)");
            play(Sound.BEEP);
          }
          if (facing == 3)
            infotext = ("Crystal Barrier - Press Space for more information");
          if (facing == 4) infotext = ("Boulder - Press Space for more information");
          if (facing == 11) infotext = ("Your Ship - Press Space for more information");
          break;
        case LAKE:
          if (facing == 3) infotext = ("Crystal - Press Space for more information");
          if (facing == 4) infotext = ("Lake - Press Space for more information");
          break;
        case MOUNTAIN:
          if (facing == 4) infotext = ("Lava - Press Space for more information");
          if (mymap[a] == 10) {
            mymap[a] = mymap[a + 1];
            myplayer.weapon[3] = 10;
            collected = 7;
            mymessage.set("Heat Gun collected! (Press X to select)");
          }
          break;
        case ICE:
          if (facing == 1) {
            moreinfo = 1;
            infotext = ("Solid Ice - Press Space for more information");
          }
          if (mymap[a] == 10) {
            mymap[a] = mymap[a + 1]; myplayer.weapon[2] = 10; collected = 6;
            mymessage.set("Freeze Gun collected! (Press X to select)");}
          break;
        }
        
        // Check for scientists and satellites on the other levels!
        if (level != Location.SPACE) {
          // prev_tile holds the tile from the last settled step, so standing still on a scientist
          // or satellite triggers it once, not on every frame.
          if ((mymap[a] == 9) && (prev_tile != 9)) {
            if (mission == 2) {
              mymessage.set("Scientist rescued!");
              play(Sound.BEEP);
              mymap[a] = mymap[a + 1];
              // collected = 4 only for the first scientist, and 9 once the inventory holds four.
              if (!myinventory.have("Scientist")) collected = 4;
              myinventory.add("Scientist");
              teleport_add(myplayer.x + myplayer.mapx, myplayer.y + myplayer.mapy);
              myplayer.scientists = myinventory.count("Scientist");
              if (myplayer.scientists == 4) collected = 9;
            } else
              forceinfo = 90;
          }
          if ((mymap[a] == 12) && (prev_tile != 12)) {
            if (mission == 3) {
              mymessage.set("Satellite found!");
              play(Sound.BEEP);
              mymap[a] = mymap[a + 1];
              myinventory.add("Satellite");
              teleport_add(myplayer.x + myplayer.mapx, myplayer.y + myplayer.mapy);
              myplayer.satellites = myinventory.count("Satellite");
              if (myplayer.satellites == 4) collected = 10;
              // Trap the player - and re-arrange the map a bit!
              if (level == Location.DESERT) {
                b = myplayer.y + myplayer.mapy;
                if (((myplayer.x + myplayer.mapx) == 27) && (b == 15)) {
                  set(27, 10, 2);
                  set(27, 19, 1);
                  set(8, 26, 1);
                  set(5, 5, 2);
                  set(5, 20, 2);
                  create_solid_map();
                  forceinfo = 2;
                }
              }
            } else
              forceinfo = 92;
          }
        }
        prev_tile = mymap[a];
        if (mymap[a] == 8) {
          mymap[a] = 2;
          myplayer.diamonds++;
          mymessage.set("Diamond collected!");
          play(Sound.BEEP);
          // Collecting 10 diamonds shows some extra information!
          if (myplayer.diamonds == 10) {
            forceinfo = 91;
          }
        }

        // Add a bar to your health bar (but that can only go so far!)
        if (mymap[a] == 14) {
          // At full health (10) the heart is left on the map for later.
          if (myplayer.health < 10) {
            myplayer.health++;
            mymap[a] = 2;
            mymessage.set("Health increased!");
            play(Sound.BEEP);
          }
        }
      }
    }
    // Move all the shots and check what they hit!
    for (loop = 0; loop < myshot.length; loop++) {
      // update returns the map index of the blocking square it hit, or a negative value if it hit
      // nothing solid.
      foo = myshot[loop].update(solid);
      // That was a wall - can we knock it crumbling down!
      if (foo >= 0) {
        bar = 0;
        int type = myshot[loop].type;
        // Crumble walls/boulders with rockets!
        switch (level) {
        // Per level, the shot types that break a tile: FOREST 1 or 4 break 4; LAKE 2 or 4 turn 4
        // into space (0); MOUNTAIN 2 or 4 break 4; ICE 3 or 4 break walls (1); everywhere type 4
        // breaks barriers (3). Any change needs a fresh solid map.
        case FOREST:
          if ( ((type == 1) || (type == 4)) && (mymap[foo] == 4) ) bar = 1;
          if ( (type == 4) &&  (mymap[foo] == 3)) bar = 1;
          if (bar == 1) {
            mymap[foo] = 2;
            create_solid_map();
          }
          break;
        case LAKE:          
          if (((type == 2) || (type == 4)) && (mymap[foo] == 4)) {mymap[foo] = 0; bar = 1;}
          if ( (type == 4) &&  (mymap[foo] == 3)) {mymap[foo] = 2; bar = 1;}          
          if (bar == 1) {
            create_solid_map();
          }
          break;
        case MOUNTAIN:                  
          if ( ((type == 2) || (type == 4)) && (mymap[foo] == 4) ) bar = 1;
          if ( (type == 4) &&  (mymap[foo] == 3)) bar = 1;
          if (bar == 1) {
            mymap[foo] = 2;
            create_solid_map();
          }          
          break;
        case ICE:
          // Crumble walls/boulders with rockets!          
          if ( ((type == 3) || (type == 4)) && (mymap[foo] == 1) ) bar = 1;
          if ( (type == 4) &&  (mymap[foo] == 3)) bar = 1;
          if (bar == 1) {
            mymap[foo] = 2;
            create_solid_map();
          }
          break;
        case DESERT:                  
          if ( (type == 4) &&  (mymap[foo] == 3)) bar = 1;
          if (bar == 1) {
            mymap[foo] = 2;
            create_solid_map();
          }          
          break;      
        }
        // Show an explosion where the shot hit!
        myexplosion.add(myshot[loop].hitx * 32 + 8, myshot[loop].hity * 32 + 8);
      } else if (myshot[loop].active) {
        // Maybe that was an enemy that need to be hurt?
        if (myshot[loop].owner == 1) {
          for (int t=0;t<mytank.length;t++){
            if (mytank[t].active) {
              if (mytank[t].hit(myshot[loop].x,myshot[loop].y)) {
                myshot[loop].clear();
                // With armour a hit removes the enemy; without it the enemy is only stunned.
                if (myplayer.has_armour) {
                  mytank[t].active = false;
                  myexplosion.add(mytank[t].x * 32 + mytank[t].ox, mytank[t].y * 32 + mytank[t].oy);
                } else {
                  mytank[t].stun();
                }
              }
            }
          }
        }
        // Maybe the enemy hit the player instead?
        if (myshot[loop].owner == 0) {
          // If you are invincible, then nobody hits you!
          if (myplayer.invincible == 0) {
            if (myplayer.hit(myshot[loop].x, myshot[loop].y)) {
              // Setup an explosion on you - at this position:
              int x1 = (myplayer.mapx + myplayer.x) * 32 + myplayer.ox + myplayer.mx, y1 = (myplayer.mapy + myplayer.y) * 32 + myplayer.oy + myplayer.my;
              myexplosion.add(x1, y1);
              myshot[loop].clear();
              // Ouch - that hurts, but we're invincible for a while :)
              myplayer.health--;
              // For the next 20 frames the invincible check above and in the enemy-contact test
              // below stops any further damage.
              myplayer.invincible = 20;
              if (myplayer.health == 0) forceinfo = 100;
            }
          }
        }
      }
    }
    myexplosion.update();
    a = (myplayer.mapx + myplayer.x) * 32 + myplayer.ox + myplayer.mx;
    b = (myplayer.mapy + myplayer.y) * 32 + myplayer.oy + myplayer.my;
    for (loop = 0; loop < mytank.length; loop++) {
      mytank[loop].update(solid);
      // If an active, moving enemy touches the player then hurt the player!
      if ((mytank[loop].movedir != Tank.direction.STUN)&&(mytank[loop].movedir != Tank.direction.PORTAL)) {
        // Stunned enemies and enemies inside a teleport cannot hurt the player on contact.
        if (mytank[loop].active) {
          if (myplayer.invincible == 0) {
            // Aww, the enemy collides with me!
            if (mytank[loop].collide(a, b)) {
              myplayer.health--;
              myplayer.invincible = 20;
              if (myplayer.health == 0) forceinfo = 100;
            }
          }
        }
      }
    }
    // Let the enemies fire!
    add_enemyshot();
    // Run the teleports!
    for (loop = 0; loop < myteleport.length; loop++) {
      myteleport[loop].update();
    }
    if (level == Location.ICE)  mysnow.update();      
    // Let player know about their messages
    mymessage.update();  
  }

  // Set any x,y position to a new sprite in memory from here!
  public void set(int x,int y,int i){
    // x and y must be 0 to 31, because the index is y * 32 + x and is not checked.
    mymap[(y*32)+x]=(byte)i;
  }
  // Get the sprite at an x,y position on the map
  private int get(int x,int y){return mymap[(y*32)+x];}  

  // Anything off the map counts as solid
  private int is_solid(int a,int b){
     int c;    
     // Any square off the 32 by 32 map counts as blocking.
     if((a<0)||(a>31)||(b<0)||(b>31))return 1;
     c=((b*32)+a);
     if((c<0)||(c>=solid.length))return 1;
     return solid[c];     
  }  

   // Allocate the next unused teleportor slot - 0 won't count!!!
   // Return false if no spaces left!
   public boolean teleport_add(int x,int y) {
     int loop;
     // Slot 0 is kept for the player's own arrival teleport.
     for (loop=1;loop<myteleport.length;loop++){
       if (myteleport[loop].active==false){
         myteleport[loop].add(x,y);
         return true;
       }
     }
     return false;
   }
   
   // This adds enemy shots
   // Only active enemies that are visible and on screen can fire!
   public boolean add_enemyshot() {
     
     // Each call gives each armed enemy at most one shot. An enemy that is active, visible, on
     // screen, and not stunned or in a portal fires when its firedelay is 0 and a roll of 0-99
     // comes out above 95, a 4% chance per call.
     int loop, shot_loop;
     boolean added = false;
     int nx,ny;
     int dir;
     
     // loop is raised in every branch, so it always equals the index of t and mytank[loop] is t.
     loop = 0;
     // Loop around all the tanks that could/should be fireing!
     for (Tank t : mytank) {
       if (t.active == false)
         loop++;
       else {
         // Should this tank still be firing - on screen and not showing anything!
         if ((t.visible == false) || (t.onscreen == false))
           loop++;
         else {
           // Even if he's on screen and he show up, his guns are disabled when trapped in teleport or stunned!
           if ((t.movedir == Tank.direction.PORTAL) || (t.movedir == Tank.direction.STUN))
             loop++;
           else {
             // Adjust the firedelay for this weapon if needed!
             if (t.firedelay == 0) {
               // Should we fire this time?
               if ((int) Math.floor(Math.random() * 100) > 95) {
                 // Add in all the shots right now!
                 for (shot_loop = 20; shot_loop < myshot.length; shot_loop++) {
                   // Enemy shots only use slots 20 to 39 of myshot, so they can never fill slots 0
                   // to 19.
                   if (myshot[shot_loop].active == false) {
                     nx = (t.x * 32) + t.ox;
                     ny = (t.y * 32) + t.oy;
                     if (t.type == Tank.enemy.TURRET) {
                       // Turrets fire in one of eight random directions and reload in 75 calls.
                       // Other enemies fire along their own heading and reload in 150.
                       dir = (int) Math.floor(Math.random() * 8);
                       if (dir == 0) myshot[shot_loop].add(nx, ny, +1, 1, 0, 0);
                       if (dir == 1) myshot[shot_loop].add(nx, ny, +1, -1, 0, 0);
                       if (dir == 2) myshot[shot_loop].add(nx, ny, -1, 1, 0, 0);
                       if (dir == 3) myshot[shot_loop].add(nx, ny, -1, -1, 0, 0);
                       if (dir == 4) myshot[shot_loop].add(nx, ny, 0, 1, 0, 0);
                       if (dir == 5) myshot[shot_loop].add(nx, ny, 0, -1, 0, 0);
                       if (dir == 6) myshot[shot_loop].add(nx, ny, 1, 0, 0, 0);
                       if (dir == 7) myshot[shot_loop].add(nx, ny, -1, 0, 0, 0);
                       mytank[loop].firedelay = 75;
                     } else {
                       myshot[shot_loop].add(nx, ny, t.xdir, t.ydir, 0, 0);
                       // Also  need to setup this guys fire delay!
                       mytank[loop].firedelay = 150;
                     }
                     added = true;
                     break;
                   }
                 }
               }
             } else {
               // Not ready to fire yet, count down the delay!
               mytank[loop].firedelay--;
             }
             loop++;
           }
         }
       }
     }
     return added;
   }

    /**
     * Fires the current weapon from the player's pixel position. It returns true whenever a free
     * shot slot exists, even if there was no ammo to fire, and false only when all 40 slots are
     * busy.
     */
    public boolean addshot(){

      int loop;
      boolean added=false;
      int px,py,nx,ny;

      for (loop=0;loop<myshot.length;loop++){
        if (myshot[loop].active==false) {
          // Which way are we firing - and where will the shot move left, right, up or down!
          px = myplayer.x + myplayer.mapx;
          py = myplayer.y + myplayer.mapy;
          
          nx = (px * 32) + myplayer.mx + myplayer.ox;
          ny = (py * 32) + myplayer.my + myplayer.oy;
          
          // Check if we have the weapon and enough ammo! If so fire!
          if((myplayer.current_weapon==0)||(myplayer.weapon[myplayer.current_weapon]>0) ){
            // Weapon 0 never needs ammo; weapons 1 to 3 fire only while their count is above 0.
            play(Sound.ZAP);
            // Sprites 0-7 and 10-17 share facings: 0/10 up, 2/12 right, 4/14 down, 6/16 left. Any
            // other sprite value plays the sound but adds no shot.
            if ((myplayer.spr == 0) || (myplayer.spr == 10)) myshot[loop].add(nx, ny, 0, - 1, 1, myplayer.current_weapon);
            if ((myplayer.spr == 2) || (myplayer.spr == 12)) myshot[loop].add(nx, ny, 1, 0, 1, myplayer.current_weapon);
            if ((myplayer.spr == 4) || (myplayer.spr == 14)) myshot[loop].add(nx, ny, 0, 1, 1, myplayer.current_weapon);
            if ((myplayer.spr == 6) || (myplayer.spr == 16)) myshot[loop].add(nx, ny, - 1, 0, 1, myplayer.current_weapon);
            
            // Are we firing rockets - use up the ammo!
            if (myplayer.current_weapon == 1) {
              myplayer.weapon[myplayer.current_weapon]--;
              if (myplayer.weapon[myplayer.current_weapon] == 0) {
                // -1 is the "no rockets" marker that the FOREST pickup and map_restore test for.
                // The player falls back to weapon 0.
                myplayer.weapon[myplayer.current_weapon] = - 1;
                myplayer.current_weapon = 0;
                // If there are boulders left and no rockets to collect, put more rockets on a free floor square!
                if ((level == Location.FOREST) && (count_sprite(4) > 0) && (count_sprite(10) == 0) ) {
                  // This only ends once the random square is floor (2).
                  do {
                    nx = (int) Math.floor(Math.random() * 32);
                    ny = (int) Math.floor(Math.random() * 32);
                    ny = (ny * 32) + nx;
                  } while (mymap[ny] != 2);
                  mymap[ny] = 10;
                }
              }
            }
            // Reduce bullet count
            for (px = 2; px < 4; px++)
              if (myplayer.current_weapon == px) myplayer.weapon[myplayer.current_weapon]--;
          }
          // Weapons 2 and 3 lose one per shot and stop at 0 rather than -1.
          return true;
        }
      }
      return added;
    }
   
  /**
   * Draws in passes so layers stack in order: ground, mountain shadows, then walls, barriers,
   * diamonds and hearts, then the ship, then shots, teleports, enemies, player, explosions, snow,
   * the info bar and messages.
   */
  public void draw(Graphics pen){
          
          int a,b,c;
          int x1,y1,mapx,mapy;
          
          // Start by drawing the map area around the player!
          mapx = myplayer.mapx; mapy = myplayer.mapy; c = -1; y1 = -32;

          // y1 goes from -32 to 480 and x1 from -32 to 640, a 22 by 17 tile grid starting one tile
          // above and left of the view. The extra border keeps the edges filled while mx/my scroll
          // the view.
          while (y1<512){

              // Start the next line!
              a = ((mapy + c) * 32 + mapx)-1; x1 = -32;
              while (x1<672){
                // Make sure the location is on screen at all, and that it is supposed to be shown!
                if ((a >= 0) && (a < 1024)) {
                  if (visible[a]) {
                    b = mymap[a];
                    if (block[b] != null) {
                      dest.x = x1 - myplayer.mx;
                      dest.y = y1 - myplayer.my;
                      // Draw the floor under the barrier!
                      if (b == 3) pen.drawImage(block[2], dest.x, dest.y, null);
                      // Draw the floor under the collectible!
                      if ((b >= 8) && (b <= 14)) {
                        pen.drawImage(block[2], dest.x, dest.y, null);
                        // Setting b to 1 skips the normal draw, because walls, diamonds (8) and
                        // hearts (14) are drawn in the later pass.
                        if (b == 8) b = 1;
                        if (b == 14) b = 1;
                      }                      
                      if (level == Location.SPACE) {
                        if (b == 8) b = 2;
                      }
                      // Don't draw space tiles on the mountain level!
                      if (level == Location.MOUNTAIN) {
                        // Space tiles on the mountain are mapped to 1 and so skipped here.
                        if (b == 0) b = 1;
                      }
                      if ((level == Location.MOUNTAIN) || (level == Location.LAKE)) {
                        // Animate the lava/lake flow!
                        if (b == 4) {
                          // Only a 32 by 32 window of the lava/lake image, offset by mov_src.x, is
                          // drawn, and the window slides to animate the flow.
                          pen.drawImage(block[b], dest.x, dest.y, dest.x + dest.width, dest.y + dest.height,
                            mov_src.x, mov_src.y, mov_src.x + mov_src.width, mov_src.y + mov_src.height, null);
                          // Set to 1 so the full image is not drawn on top of the animated window.
                          b = 1;
                        }
                      }                      
                      if (b == 11) {
                        // Leave a black gap here - we'll draw the big spaceship in a while!
                      } else {
                        if (b != 1)
                          pen.drawImage(block[b], dest.x, dest.y, null);
                      }
                    }
                  }
                }
                x1 = x1 + 32; a++;
              }
              y1 = y1 + 32; c++;
            }

            // On the mountain level draw a shadow below the walls!
            if (level == Location.MOUNTAIN) {
              mapx = myplayer.mapx; mapy = myplayer.mapy; c = -1; y1 = -32;
              while (y1 < 512) {
                a = ((mapy + c) * 32 + mapx) - 1; x1 = -32;
                while (x1 < 672) {
                  if ((a >= 0) && (a < 1024)) {
                    if (visible[a]) {
                      b = mymap[a];
                      if (block[b] != null) {
                        dest.x = x1 - myplayer.mx;
                        dest.y = y1 - myplayer.my;
                        if (b == 1) {
                          // On the mountain, block[0] is drawn half a tile below each wall as its
                          // shadow, before the walls go on top.
                          dest.y = dest.y + 16;
                          pen.drawImage(block[0], dest.x, dest.y, null);
                        }
                      }
                    }
                  }
                  x1 = x1 + 32; a++;
                }
                y1 = y1 + 32; c++;
              }
            }            
            // Draw the walls, barriers and collectibles on top!
            mapx = myplayer.mapx; mapy = myplayer.mapy; c = -1; y1 = -32;
            while (y1<512){
              a = ((mapy + c) * 32 + mapx) - 1; x1 = -32;
              while (x1<672){
                if ((a >= 0) && (a < 1024)) {
                  if (visible[a]) {
                    b = mymap[a];
                    if (block[b] != null) {
                      dest.x = x1 - myplayer.mx;
                      dest.y = y1 - myplayer.my;
                      if ((b == 1) || (b == 3)) pen.drawImage(block[b], dest.x, dest.y, null);
                      if ((b == 8) || (b == 14)) pen.drawImage(block[b], dest.x, dest.y, null);
                    }
                  }
                }
                x1 = x1 + 32; a++;
              }
              y1 = y1 + 32; c++;
            }

            // Draw the big spaceship on top!
            mapx = myplayer.mapx; mapy = myplayer.mapy; c = -1; y1 = -32;
            while (y1<512){
              a = ((mapy + c) * 32 + mapx)-1; x1 = -32;
              while (x1<672){
                if ((a >= 0) && (a < 1024)) {
                  // The ship pass does not check visible, so the ship shows even on unexplored
                  // squares.
                  b = mymap[a];
                  if (block[b] != null) {
                    if (b == 11) {
                      bigdest.x = x1 - myplayer.mx;
                      bigdest.y = y1 - myplayer.my;
                      if (level == Location.SPACE) {
                        bigdest.width = 64;
                        pen.drawImage(block[b], bigdest.x, bigdest.y, null);
                      }
                      if (level == Location.FOREST) {
                        // In the forest only the part of the ship image picked by ship_src is
                        // drawn, 128 by 32 pixels.
                        bigdest.width = 128;
                        pen.drawImage(block[b], bigdest.x, bigdest.y, bigdest.x + bigdest.width, bigdest.y + bigdest.height,
                          ship_src.x, ship_src.y, ship_src.x + ship_src.width, ship_src.y + ship_src.height, null);
                      }
                    }
                  }
                }
                x1 = x1 + 32;
                a++;
              }
              y1 = y1 + 32;
              c++;
            }
            
            // Screen offset of the map
            a = (myplayer.mapx * 32) + myplayer.mx;
            // a and b are the map's scroll offset in pixels, which shots, teleports, enemies and
            // explosions take to place themselves on screen.
            b = (myplayer.mapy * 32) + myplayer.my;
            // Draw all the shots around the map!
            for (Shot s : myshot){
              s.draw(pen,a,b);
            }
            // Draw all the teleports!
            for (Teleport teleport : myteleport){
              teleport.draw(pen,a,b);
            }
            // Draw all the enemies around the map!
            for (Tank t : mytank){
              t.draw(pen,a,b,visible);
            }
            // Draw the player!
            myplayer.draw(pen);      
            // Show all the explosions around the map!
            myexplosion.draw(pen,a,b);

            // Draw the snow effects if appropriate
            if (level==Location.ICE) mysnow.draw(pen,a,b);
      
            // A bar to communicate with player to display feedback!
            if (infotext!=null) {
              // Draw a black bar near the bottom of the screen for some text messages!
              pen.setColor(new Color(0,0,0,128));
              // Alpha 128 gives a half-transparent black band 24 pixels tall along the bottom of
              // the screen.
              pen.fillRect(0,sheight-24,swidth,24);
                
              // Display some hopefuely helpful information to the user
              pen.setFont(smlFont);
              pen.setColor(Color.yellow);      
              pen.drawString(infotext,8,sheight-6);
            }   
            
            // Draw all active messages
            mymessage.draw(pen);
        }
        
        public void initmap(){
          
          int a,b,c,x;
          int depth;
          
          try {
                  
            // The order here fixes current_map: 0 station/space, 1 forest, 2 mountain, 3 ice, 4
            // lake, 5 desert. current_map is raised even when a file is missing, so the indexes
            // stay aligned.
            String maps[] ={"station.bmp","forest.bmp","mountain.bmp","ice.bmp","lake.bmp","desert.bmp"};
            
            int current_map = 0;
            
            // Load all the maps!
            for (String map : maps) {
              
              System.out.println("Loading Map : "+map);
            
              // Load the map as a stream
              String maps_path = "maps/"+map;
              InputStream is = getClass().getClassLoader().getResourceAsStream(maps_path);
              
              if (is!=null) {
                
                // Read all the data into a buffer
                byte buf[] = is.readAllBytes();
                // Header fields are little-endian: the pixel data offset at 0x0a, width at 0x12,
                // height at 0x16 and bits per pixel at 0x1c. Only the low two bytes of each are
                // read.
                is.close();
                
                // From 0x0a = location of the bitmap data
                c = buf[0x0a] + (buf[0x0b] << 8);
                              
                // Find width and height
                width = buf[0x12] + (buf[0x13] << 8);
                // width and height keep the last file's values, and create_solid_map and the
                // armour event use them for every level, so all maps are expected to share one
                // size.
                height = buf[0x16] + (buf[0x17] << 8);
                
                // Find the file depth
                depth = buf[0x1c] + (buf[0x1d] << 8);      
                
                System.out.println("Level - "+ map + ": " + width + " x " + height + " x " + depth);
                
                // Make sure the map is not too big for the buffer!
                if ((width * height) > mymap.length) {
                  // A map larger than 1024 tiles (32 by 32) is skipped, and its store keeps what
                  // it held before.
                  System.out.println("Level is too big for map buffer! "+buf.length+" > "+mymap.length);
                } else {
                                  
                  if (depth == 8) {
                    
                    // Reverse the data when drawing onto the map as bottom left to top right!
                    a = 0;
                    // Bitmap rows are stored bottom row first, so rows are read from height - 1
                    // down to 0, putting the top row at index 0. Rows are taken width bytes apart,
                    // which matches the file when width is a multiple of 4, as 32 is.
                    for (b = height - 1; b > - 1; b--) {
                      for (x = 0; x < width; x++) {
                        if (current_map == 0) {
                          // At 8 bits per pixel each byte is one tile, and its value is the sprite
                          // code.
                          map_space[a].sprite = buf[(c + (b * width) + x)];
                          map_space[a].visible = true;
                        }
                        if (current_map == 1) {
                          map_forest[a].sprite = buf[(c + (b * width) + x)];
                          map_forest[a].visible = true;
                        }
                        if (current_map == 2) {
                          map_mountain[a].sprite = buf[(c + (b * width) + x)];
                          // The mountain starts fully dark and is revealed as the player walks;
                          // every other area starts fully visible.
                          map_mountain[a].visible = false;
                        }
                        if (current_map == 3) {
                          map_ice[a].sprite = buf[(c + (b * width) + x)];
                          map_ice[a].visible = true;
                        }
                        if (current_map == 4) {
                          map_lake[a].sprite = buf[(c + (b * width) + x)];
                          map_lake[a].visible = true;
                        }
                        if (current_map == 5) {
                          map_desert[a].sprite = buf[(c + (b * width) + x)];
                          map_desert[a].visible = true;
                        }
                        a++;
                      }
                    }
                    
                  } else {
                    System.out.println("Depth should be 8 not "+depth);
                  }
    
                }
              
              // This means 'file not found!' 
              } else {
                System.out.println("Map file ["+map+"] not found!");
              }
              
              // Next map to load
              current_map++;          
            }
                 
        } catch (Exception ex) {
           System.out.println("Problem loading the map...");
           System.out.println(ex);
        }

      }
    
    // Check if the map contains a particular sprite
    private boolean map_contains(int value) {
      for (byte m : mymap) {
        if (m== value) return true;
      }
      return false;
    }
    
    // Walls and other solid objects will fill this in
    public void create_solid_map() {
      
      int x,y,a;
            
      // This sets everything in solid map to OK
      for (int loop=0;loop<solid.length;loop++) solid[loop]=0;
    
      // Now make solid the bits that are solid (makes collision detection easier later on!)
      for (x=0;x<height;x++) {      
        // x runs over rows and y over columns. Solid codes: 0 open, 1 blocking, 2 breakable
        // boulder, lava or lake, 3 barrier, 11 ship.
        for (y=0;y<width;y++) {
          a=(x*32)+y;
          if (mymap[a]==1) solid[a]=1;
          // Barriers are in a different solid class!
          if (mymap[a]==3) solid[a]=3;
          // Boulders are in a different solid class so we can knock them down!
          if (mymap[a]==4) solid[a]=2;
          // Consoles are solid
          if ((mymap[a]==6)||(mymap[a]==7)) solid[a]=1;          
          // The talking info booth is solid!          
          if (mymap[a]==13) solid[a]=1;
          // You spaceship is solid too!
          if (mymap[a]==11)  {
                  // The ship covers two squares to the right of its tile (four in the forest), so
                  // every covered square blocks movement.
                  solid[a]=11;
                  solid[a+1]=11;
                  // The forest space ship is bigger than the rest!
                  if (level==Location.FOREST) {
                    solid[a+2]=11;
                    solid[a+3]=11;
                  }
          }
          if (level==Location.SPACE) {
            // On the station, tile 8 blocks movement.
            if (mymap[a]==8) solid[a]=1;
          }
        } 
      }
    }   

    // Save the currently visible map data into memory - somewhere
    public void map_save() {
      // Copies the working map into the store for the current level. TOWN and ROCK have no store,
      // so nothing is saved for them.
      for (int v=0;v<mymap.length;v++) {
        if (level==Location.SPACE) {map_space[v].sprite=mymap[v]; map_space[v].visible=visible[v];}
        if (level==Location.FOREST) {map_forest[v].sprite=mymap[v]; map_forest[v].visible=visible[v];}
        if (level==Location.LAKE) {map_lake[v].sprite=mymap[v]; map_lake[v].visible=visible[v];}
        if (level==Location.ICE) {map_ice[v].sprite=mymap[v]; map_ice[v].visible=visible[v];}
        if (level==Location.MOUNTAIN) {map_mountain[v].sprite=mymap[v]; map_mountain[v].visible=visible[v];}
        if (level==Location.DESERT) {map_desert[v].sprite=mymap[v]; map_desert[v].visible=visible[v];}
      }
    }   

    // Restore the currently visible map data from memory - somewhere
    public void map_restore() {
      
      int x,y,a;
      
      // Loads the working map from the store for the current level, then clears all shots and
      // enemies and places new ones.
      for (int v=0;v<mymap.length;v++) {
        if (level==Location.SPACE) {mymap[v]=map_space[v].sprite; visible[v]=map_space[v].visible;}
        if (level==Location.FOREST) {mymap[v]=map_forest[v].sprite; visible[v]=map_forest[v].visible;}
        if (level==Location.LAKE) {mymap[v]=map_lake[v].sprite; visible[v]=map_lake[v].visible;}
        if (level==Location.ICE) {mymap[v]=map_ice[v].sprite; visible[v]=map_ice[v].visible;}
        if (level==Location.MOUNTAIN) {mymap[v]=map_mountain[v].sprite; visible[v]=map_mountain[v].visible;}
        if (level==Location.DESERT) {mymap[v]=map_desert[v].sprite; visible[v]=map_desert[v].visible;}
      }
      // Removing all the shots
      for (int v=0;v<myshot.length;v++) {
        myshot[v].clear();
      }
      // Deactivate all the enemy tanks as well
      for (int v=0;v<mytank.length;v++) {
        mytank[v].active=false;
      }
      
      // Randomly place some enemies on free floor squares!
      if (level==Location.SPACE) {
        // Each of the 20 enemy slots gets one random square and is used only if that square is
        // floor, so anywhere from 0 to 20 enemies appear.
        for (int v=0;v<mytank.length;v++) {
          x = (int) Math.floor(Math.random() * 32);
          y = (int) Math.floor(Math.random() * 32);
          if (mymap[(y * 32) + x] == 2) mytank[v].set(x,y,Tank.enemy.TANK);
        }        
      }
      if (level==Location.FOREST) {
        for (int v=0;v<mytank.length;v++) {
          x = (int) Math.floor(Math.random() * 32);
          y = (int) Math.floor(Math.random() * 32);
          if (mymap[(y * 32) + x] == 2) mytank[v].set(x,y,Tank.enemy.TANK);
        }
        // Rockets come back when none are held, boulders remain and no rocket pickup is on the
        // map, so boulders can always be cleared.
        if ((myplayer.weapon[1]<0)&&(count_sprite(4)>0)&&(count_sprite(10)==0)) {
          // Find some un-used floor!
          do {
            x = (int) Math.floor(Math.random() * 32);
            y = (int) Math.floor(Math.random() * 32);
            a = (y * 32) + x;
          } while (mymap[a] != 2);
          mymap[a] = 10;
        }
      }   
      if (level==Location.LAKE) {
        for (int v=0;v<mytank.length;v++) {
          x = (int) Math.floor(Math.random() * 32);
          y = (int) Math.floor(Math.random() * 32);
          if (mymap[(y * 32) + x] == 2) mytank[v].set(x,y,Tank.enemy.CRAB);
        }        
      }
      if (level==Location.ICE) {
        for (int v=0;v<mytank.length;v++) {
          x = (int) Math.floor(Math.random() * 32);
          y = (int) Math.floor(Math.random() * 32);
          if (mymap[(y * 32) + x] == 2) mytank[v].set(x,y,Tank.enemy.TANK);
        }        
      }
      if (level==Location.MOUNTAIN) {
        for (int v=0;v<mytank.length;v++) {
          x = (int) Math.floor(Math.random() * 32);
          y = (int) Math.floor(Math.random() * 32);
          if (mymap[(y * 32) + x] == 2) mytank[v].set(x,y,Tank.enemy.TURRET);
        }        
      }
      if (level==Location.DESERT) {
        for (int v=0;v<mytank.length;v++) {
          x = (int) Math.floor(Math.random() * 32);
          y = (int) Math.floor(Math.random() * 32);
          if (mymap[(y * 32) + x] == 2) mytank[v].set(x,y,Tank.enemy.CRAB);
        }        
      }      
    }  
    
    // How many times do we find between mymap[x]==sprite
    public int count_sprite(int sprite){
      int found = 0;
      for (int loop=0;loop<mymap.length;loop++){
        if (mymap[loop]==sprite) found++;
      }
      return found;
    }    
    
    // Load the graphics data for the different location
    public void load_gfx() {
      
      int x;
      
      System.out.println("Loading Level : "+level);        
      
      // Which block sprite folder are we loading from?
      String folder="";
      // Any level without a folder here leaves the path empty.
      if (level==Location.SPACE) folder = "gfx/station/";      
      if (level==Location.FOREST) folder = "gfx/forest/";
      if (level==Location.LAKE) folder = "gfx/lake/";      
      if (level==Location.ICE) folder = "gfx/ice/";
      if (level==Location.MOUNTAIN) folder = "gfx/mountain/";      
      if (level==Location.DESERT) folder = "gfx/desert/";
        
      System.out.println("Map Sprite Path : "+folder);
      
      try {
        
          // First load up some basic common images! Then replace them with more specific when available!
          String images[] = {"space","wall", "floor", "", "barrier", "star", "console", "console2"}; x = 0;
          // Empty names skip a slot, so it keeps any image loaded there earlier. Slot 3 is left
          // empty here and filled per level below.
          for (String image : images) {
            if (image.length() > 0) {
              URL img_path = Map.class.getClassLoader().getResource(folder+image+".gif");
              // ImageIO.read throws on a null URL, so one missing image stops every load after it,
              // including the restore at the end.
              block[x]=ImageIO.read(img_path);
            }
            x++;
          }
          
          switch(level) {
            case SPACE:
              // Load the common area images
              images = new String[] {"gfx/collect/satellite.gif", "gfx/collect/cog.gif", "gfx/collect/armour.gif", folder+"tv.gif", "gfx/collect/keycard.gif", folder+"console-info.gif"}; x = 8;
              // Station slots from 8: satellite, cog, armour, tv, keycard, info console. Fire
              // takes slot 3.
              for (String image : images) {
                if (image.length() > 0) {
                  URL img_path = Map.class.getClassLoader().getResource(image);
                  block[x]=ImageIO.read(img_path);
                }
                x++;
              }   
              // Load the NON-Default objects into place here!
              URL img_path = Map.class.getClassLoader().getResource("gfx/common/fire.gif");
              block[3]=ImageIO.read(img_path);              
              break;
            case FOREST:
              // Load the common area images
              images = new String[] {folder+"console.gif", "gfx/common/fire.gif", "gfx/collect/diamond.gif", "gfx/collect/scientist.gif", "gfx/collect/rockets.gif", folder+"ship.gif", "gfx/collect/satellite.gif", "", "gfx/collect/heart.gif"}; x = 6;
              // Forest slots from 6: console, fire, diamond, scientist, rockets, ship, satellite,
              // slot 13 skipped, heart.
              for (String image : images) {
                if (image.length() > 0) {
                  img_path = Map.class.getClassLoader().getResource(image);
                  block[x]=ImageIO.read(img_path);
                }
                x++;
              }           
              // Load the NON-Default objects into place here!
              img_path = Map.class.getClassLoader().getResource("gfx/common/barrier.gif");
              block[3]=ImageIO.read(img_path);
              break;
            case LAKE:
              // Load the common area images
              images = new String[] {"gfx/common/fire.gif", "gfx/collect/diamond.gif", "gfx/collect/scientist.gif", "gfx/collect/freeze.gif", "", "gfx/collect/satellite.gif", "", "gfx/collect/heart.gif"}; x = 7;
              // Lake slots from 7: fire, diamond, scientist, freeze gun, slot 11 skipped,
              // satellite, slot 13 skipped, heart.
              for (String image : images) {
                if (image.length() > 0) {
                  img_path = Map.class.getClassLoader().getResource(image);
                  block[x]=ImageIO.read(img_path);
                }
                x++;
              }           
              // Load the NON-Default objects into place here!
              img_path = Map.class.getClassLoader().getResource("gfx/common/barrier.gif");
              block[3]=ImageIO.read(img_path);
              break;
            case MOUNTAIN:
              // Load the common area images
              images = new String[] {"gfx/collect/diamond.gif", "gfx/collect/scientist.gif", "gfx/collect/heat.gif", "","gfx/collect/satellite.gif", "", "gfx/collect/heart.gif"}; x = 8;
              // Mountain, ice and desert all start at 8: diamond, scientist, their own weapon in
              // slot 10 (the desert has none), satellite in 12, heart in 14.
              for (String image : images) {
                if (image.length() > 0) {
                  img_path = Map.class.getClassLoader().getResource(image);
                  block[x]=ImageIO.read(img_path);
                }
                x++;
              }           
              // Load the NON-Default objects into place here!
              img_path = Map.class.getClassLoader().getResource("gfx/common/barrier.gif");
              block[3]=ImageIO.read(img_path);
              break;
            case ICE:
              // Load the common area images
              images = new String[] {"gfx/collect/diamond.gif", "gfx/collect/scientist.gif", "gfx/collect/freeze.gif", "", "gfx/collect/satellite.gif", "", "gfx/collect/heart.gif"}; x = 8;
              for (String image : images) {
                if (image.length() > 0) {
                  img_path = Map.class.getClassLoader().getResource(image);
                  block[x]=ImageIO.read(img_path);
                }
                x++;
              }             
              // Load the NON-Default objects into place here!
              img_path = Map.class.getClassLoader().getResource("gfx/common/barrier.gif");
              block[3]=ImageIO.read(img_path);
              break;
            case DESERT:
              // Load the common area images
              images = new String[] {"gfx/collect/diamond.gif", "gfx/collect/scientist.gif", "", "","gfx/collect/satellite.gif", "", "gfx/collect/heart.gif"}; x = 8;
              for (String image : images) {
                if (image.length() > 0) {
                  img_path = Map.class.getClassLoader().getResource(image);
                  block[x]=ImageIO.read(img_path);
                }
                x++;
              }              
              // Load the NON-Default objects into place here!
              img_path = Map.class.getClassLoader().getResource("gfx/common/barrier.gif");
              block[3]=ImageIO.read(img_path);
              break;
          }
          
          // Restore the saved map for this level and rebuild the solid map
          map_restore();
          // Every caller of load_gfx gets the new level's tiles, enemies and solid map from here,
          // so level must already be set.
          create_solid_map();
          
      } catch (Exception ex) {
         System.out.println("Problem loading the basic map sprites...");
         System.out.println(ex);
      }

    }

}
