/*
 * Runs the game's window, main loop and keyboard handling, and switches between the intro, title,
 * play and dialog screens. A background thread calls update() and then repaint() every few
 * milliseconds. update() turns held arrow keys into a one-step move. paint() draws the screen for
 * the current State and, while playing, feeds that move to the Map and reads its flags to pick the
 * next State. The key handlers change State either through setgamestate(), which prepares the
 * screen being entered, or by setting gamestate directly, which leaves the map as it is.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class Another extends JPanel implements KeyListener
{
public final static String title = "Another Adventure";
public final static String version = "v3.0a (06/10/2024)";
public final static String url = "https://another-adventure.example";

/**
 * Each flag is true while its arrow key is held, as set by keyPressed and keyReleased, and is
 * cleared whenever the game is not in GAME.
 */
boolean up = false;
boolean down = false;
boolean left = false;
boolean right = false;
/**
 * These hold the move for the next frame, each -1, 0 or +1. paint() passes them to the map once
 * and then zeroes them.
 */
int xd = 0;
int yd = 0;

Map mymap = new Map();
Dialog mydialog = new Dialog();
Intro myintro = new Intro();

public static enum State { INTRO, WELCOME, GAME, COLLECTED, INFORMATION, OVER, MOVIE }
/**
 * Starts on the title screen. The constructor also calls setgamestate(WELCOME) so that the title
 * text and stars get built.
 */
State gamestate = State.WELCOME;

public final static int swidth = 640;
public final static int sheight = 480;
/**
 * The loop sleeps this many milliseconds between ticks, so it runs at most about 66 ticks a second
 * (1000 / 15).
 */
public final static long fpsdelay = 15;

public static enum Direction { NONE, UP, DOWN, LEFT, RIGHT }

public Another()
{
setFocusable(true);
requestFocus();
setPreferredSize(new Dimension (swidth,sheight));
addKeyListener(this);
setgamestate(State.WELCOME);
// Runs forever off the Swing event thread. update() and paint() are both synchronized on this
// panel, so a tick's input step never runs while a frame is being drawn.
new Thread() { @Override public void run() { while(true) { update(); repaint(); try { Thread.sleep(fpsdelay); } catch(InterruptedException e) { } } } }.start();
}

public static void main(String[] args)
{
// The window title is the three constants joined with spaces.
JFrame frame = new JFrame(title+" "+version+" "+url);
frame.setResizable(false);
frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
frame.setContentPane(new Another());
frame.pack();
frame.setVisible(true);
}

public void startgame()
{
up = false;
down = false;
left = false;
right = false;
// The map is reset before its graphics are loaded, so each new game starts from the map's initial
// state.
mymap.reset();
mymap.load_gfx();
}

/**
 * Tracks which of the six cutscene parts (1 to 6) is showing. 0 means the first part's setup has
 * not run yet, and paint() handles that case.
 */
int intropart = 0;
boolean show_ad = true;

@Override public synchronized void paint(Graphics graphics)
{
graphics.setColor(Color.black);
graphics.fillRect(0, 0, swidth, sheight);

switch (gamestate)
	{
	case MOVIE:
	case INTRO:
		// On the first INTRO frame with part 0, the first part is set up and then drawn in the
		// same frame.
		if(intropart == 0) { intropart++; myintro.set_space_part1(); }
		if(intropart == 1) myintro.space_part1(graphics);
		if(intropart == 2) myintro.space_part2(graphics);
		if(intropart == 3) myintro.crash_part1(graphics);
		if(intropart == 4) myintro.crash_part2(graphics);
		if(intropart == 5) myintro.complete_part1(graphics);
		if(intropart == 6) myintro.complete_part2(graphics);
		break;
	case WELCOME: mydialog.title(graphics); break;
	case GAME:
		// The move is used once per frame and then cleared, so a held key moves the player only
		// after update() sets it again.
		mymap.update(xd,yd); xd = 0; yd = 0;
		// A non-zero movie value from the map jumps to that cutscene part. The return skips
		// drawing the map for this frame.
		if(mymap.movie != 0) { intropart = mymap.movie; setgamestate(State.INTRO); return; }
		mymap.draw(graphics);
		// These three checks run one after another. If forceinfo is 100, it ends in OVER even
		// though the collected check ran first.
		if(mymap.collected > 0) gamestate = State.COLLECTED;
		// A forced message from 1 to 99 becomes the dialog part shown. For example, 89 brings up
		// the generic "Find your ship!" text on any level.
		if(mymap.forceinfo > 0 && mymap.forceinfo < 100) { mymap.moreinfo = mymap.forceinfo; gamestate = State.INFORMATION; }
		if(mymap.forceinfo == 100) { mymap.moreinfo = mymap.forceinfo; gamestate = State.OVER; }
		break;
	case COLLECTED:
		mymap.draw(graphics);
		mydialog.collected(graphics, mymap.collected);
		break;
	case INFORMATION:
		mymap.draw(graphics);
		mydialog.info(graphics, mymap.moreinfo, mymap.level);
		break;
	case OVER:
		mymap.draw(graphics);
		mydialog.info(graphics, mymap.moreinfo, mymap.level);
		break;
	default: break;
	}
}

