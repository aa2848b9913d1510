/*
 * Keeps a fixed pool of twenty explosion effects. add and add_silent claim the first inactive
 * slot, and update grows each active slot's spread until it expires after 16 steps. draw paints
 * eight copies of one sprite around each centre, offset by a view origin. The sprite and sound
 * clip are static and are loaded by the first constructor call only, so all instances share them;
 * reset clears every slot and rewinds the clip.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

class Explosion
{
	private static Image explosion_img = null;
	/**
	 * Set even when loading fails, so a failed load is never retried.
	 */
	private static boolean gfxloaded = false;
	private static Clip sfx_explosion;
	
	ExpXY explo[] = new ExpXY[20];
		
	public Explosion()
	{
		if (!gfxloaded) {		
			try {
				// load images: -
				explosion_img = ImageIO.read(Explosion.class.getClassLoader().getResource("gfx/common/explosion.png"));
			} catch (Exception e) {
				System.out.println("Problem loading the Explosion sprites");
				System.out.println(e);
			}
			try {
				sfx_explosion = AudioSystem.getClip();
				URL url = Map.class.getClassLoader().getResource("snd/explosion.wav");
				sfx_explosion.open(AudioSystem.getAudioInputStream(url));
			}
			catch(Exception e) {
				System.out.println("Problem loading sound in Explosion");
				System.out.println(e);
			}
			gfxloaded=true;
		}		
		// initialise
		for(int n=0; n<explo.length; n++) {
			explo[n] = new ExpXY();
		}
	}

	// RESET:
		
	public void reset()
	{
		for(int n=0; n<explo.length; n++) {
			explo[n].active = false;
		}
		if (sfx_explosion != null) sfx_explosion.setFramePosition(0);
	}	
	
	// Add explosion to collection to be drawn
	
	public void add(int x, int y)
	{
		// If all twenty slots are active, the new explosion is dropped.
		for(int n=0; n<explo.length; n++) {
			if (!explo[n].active) {
				explo[n].active = true;
				explo[n].x = x;
				explo[n].y = y;
				explo[n].dist = 0;
				
				// The clip starts only from frame 0, so an explosion added while the sound plays
				// does not restart it.
				if (sfx_explosion != null) {
					// if sound has finished then reset to its restart position
					if (sfx_explosion.getFramePosition() == sfx_explosion.getFrameLength()) sfx_explosion.setFramePosition(0);
					// if it is at the start then play the sound.
					if (sfx_explosion.getFramePosition() == 0) {
						sfx_explosion.setFramePosition(0);
						sfx_explosion.start();
					}
				}
				break;
			}
		}
	}
	
	// Add explosion to collection to be drawn - silent version
	public void add_silent(int x, int y, boolean start_mid)
	{
		for(int n=0; n<explo.length; n++) {
			if (!explo[n].active) {
				explo[n].active = true;
				explo[n].x = x;
				explo[n].y = y;
				explo[n].dist = 0;
				if (start_mid) {
					// Picks a random spread from 0 to 15, so the effect skips part of its
					// animation.
					explo[n].dist = (int)Math.floor((Math.random() * 16));
				}
				break;
			}
		}
	}

	// draw explosions
	public void draw(Graphics g, int xx, int yy)
	{
		int x, y, diag;
		for(ExpXY e : explo) {
			if (e.active) {
				x = e.x - xx;
				y = e.y - yy;
				g.drawImage(explosion_img,x,y+e.dist,null);
				g.drawImage(explosion_img,x,y-e.dist,null);
				g.drawImage(explosion_img,x+e.dist,y,null);
				g.drawImage(explosion_img,x-e.dist,y,null);
				// Diagonal copies use three quarters of the spread; for example, dist 8 gives an
				// offset of 6 on each axis.
				diag = e.dist*3/4;
				g.drawImage(explosion_img,x+diag,y+diag,null);
				g.drawImage(explosion_img,x-diag,y-diag,null);
				g.drawImage(explosion_img,x+diag,y-diag,null);
				g.drawImage(explosion_img,x-diag,y+diag,null);
			}
		}
	}

	// increment and control time-out
	public void update(int n)
	{
		for(int i=0; i<explo.length; i++) {
			if (explo[i].active) {
				explo[i].dist ++;
				// Moves each active explosion by n on both axes every step.
				explo[i].x += n;
				explo[i].y += n;
				if (explo[i].dist >= 16) { explo[i].active = false; }
			}
		}
	}

	// increment and control time-out (no movement)
	public void update()
	{
		for(int i=0; i<explo.length; i++) {
			if (explo[i].active) {
				explo[i].dist ++;
				if (explo[i].dist >= 16) { explo[i].active = false; }
			}
		}
	}
}
