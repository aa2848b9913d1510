/*
 * Draws the title screen and the message boxes shown over the map. The text is staged in a fixed
 * array of ten lines. Each entry method first clears the array, then fills slots from a number (an
 * item, or a message part combined with a level), then draws them. null slots are skipped when
 * drawing, while empty strings still take up a line. Star positions are static and are randomized
 * each time the title text is built.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;

import javax.imageio.ImageIO;

class Dialog
{
public int conv = 0;
/**
 * This array holds up to ten text lines. A null slot is not drawn, and "" draws nothing but still
 * counts as a line.
 */
String[] line = new String[10];
private final Font bigFont = new Font("Arial", Font.PLAIN, 20);
/**
 * The stars are shared by all Dialog instances. Every slot is filled by set_title_text(), which
 * must run before title() draws them.
 */
static Point[] stars = new Point[40];
Image title_img;
Image star_img;
private FontMetrics fmetric;

public Dialog()
{
try {
    // Both images come from the classpath. If reading throws, the error is printed, and any image
    // not yet read stays null.
    title_img = ImageIO.read(Dialog.class.getClassLoader().getResource("gfx/title.png"));
    star_img = ImageIO.read(Dialog.class.getClassLoader().getResource("gfx/intro/star.png"));
} catch (Exception e) {
    System.out.println("Problem loading Dialog the sprites");
    System.out.println(e);
}
}

private void clear_lines()
{
for (int i=0; i<line.length;i++)
    line[i] = null;
}

/**
 * Called when the game enters WELCOME. It fills nine of the ten slots and places 40 new random
 * stars.
 */
public void set_title_text()
{
clear_lines();

line[0] = "Answering a garbled distress call, you arrive at a research";
line[1] = "space station doing top secret work...";
line[2] = ""; // spacer blank line
line[3] = "Move using the Arrow keys";
line[4] = "Press X to Select, Z to Fire";
line[5] = ""; // spacer blank line
line[6] = "PRESS SPACE TO START (with intro)";
line[7] = ""; // spacer blank line
line[8] = "PRESS Z TO START (without intro)";

// Each star gets a random position in the 640 x 480 area, with x from 0 to 639 and y from 0 to
// 479.
for (int i=0; i<stars.length;i++) {
    int x = (int) Math.floor(Math.random()*Another.swidth);
    int y = (int) Math.floor(Math.random()*Another.sheight);
    stars[i] = new Point(x,y);
}
}

public void title(Graphics graphics)
{
final int title_width = title_img.getWidth(null);
final int title_height = title_img.getHeight(null);
int cc = 0;
final int spacer = 28;
Point point = new Point();

for (Point star: stars) {
    graphics.drawImage(star_img, star.x, star.y, null);
}

graphics.drawImage(title_img,(Another.swidth-title_width)/2,32,null);

// The text starts 14 pixels below where the title image would end if it were drawn at y 64. The
// image itself is drawn at y 32.
point.y = 64 + title_height + 14;

graphics.setFont(bigFont);
fmetric = graphics.getFontMetrics(bigFont);
for (String str: line) {
    if (str != null) {
	point.x = (Another.swidth - fmetric.stringWidth(str))/2;
	if(cc >= 5) graphics.setColor(Color.yellow);
	else graphics.setColor(Color.white);
	graphics.drawString(str,point.x,point.y);
	cc++;
    }
    // Every slot, including null ones, moves the baseline down 28 pixels, so each slot keeps its
    // place on screen.
    point.y += spacer;
}
draw_footer(graphics);
}

/**
 * Puts the version at the bottom right and the URL at the bottom left, both on baseline 476, which
 * is 4 pixels above the 480-pixel bottom edge.
 */
void draw_footer(Graphics graphics)
{
graphics.setFont(bigFont);
fmetric = graphics.getFontMetrics(bigFont);
int x = Another.swidth - fmetric.stringWidth(Another.version);
graphics.setColor(Color.yellow);
graphics.drawString(Another.version,x,476);
graphics.drawString(Another.url,2,476);
}

/**
 * Item numbers 1 to 10 each have a text. Any other number leaves every slot null, so only the box
 * and the continue prompt are drawn.
 */