/**
 * Before storing the new state, this runs the setup that state needs. The setup depends on
 * intropart for cutscenes, builds the title text for WELCOME, and calls startgame() for GAME,
 * which resets the map. States without setup are only stored.
 */
public void setgamestate(State gamestate)
{
switch (gamestate)
	{
	case MOVIE:
	case INTRO:
		if(intropart == 1) myintro.set_space_part1();
		if(intropart == 2) myintro.set_space_part2();
		if(intropart == 3) myintro.set_crash_part1();
		if(intropart == 4) myintro.set_crash_part2();
		if(intropart == 5) myintro.set_complete_part1();
		if(intropart == 6) myintro.set_complete_part2();
		break;
	case WELCOME: mydialog.set_title_text(); break;
	case GAME: startgame(); break;
	default: break;
	}
this.gamestate = gamestate;
}

/**
 * Runs once per tick from the loop thread.
 */
private synchronized void update()
{
if(gamestate == State.GAME)
	{
	/* Player control */
	if(!mymap.myplayer.hide)
		{
		xd = 0;
		yd = 0;
		// When opposite keys are both held, the later assignment wins, so right beats left and
		// down beats up. While the player is hidden, xd and yd are not recomputed, and since
		// paint() zeroed them, the player stays still.
		if(left) xd = -1;
		if(right) xd = +1;
		if(up) yd = -1;
		if(down) yd = +1;
		}
	}
else
	{
	// Dropping held keys outside GAME keeps a key held during a dialog from moving the player when
	// play resumes.
	up = false;
	down = false;
	left = false;
	right = false;
	}
}

@Override public void keyReleased(KeyEvent event)
{
if(gamestate == State.GAME)
	{
	switch(event.getKeyCode())
		{
		case KeyEvent.VK_UP: up = false; break;
		case KeyEvent.VK_DOWN: down = false; break;
		case KeyEvent.VK_LEFT: left = false; break;
		case KeyEvent.VK_RIGHT: right = false; break;
		// The weapon changes when X is released, not when it is pressed, so holding the key
		// changes it only once.
		case KeyEvent.VK_X: mymap.myplayer.next_weapon(); break;
		default: break;
		}
	}
}

@Override public void keyPressed(KeyEvent event)
{
if(gamestate == State.GAME)
	{
	switch(event.getKeyCode())
		{
		case KeyEvent.VK_UP: up = true; break;
		case KeyEvent.VK_DOWN: down = true; break;
		case KeyEvent.VK_LEFT: left = true; break;
		case KeyEvent.VK_RIGHT: right = true; break;
		case KeyEvent.VK_Z:
			// A shot is added only when the cooldown is 0, and the cooldown then starts again at
			// 15.
			if(mymap.myplayer.firedelay == 0)
				{
				mymap.addshot();
				mymap.myplayer.firedelay = 15;
				}
			break;
		default: break;
		}
	}
}

