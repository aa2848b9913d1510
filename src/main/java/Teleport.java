/*
 * Animates one teleport beam sprite that either rises from a tile or descends onto one, and plays
 * a shared sound when it starts. The first instance built loads the image and clip into static
 * fields, which every instance then reuses. add or down starts an effect, update moves it one step
 * per call until it switches itself off, and draw paints it relative to a view offset.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

class Teleport {
    public int x, y;
    public boolean active;
    public boolean tdown = false;
    private int dist;
    
    static Image sprite[] = new Image[8];

    /**
     * Set after the first load attempt, even a failed one, so later constructors skip loading.
     */
    static boolean gfxloaded = false;
    /**
     * A shared scratch rectangle that draw reuses for screen coordinates.
     */
    static Rectangle dest = new Rectangle(0, 0, 32, 32);
    
    private static Clip sfx_teleport;  
    
    public Teleport() {
        if (gfxloaded == true) return;
        
        String sprites[] = {"gfx/common/teleport.gif"};
        
        try {
            int count = 0;
            URL url;
            for (String pic : sprites) {
                System.out.println("Loading Teleport - " + pic);
                url = Teleport.class.getClassLoader().getResource(pic);
                sprite[count] = ImageIO.read(url);
                count++;
            }
            try {
                sfx_teleport = AudioSystem.getClip();
                url = Map.class.getClassLoader().getResource("snd/teleport.wav");
                sfx_teleport.open(AudioSystem.getAudioInputStream(url));
            } catch (Exception e) {
                System.out.println("Problem loading sound in Teleport");
                System.out.println(e);
            }
         } catch(Exception e) {
          System.out.println("Problem loading the teleport sprite...");
          System.out.println(e);
         }
        
        gfxloaded = true;
    }
    
    public void clear() {
        x=0; y=0; active=false; dist=0;
    }
    
    /**
     * A rising beam moves 4 pixels up per call and stops once dist passes 100, which takes 101
     * calls. A descending beam stops when dist reaches 0. The method always returns -1.
     */
    public int update() {
        if (active == false) return -1;
        if (tdown == false) {
            y = y - 4;
            dist++;
            if (dist > 100) active = false;
        } else {
            y = y + 4;
            dist = dist - 4;
            if (dist <= 0) active = false;
        }
        return -1;
    }
    
    public void draw(Graphics g, int wx, int wy) {
        if (active == false) return;
        dest.x = x - wx;
        dest.y = y - wy;
        g.drawImage(sprite[0], dest.x, dest.y, null);
    }
    
    public void down(int tx, int ty) {
        dist = 256;
        // Starts 8 tiles (256 pixels) above the target; with dist at 256 and 4 pixels per update,
        // it lands on row ty after 64 updates.
        x = tx * 32; y = (ty - 8) * 32; active = true;
        tdown = true;
        if (sfx_teleport != null) {
            // Rewinding lets the clip replay from the start every time it is triggered.
            sfx_teleport.setFramePosition(0);
            sfx_teleport.start();
        }
    }
    
    public void add(int tx, int ty) {
        x = tx * 32; y = ty * 32;
        dist = 0;
        active = true;
        tdown = false;
        if (sfx_teleport != null) {
            sfx_teleport.setFramePosition(0);
            sfx_teleport.start();
        }
    }
}