public void collected(Graphics graphics, int item)
{
clear_lines();

switch (item)
    {
    case 1:
	line[0] = "Access Keycard";
	line[1] = "Allows access to computer systems.";
	break;
    case 2:
	line[0] = "Modulus Armour!";
	line[1] = "You have found a prototype suit of armour!";
	line[2] = "This will help protect you from the enemy drones!";
	line[3] = "Press Z to fire!";
	break;
    case 3:
	line[0] = "Omni-Cog!";
	line[1] = "Advanced nano-tech capable of repairing";
	line[2] = "damaged devices such as teleporters!";
	break;
    case 4:
	line[0] = "The Scientists!";
	line[1] = "The scientist you rescue tells you that 3 more";
	line[2] = "teleported to this planet. If you can rescue them";
	line[3] = "all, they may be able to help stop this invasion!";
	break;
    case 5: // ROCKETS
	line[0] = "Rockets";
	line[1] = "Rockets can be used to break boulders giving";
	line[2] = "access to more areas! Use sparingly as they";
	line[3] = "are limited in supply.";
	line[4] = "Press X to select.";
	break;
    case 6: // FREEZE
	line[0] = "Freeze Ray";
	line[1] = "This weapon can freeze water and lava giving";
	line[2] = "you access to more areas!";
	line[3] = "Press X to select.";
	break;
    case 7: // HEAT
	line[0] = "Heat Gun";
	line[1] = "This weapon can generate extreme heat which can melt";
	line[2] = "super dense ice.";
	line[3] = "Press X to select.";
	break;
    case 8:
	line[0] = "Omni Blaster";
	line[1] = "The rescued scientists modify your suit weapons";
	line[2] = "and create the even more powerful Omni Blaster!";
	line[3] = "This has the abilities of all your weapons!";
	line[4] = "Use this and find the crashed satellites!";
	break;
    case 9:
	line[0] = "All Scientists Rescued!";
	line[1] = "You have rescued all the scientists! Head back";
	line[2] = "to your ship for further information.";
	break;
    case 10:
	line[0] = "All Satellites Recovered!";
	line[1] = "Head back to your ship to complete your mission!";
	break;
    }

show(graphics);
}

/**
 * Black at alpha 128, so the map shows through the box at half strength.
 */
Color bg = new Color(0x0,0x0,0x0,128);

/**
 * The first switch fills the text for the level and part. The second switch fills generic parts
 * (89 to 92, and 100 for mission failed) whatever the level. Because the two switches use
 * different part numbers, only one of them ever writes lines.
 */