@Override public void keyTyped(KeyEvent event)
{
char key = event.getKeyChar();
switch (gamestate)
	{
	case MOVIE:
		// In MOVIE, each space steps through all six parts in order, with setgamestate doing each
		// part's setup. After part 6 it returns to the title.
		if(key == ' ') { intropart++; if(intropart > 6) setgamestate(State.WELCOME); else setgamestate(State.MOVIE); }
		break;
	case INTRO:
		if(key == ' ')
			{
			// Space moves from the first to the second half of a cutscene. After part 2 a new game
			// starts through setgamestate.
			if(intropart == 1) { myintro.set_space_part2(); intropart++; } else if (intropart == 2) setgamestate(State.GAME);
			// After part 4, GAME is set directly instead of through setgamestate, so startgame()
			// does not reset the map. The map's movie field is set to -3 first.
			if(intropart == 3) { myintro.set_crash_part2(); intropart++; } else if (intropart == 4) { mymap.movie = -3; gamestate = State.GAME; }
			// After part 6 the game returns to the title.
			if(intropart == 5) { myintro.set_complete_part2(); intropart++; } else if (intropart == 6) setgamestate(State.WELCOME);
			}
		break;
	case WELCOME:
		switch (key)
			{
			case 'm': intropart = 1; setgamestate(State.MOVIE); break;
			case 'z': setgamestate(State.GAME); break;
			case 'h': { new Welcome(this); } break;
			case ' ': intropart = 1; setgamestate(State.INTRO); break;
			default: break;
			}
		break;
	case GAME:
		switch (key)
			{
			case KeyEvent.VK_ESCAPE: if(gamestate == State.GAME) setgamestate(State.WELCOME); break;
			case 'I': mymap.myinventory.list(); break;
			case ' ': // SPACE KEY
				if(mymap.level == Map.Location.SPACE)
					{
					// Teleporter
					if(mymap.facing == 6)
						{
						// Facing tile 6 (the teleporter) with the Omnicog hides the player, adds
						// "AWAY" to the inventory, and returns at once, which skips the other
						// level checks.
						if(mymap.myinventory.have("Omnicog"))
							{
							if(!mymap.myplayer.hide)
								{
								mymap.teleport_add(mymap.actualx,mymap.actualy);
								mymap.myplayer.hide = true;
								mymap.myinventory.add("AWAY");
								return;
								}
							}
						else { mymap.moreinfo = 4; gamestate = State.INFORMATION; }
						}
					// Barrier controls
					if(mymap.facing == 7)
						{
						if(mymap.myinventory.have("Keycard"))
							{
							// open barrier
							mymap.set(mymap.actualx+1,mymap.actualy+0,2);
							// With the Keycard, the three cells in the column to the right of the
							// player, starting at the player's row, are set to tile 2.
							mymap.set(mymap.actualx+1,mymap.actualy+1,2);
							mymap.set(mymap.actualx+1,mymap.actualy+2,2);
							// The solid map is rebuilt after the tiles change, so collision
							// matches the opened barrier.
							mymap.create_solid_map();
							}
						else { mymap.moreinfo = 1; gamestate = State.INFORMATION; }
						}
					// Satellite network terminal
					if(mymap.facing == 13)
						{
						if(mymap.myinventory.have("Keycard"))
							{
							mymap.moreinfo = 2;
							gamestate = State.INFORMATION;
							}
						}
					}
				// FOREST
				if(mymap.level == Map.Location.FOREST)
					{
					if(mymap.facing == 3) mymap.moreinfo = 3;
					if(mymap.facing == 4) mymap.moreinfo = 1;
					if(mymap.facing == 11) // Ship
						{
						// The static mission counter moves through 0 to 3, one stage per talk with
						// the ship. Stage 1 needs exactly 10 diamonds, stage 2 needs 4 "Scientist"
						// items, and stage 3 needs 4 "Satellite" items, which starts the final
						// cutscene (part 5).
						switch(Map.mission)
							{
							case 0: Map.mission = 1; mymap.moreinfo = 2; break;
							case 1:
								if(mymap.myplayer.diamonds == 10)
									{
									mymap.moreinfo = 4; // Ready to go
									// Sets the ship image's source y to 0 once the repair
									// succeeds.
									Map.ship_src.y=0;
									Map.mission++;
									}
								else mymap.moreinfo = 2; // Not enough diamonds yet
								break;
							case 2: // ship repaired, waiting for all 4 scientists
								if(mymap.myinventory.count("Scientist") == 4)
									{
									mymap.moreinfo = 5;
									mymap.myplayer.omni_only(); // Omni Blaster only
									Map.mission++;
									}
								else mymap.moreinfo = 4; // Ready to go but missing scientists
								break;
							case 3:
								if(mymap.myinventory.count("Satellite") == 4) { intropart = 5; setgamestate(State.INTRO); } // EXIT, ALL DONE!
								else mymap.moreinfo = 6; // satellites still missing
								break;
							}
						}
					// This check works because moreinfo is 0 here; leaving INFORMATION or OVER
					// resets it to 0.
					if(mymap.moreinfo > 0) gamestate = State.INFORMATION;
					}
				// LAKE
				if(mymap.level == Map.Location.LAKE)
					{
					if(mymap.facing == 3) mymap.moreinfo = 1;
					if(mymap.facing == 4) mymap.moreinfo = 2;
					if(mymap.moreinfo > 0) gamestate = State.INFORMATION;
					}
				// MOUNTAIN
				if(mymap.level == Map.Location.MOUNTAIN)
					{
					if(mymap.facing == 3) mymap.moreinfo = 1;
					if(mymap.facing == 4) mymap.moreinfo = 2;
					if(mymap.moreinfo > 0) gamestate = State.INFORMATION;
					}
				// DESERT
				if(mymap.level == Map.Location.DESERT)
					{
					if(mymap.facing == 3) mymap.moreinfo = 1;
					if(mymap.moreinfo > 0) gamestate = State.INFORMATION;
					}
				// ICE
				if(mymap.level == Map.Location.ICE)
					{
					if(mymap.facing == 1) mymap.moreinfo = 1;
					if(mymap.moreinfo > 0) gamestate = State.INFORMATION;
					}
				break;
			default: break;
			}
		break;
	case INFORMATION:
		// Play resumes by setting gamestate directly, which keeps the map's current state instead
		// of resetting it.
		if(key == ' ') { mymap.forceinfo = 0; mymap.moreinfo = 0; gamestate = State.GAME; }
		break;
	case COLLECTED:
		if(key == ' ') { mymap.collected = 0; gamestate = State.GAME; }
		break;
	case OVER:
		// Unlike INFORMATION, leaving the OVER screen goes through setgamestate, so the title text
		// and stars are rebuilt.
		if(key == ' ') { mymap.forceinfo = 0; mymap.moreinfo = 0; setgamestate(State.WELCOME); }
		break;
	default: break;
	}
}

}
