/*
 * Plays the scripted intro and ending scenes, each as a pair: a set_ method places the ship and
 * station, resets counters and sets the caption text, and a drawing method called once per frame
 * paints the scene and then moves it on. Each drawing method relies on its set_ method having run
 * first. Sprites and star positions are static, so all instances share them, and the images are
 * loaded only once. When a scene's motion ends, by the done flag or, in space_part1, by frame
 * reaching 100, it freezes and draws a "Press Space to Continue" prompt.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

class Intro
{
	// images
	static Image sprite[] = new Image[10];
	/**
	 * Set true after the first load attempt even if it failed, so later instances never retry and
	 * any failed slots stay null.
	 */
	static boolean gfxloaded = false;
	// stars
	static Point stars[] = new Point[40];

	/**
	 * In space_part1 this counts up from 0 and stops at 100, which is when the prompt appears.
	 */
	int frame = 0; //used for counting down
	/**
	 * Ground scroll in crash_part2: it steps by 2 and wraps at 32, the tile width, so the tile row
	 * looks endless.
	 */
	int ofx = 0; // x-offset for ground

	/**
	 * Caption lines, drawn top to bottom 20 px apart; a null entry is skipped but still takes up
	 * its row.
	 */
	String txt[] = new String[10];
	private final Font smlFont = new Font("Arial", Font.PLAIN, 18);

	boolean done = false;
	Point tp = new Point(0,0);
	/**
	 * Top-left of the station in the crash scenes; in crash_part1 it drifts up and left by one
	 * pixel each frame.
	 */
	Point station_pt = new Point(0,0);
	Point con_pt = new Point(0,0);
	
	/**
	 * Both clips are static but are reassigned by every constructor, so the clips of the most
	 * recently built Intro are the ones played.
	 */
	private static Clip clip_explosion;
	private static Clip clip_beep;
	
	// CONSTRUCTOR
	
	public Intro()
	{
		if (!gfxloaded) {
			try {
				int i=0;
				// sprite names to load
				String names[] = {
					"gfx/forest/ship.gif",
					"gfx/station/fire.gif",
					"gfx/collect/satellite.gif",
					"gfx/intro/tree.gif",
					"gfx/intro/grass.gif",
					"gfx/intro/station4.gif",
					"gfx/intro/star.png",
					"gfx/intro/cloud.gif",
					"gfx/intro/planet.gif"
				};
				// load images
				for(String n : names) {
					if (n!="") {
						System.out.println("Loading Intro " + i + " - " + n);
						// If a resource is missing, getResource returns null and ImageIO.read then
						// throws, which ends the whole loop.
						URL url = Map.class.getClassLoader().getResource(n);
						sprite[i] = ImageIO.read(url);
					}
					// i advances for every entry, so each name's index in the array is its sprite
					// slot: the nine names fill slots 0 to 8.
					i++;
				}
			}
			catch (Exception e) {
				// After a failure, every image after the failing one stays null.
				System.out.println("Problem loading the Intro sprites...");
				System.out.println(e);
			}
			gfxloaded=true;
		}
		
		// Sound loads in its own try block so a sound failure doesn't block the graphics; the draw
		// code checks each clip for null.
		try {
			clip_explosion = AudioSystem.getClip();
			URL url = Map.class.getClassLoader().getResource("snd/explosion.wav");
			clip_explosion.open(AudioSystem.getAudioInputStream(url));
			clip_beep = AudioSystem.getClip();
			url = Map.class.getClassLoader().getResource("snd/beep.wav");
			clip_beep.open(AudioSystem.getAudioInputStream(url));
		}
		catch(Exception e) {
			System.out.println("Problem loading sound in Intro");
			System.out.println(e);
		}
					
		// generate random starfield:
		int x,y;
		// Math.random is in [0,1), so x ranges over 0..swidth-1 and y over 0..sheight-1.
		for(int n=0;n<stars.length;n++) {
			x=(int)Math.floor(Math.random()*Another.swidth);
			y=(int)Math.floor(Math.random()*Another.sheight);
			stars[n] = new Point(x,y);
		}
		con_pt.x = 440;
		con_pt.y = 472;
	}

	// PART 1 SPACE
	static Rectangle ship_src = new Rectangle(0,32,128,32); // source rectangle
	/**
	 * ship_dst is where the 128x32 frame lands on screen; ship_src.y selects which 32-pixel row of
	 * the ship image is used, 0 or 32.
	 */
	static Rectangle ship_dst = new Rectangle(0,0,128,32); // destination rectangle

	public void set_space_part1()
	{
		ship_dst.x = 256;
		ship_dst.y = 224;
		// Row 0 of the ship image; set_crash_part1 switches to row 32.
		ship_src.y = 0;
		frame = 0;
		txt[0] = "While travelling through space, you pick up";
		txt[1] = "a distress signal from a research station!";
		txt[2] = "You change course to investigate!";
		txt[3] = null;
	}

	public void space_part1(Graphics g)
	{
		// draw starfield
		for(int n=0;n<stars.length;n++) {
			// Odd-indexed stars move 2 px and even ones 1 px, which gives two parallax layers.
			if ((n&1)==1) {
				stars[n].x-=2;
			} else {
				stars[n].x--;
			}
			// A star that leaves the left edge re-enters at x=642 with the same y.
			if (stars[n].x<0) stars[n].x=642;
			g.drawImage(sprite[6],stars[n].x,stars[n].y,null);
		}
		
		// draw ship
		g.drawImage(sprite[0],ship_dst.x,ship_dst.y,ship_dst.x+ship_dst.width,
					ship_dst.y + ship_dst.height,ship_src.x,ship_src.y,
					ship_src.x+ship_src.width,ship_src.y+ship_src.height,null);
		// text:
		tp.y = 18;
		tp.x = 4;
		g.setFont(smlFont);
		g.setColor(Color.yellow);
		for(String s : txt) {
			if (s!=null) g.drawString(s, tp.x, tp.y);
			tp.y +=20;
		}
		// Once frame reaches 100 it stops increasing, so the prompt stays on screen.
		if (frame>=100) {
			g.setColor(Color.green);			
			g.drawString("Press Space to Continue",con_pt.x,con_pt.y);
		} else {
			frame++;
		}
	}

	// PART 2 SPACE

	public void set_space_part2()
	{
		// The ship starts a full width off-screen and moves 2 px per frame until x reaches 384:
		// (384+128)/2 = 256 frames.
		ship_dst.x = -128;
		ship_dst.y = 224;
		done = false;
		txt[0] = "Approaching the research station, you notice";
		txt[1] = "damage to the exterior. You pull up along side";
		txt[2] = "the station and teleport over to find out more...";
	}

	public void space_part2(Graphics g)
	{
		// draw starfield
		for(Point s : stars) {
			g.drawImage(sprite[6],s.x,s.y,null);
		}
		
		// draw ship
		g.drawImage(sprite[0],ship_dst.x,ship_dst.y,ship_dst.x+ship_dst.width,
					ship_dst.y + ship_dst.height,ship_src.x,ship_src.y,
					ship_src.x+ship_src.width,ship_src.y+ship_src.height,null);
		// draw space station
		g.drawImage(sprite[5],352,ship_dst.y-128,null);
		
		// text:
		tp.y = 18;
		tp.x = 4;
		g.setFont(smlFont);
		g.setColor(Color.yellow);
		for(String s : txt) {
			if (s!=null) g.drawString(s, tp.x, tp.y);
			tp.y +=20;
		}

		// Once done is set, the stars and the ship stop moving.
		if (done) {
			g.setColor(Color.green);			
			g.drawString("Press Space to Continue",con_pt.x,con_pt.y);
		} else {
			// move stars
			for(Point p : stars) {
				p.x--;
				if (p.x<0) p.x=642;
			}
			// move ship
			if (ship_dst.x<384) {
				ship_dst.x+=2;
			} else {
				done = true;
			}
		}
	}

	// CRASH PART 1

	Explosion station_exp = new Explosion();

	public void set_crash_part1()
	{
		int rx,ry;
		// turn off the engine
		frame = 0;
		ship_dst.x = 256;
		ship_dst.y = 224;
		ship_src.y = 32;
		station_pt.x = 64;
		station_pt.y = 64;
		// initialise station explosions
		for(int n=0;n<20;n++) {
			rx=station_pt.x + (int)Math.floor(240*Math.random());
			ry=station_pt.y + (int)Math.floor(112*Math.random());
			if (n==0) {
				station_exp.add(rx,ry);
			} else {
				station_exp.add_silent(rx,ry,true);
			}
		}
		done = false;
		ofx = 0;
		txt[0] = "The station explodes!!";
		txt[1] = "You manage to teleport away just in time! Your ship gets";
		txt[2] = "caught in the blast and is sent hurtling towards the planet!";
	}

	public void crash_part1(Graphics g)
	{
		// draw starfield
		for(Point s : stars) {
			g.drawImage(sprite[6],s.x,s.y,null);
		}
		
		// draw ship
		g.drawImage(sprite[0],ship_dst.x,ship_dst.y,ship_dst.x+ship_dst.width,
					ship_dst.y + ship_dst.height,ship_src.x,ship_src.y,
					ship_src.x+ship_src.width,ship_src.y+ship_src.height,null);
		// Three 32-px fire sprites cover the first 96 px of the 128-px ship.
		for(int n=0;n<3;n++) {
			g.drawImage(sprite[1],ship_dst.x+(n*32),ship_dst.y,null);
		}
				
		// draw Space Station and explosions
		g.drawImage(sprite[5],station_pt.x,station_pt.x,null);
		station_exp.draw(g,0,0);

		// text:
		tp.y = 18;
		tp.x = 4;
		g.setFont(smlFont);
		g.setColor(Color.yellow);
		for(String s : txt) {
			if (s!=null) g.drawString(s, tp.x, tp.y);
			tp.y +=20;
		}
		if (done) {
			g.setColor(Color.green);			
			g.drawString("Press Space to Continue",con_pt.x,con_pt.y);
		} else {
			// Each frame the stars and the station drift up and left while the ship drifts down
			// and right, one pixel each way. From y=224 the scene ends when y passes sheight; for
			// a height of 480 that takes 257 frames.
			station_exp.update(-1);
			// move starfield
			for(Point s : stars) {
				s.x--;
				s.y--;
				if (s.x<0) s.x=642;
				if (s.y<0) s.y=482;
			}
			station_pt.x--;
			station_pt.y--;
			ship_dst.x++;
			ship_dst.y++;
			if (ship_dst.y>Another.sheight) done = true;
			int rx=station_pt.x + (int)Math.floor(240*Math.random());
			int ry=station_pt.y + (int)Math.floor(112*Math.random());
			// Adds one new explosion per frame at a random point in the station's area.
			station_exp.add_silent(rx,ry,false);
		}
	}

	// CRASH PART 2

	public void set_crash_part2()
	{
		// The ship starts one ship-height above the top edge.
		ship_dst.x = 256;
		ship_dst.y = -32;
		station_pt.x = 32;
		station_pt.y = 32;
		done = false;
		ofx = 0;
		txt[0] = "Your ship and the wreckage from the research station";
		txt[1] = "plummet to the ground! Luckily your ship is well built";
		txt[2] = "and should not be too damaged...";
		// Re-generate a secondary starfield
		int x,y;
		for(int n=0;n<20;n++) {
			// x = floor(20480*r)>>4 gives 0..1279 and y gives 0..223, shifted to -64..159; only
			// the first 20 stars are reused here, as clouds.
			x=(int)Math.floor(20480*Math.random()) >> 4;
			y=(int)Math.floor(3584*Math.random()) >> 4;
			stars[n].x = x;
			stars[n].y = y - 64;
		}
	}
	
	Color sky = new Color(0,128,255);

	public void crash_part2(Graphics g)
	{
		g.setColor(sky);
		g.fillRect(0,0,Another.swidth,Another.sheight);
		
		// draw falling satellites and clouds
		g.drawImage(sprite[2],150,ship_dst.y,null);
		g.drawImage(sprite[2],450,ship_dst.y,null);
		g.drawImage(sprite[1],150,ship_dst.y,null);
		g.drawImage(sprite[1],450,ship_dst.y,null);
		for(int n=0;n<20;n++) {
			g.drawImage(sprite[7],stars[n].x,stars[n].y,null);
		}
		// draw grass and trees etc
		for(int n=0;n<21;n++) {
			g.drawImage(sprite[3],(n*32)-ofx,416,null);
			g.drawImage(sprite[4],(n*32)-ofx,448,null);
		}
		// draw ship
		g.drawImage(sprite[0],ship_dst.x,ship_dst.y,ship_dst.x+ship_dst.width,
					ship_dst.y + ship_dst.height,ship_src.x,ship_src.y,
					ship_src.x+ship_src.width,ship_src.y+ship_src.height,null);
		// Four fire sprites cover the full 128-px width of the ship.
		for(int n=0;n<4;n++) {
			g.drawImage(sprite[1],ship_dst.x+(n*32),ship_dst.y,null);
		}
		// text:
		tp.y = 20;
		tp.x = 6;
		g.setFont(smlFont);
		g.setColor(Color.black);
		for(String s : txt) {
			if (s!=null) g.drawString(s, tp.x, tp.y);
			tp.y +=20;
		}
		tp.y = 18;
		tp.x = 4;
		g.setColor(Color.yellow);
		for(String s : txt) {
			if (s!=null) g.drawString(s, tp.x, tp.y);
			tp.y +=20;
		}
		if (done) {
			g.setColor(Color.green);			
			g.drawString("Press Space to Continue",con_pt.x,con_pt.y);
		} else {
			// move clouds
			for(int n=0;n<20;n++) {
				stars[n].x--;
				// A cloud is recycled only once it is fully past the left edge at -128; it returns
				// at x=641 with a new y in 0..223.
				if (stars[n].x<=-128) {
					stars[n].x=641;
					stars[n].y=(int)Math.floor(224*Math.random());
				}
			}
			ofx+=2;
			// Testing with == works because ofx starts at 0 and steps by 2, so it hits 32 exactly.
			if (ofx==32) ofx = 0;
			ship_dst.y+=2;
			// The fall from -32 to 416 at 2 px per frame takes 224 frames; the explosion is
			// rewound and started once, and done then stops the motion.
			if (ship_dst.y>=416) {
				if (clip_explosion!=null) {
					clip_explosion.setFramePosition(0);
					clip_explosion.start();
				}
				done = true;
			}
		}
	}

	// ============================================================
	// END PART 1

	public void set_complete_part1()
	{
		ship_dst.x = 0;
		ship_dst.y = 224;
		ship_src.y = 0;
		txt[0] = "The rescued scientist were able to repair the recovered";
		txt[1] = "satellites and with your ship now working, you are able to put";
		txt[2] = "them in orbit of the planet!";
		done = false;
	}

	public void complete_part1(Graphics g)
	{
		// draw starfield
		for(Point s : stars) {
			g.drawImage(sprite[6],s.x,s.y,null);
		}
		// Each satellite appears once the ship has passed its x, so they look as if they are
		// dropped off in turn.
		if (ship_dst.x > 100) g.drawImage(sprite[2],100,ship_dst.y,null);
		if (ship_dst.x > 200) g.drawImage(sprite[2],200,ship_dst.y,null);
		if (ship_dst.x > 300) g.drawImage(sprite[2],300,ship_dst.y,null);
		if (ship_dst.x > 400) g.drawImage(sprite[2],400,ship_dst.y,null);
		// draw ship
		g.drawImage(sprite[0],ship_dst.x,ship_dst.y,ship_dst.x+ship_dst.width,
					ship_dst.y + ship_dst.height,ship_src.x,ship_src.y,
					ship_src.x+ship_src.width,ship_src.y+ship_src.height,null);
		// Rewinding only while the clip is idle avoids cutting off a beep that is still playing.
		// The exact matches with 100..400 are reached because x steps by 2 from 0.
		if (clip_beep!=null) {
			if (!clip_beep.isRunning()) clip_beep.setFramePosition(0);
			if (ship_dst.x == 100) clip_beep.start();
			if (ship_dst.x == 200) clip_beep.start();
			if (ship_dst.x == 300) clip_beep.start();
			if (ship_dst.x == 400) clip_beep.start();
		}
		// text:
		tp.y = 18;
		tp.x = 4;
		g.setFont(smlFont);
		g.setColor(Color.white);
		for(String s : txt) {
			if (s!=null) g.drawString(s, tp.x, tp.y);
			tp.y +=20;
		}
		if (done) {
			g.setColor(Color.green);			
			g.drawString("Press Space to Continue",con_pt.x,con_pt.y);
		} else {
			// move starfield
			for(int n=0;n<stars.length;n++) {
				stars[n].x--;
				if (stars[n].x<0) stars[n].x=642;
			}
			// move ship
			ship_dst.x+=2;
			if (ship_dst.x >= Another.swidth) done = true;
		}
	}

	// ============================================================
	// END PART 2

	int angle[] = {0,90,180,270};
	/**
	 * alt flips between 0 and 1 each frame; angles and ring advance only when it is 1, so at half
	 * speed.
	 */
	int alt = 0;
	/**
	 * Climbs from 20 by 2 on alternate frames and drops back to 20 on reaching 100.
	 */
	int ring = 0;
	
	/**
	 * Screen positions of the four satellites in the current frame, used to join them with lines.
	 */
	Point pts[] = new Point[4];

	public void set_complete_part2()
	{
		ship_src.y = 0;
		txt[0] = "With the satellites in orbit and broadcasting, the enemy drones";
		txt[1] = "stop functioning and the enemy is not able to portal in more!";
		txt[2] = "";
		txt[3] = "Well Done!";
		angle[0] = 0;
		angle[1] = 90;
		angle[2] = 180;
		angle[3] = 270;
		alt = 0;
		ring = 20;
		// pts is filled here, so complete_part2 must not run before this set method.
		for(int n=0;n<pts.length;n++) {
			pts[n] = new Point();
		}
	}

	public void complete_part2(Graphics g)
	{
		double r,xf,yf;
		// draw starfield
		for(Point s : stars) {
			g.drawImage(sprite[6],s.x,s.y,null);
		}
		g.drawImage(sprite[8],220,140,null);

		// draw 'satellites' moving around the planet
		for(int n=0;n<4;n++) {
			// Rotates the offset (130,130) by the angle around (320,240), a radius of about 184
			// px; at angle 0 this gives (450,370). The sprite is then drawn 16 px up and left of
			// that point.
			r = Math.PI * angle[n] / 180;
			xf = 320 + ((Math.cos(r) * 130) - (Math.sin(r) * 130));
			yf = 240 + ((Math.sin(r) * 130) + (Math.cos(r) * 130));
			g.drawImage(sprite[2],(int)xf-16,(int)yf-16,null);
			// increment angle for next frame
			if (alt==1) angle[n]++;
			if (angle[n]>=360) angle[n]=0;
			pts[n].x = (int)xf;
			pts[n].y = (int)yf;
		}
		// draw 'network'
		g.setColor(Color.green);
		// Joining the points in order closes a square, since the satellites stay 90 degrees apart.
		g.drawLine(pts[0].x,pts[0].y,pts[1].x,pts[1].y);
		g.drawLine(pts[1].x,pts[1].y,pts[2].x,pts[2].y);
		g.drawLine(pts[2].x,pts[2].y,pts[3].x,pts[3].y);
		g.drawLine(pts[3].x,pts[3].y,pts[0].x,pts[0].y);
		// advance ring counter
		if (alt==1) {
			ring+=2;
			if (ring>=100) ring=20;
		}
		alt = 1-alt;
		// text:
		tp.y = 18;
		tp.x = 4;
		g.setFont(smlFont);
		g.setColor(Color.white);
		for(String s : txt) {
			if (s!=null) g.drawString(s, tp.x, tp.y);
			tp.y +=20;
		}
		g.setColor(Color.green);
		// The final scene has no end state, so the prompt is always drawn.
		g.drawString("Press Space to Continue",con_pt.x,con_pt.y);
	}
}