public void info(Graphics graphics, int part, Map.Location level)
{
clear_lines();

// MAP SPECIFIC DIALOGS
switch (level)
    {
    case SPACE:
	if(part == 1)
	    {
	    line[0] = "Barrier Controls";
	    line[1] = "This Terminal requires an access card";
	    }
	if(part == 2)
	    {
	    line[0] = "Tetranet Satellite Network";
	    line[1] = "When operational, these satellites link to form a planet ";
	    line[2] = "wide barrier that will disrupt the drones and prevent";
	    line[3] = "the enemy from opening portals!";
	    }
	if(part == 3)
	    {
	    line[0] = "EXPLOSION!";
	    line[1] = "An explosion rocks the station and damages";
	    line[2] = "your ship! Find a way off this station now!";
	    }
	if(part == 4)
	    {
	    line[0] = "Broken Teleporter!";
	    line[1] = "This device could send you to the planet below";
	    line[2] = "but is currently broken!";
	    }
	break;
    case FOREST:
	if(part == 1)
	    {
	    line[0] = "A Boulder";
	    line[1] = "Maybe a rocket will shatter this?";
	    }
	if(part == 2)
	    {
	    line[0] = "Your Damaged Ship";
	    line[1] = "You have found your ship! The crash has drained";
	    line[2] = "its power and requires 10 yellow diamonds to repair";
	    line[3] = "and restore its functions.";
	    }
	if(part == 3)
	    {
	    line[0] = "Crystal Barrier!";
	    line[1] = "A solid lump of crystal that is resistant to your weapons...";
	    }
	if(part == 4)
	    {
	    line[0] = "Ship Systems Restored!";
	    line[1] = "With the yellow diamonds you have collected, your ship";
	    line[2] = "is now fully functional. This includes the teleporter! ";
	    line[3] = "";
	    line[4] = "Find the all the scientists that escaped to this planet!";
	    }
	if(part == 5)
	    {
	    line[0] = "The Omni Blaster!";
	    line[1] = "The rescued scientists modify your suit weapon and create";
	    line[2] = "the Omni Blaster! Use this and find the four crashed satellites!";
	    }
	if(part == 6)
	    {
	    line[0] = "Find the Satellites";
	    line[1] = "Find the 4 Tetranet Satellites that crashed into this planet! The rescued";
	    line[2] = "scientists will be able to fix them for you to put into orbit and";
	    line[3] = "stop this invasion!";
	    }
	break;
    case LAKE:
	if(part == 1)
	    {
	    line[0] = "Crystal Barrier!";
	    line[1] = "A solid lump of crystal that is resistant to your weapons...";
	    }
	if(part == 2)
	    {
	    line[0] = "Great Lake";
	    line[1] = "Your suit does not work well in water, if only";
	    line[2] = "you could freeze it to walk across it...";
	    }
	break;
    case MOUNTAIN:
	if(part == 1)
	    {
	    line[0] = "Crystal Barrier!";
	    line[1] = "A solid lump of crystal that is resistant to your weapons...";
	    }
	if(part == 2)
	    {
	    line[0] = "Lava!";
	    line[1] = "This is too hot for your suit. Maybe";
	    line[2] = "you can find a way cool it down?";
	    }
	break;
    case ICE:
	if(part == 1)
	    {
	    line[0] = "Super Dense Ice";
	    line[1] = "Extreme heat may melt it?";
	    }
	break;
    case DESERT:
	if(part == 1)
	    {
	    line[0] = "Crystal Barrier!";
	    line[1] = "A solid lump of crystal that is resistant to your weapons...";
	    }
	if(part == 2)
	    {
	    line[0] = "Earthquake!";
	    line[1] = "The ground shakes! The shifting rocks may have";
	    line[2] = "opened some new paths!";
	    }
	break;
    }

// GENERIC DIALOGS

switch (part)
    {
    // These generic parts come from the map's forceinfo value, which Another copies into moreinfo.
    case 89:
	line[0] = "Find your ship!";
	line[1] = "You have teleported down to a strange planet! Find your";
	line[2] = "ship and find out what is going on!";
	break;
    case 90:
	line[0] = "You need to repair ship";
	line[1] = "Before you can get this scientist to safety,";
	line[2] = "you must first find and repair your ship.";
	line[3] = "Do this by collecting 10 yellow diamonds.";
	break;
    case 91:
	line[0] = "Task Update";
	line[1] = "You now have 10 yellow diamonds which you can";
	line[2] = "use to fix your ship. Return to your ship for";
	line[3] = "further information.";
	break;
    case 92:
	line[0] = "Tetranet Satellite";
	line[1] = "Part of the orbital barrier that was on the space station.";
	line[2] = "Looks like it was damaged in the impact?";
	break;
    case 100:
	line[0] = "Mission Failed!";
	line[1] = "Bad luck, you did not complete your mission this time.";
	line[2] = "Maybe try again?";
	break;
    }

show(graphics);
}

/**
 * Draws a translucent band 140 pixels tall starting at y 170, draws the non-null lines centred
 * inside it, and adds a green continue prompt at the bottom.
 */
private void show(Graphics graphics)
{
final int y1 = 170;
final int height = 140;

graphics.setColor(bg);
graphics.fillRect(0, y1, Another.swidth, height);

graphics.setFont(bigFont);
Point point = new Point();
// The first line's baseline is 186.
point.y = y1 + 16;
boolean first = false;

fmetric = graphics.getFontMetrics(bigFont);
for (String str: line) {
    if (str != null) {
	point.x = (Another.swidth - fmetric.stringWidth(str))/2;
	if(!first)
	    {
	    graphics.setColor(Color.cyan);
	    graphics.drawString(str,point.x,point.y);
	    first = true;
	    // Only the first line gets an extra 8-pixel gap. So a heading at 186 is followed by lines
	    // at 216, 238, 260 and 282.
	    point.y += 8;
	    }
	else
	    {
	    graphics.setColor(Color.white);
	    graphics.drawString(str,point.x,point.y);
	    }
	// Every non-null line, including "", moves the next baseline down 22 pixels.
	point.y += 22;
    }
}

String str = "Press Space to continue...";
point.x = (Another.swidth - fmetric.stringWidth(str))/2;
// The prompt sits at baseline 306 (170 + 140 - 4), just below a fifth line at 282.
point.y = y1 + height - 4;
graphics.setColor(Color.green);
graphics.drawString(str,point.x,point.y);
}
}
