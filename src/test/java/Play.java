import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;

// Plays a game the way the keyboard and the frame loop of Another do
class Play
{
final Another game = new Another();
final Map map = game.mymap;
/**
 * An off-screen image lets Another paint without a window.
 */
final BufferedImage screen = new BufferedImage(Another.swidth, Another.sheight, BufferedImage.TYPE_INT_RGB);
final Graphics pen = screen.getGraphics();

// A new game started with Z on the title, once the player stands on the station
static Play started()
{
Play play = new Play();
play.type('z');
play.land();
return play;
}

/**
 * AWT only accepts KEY_TYPED events whose key code is VK_UNDEFINED.
 */
void type(char key) { game.keyTyped(new KeyEvent(game, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, key)); }

void key(int code)
{
// Press and release are sent together, so the key is not left held for later updates.
game.keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
game.keyReleased(new KeyEvent(game, KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED));
}

void frame() { game.paint(pen); }

int px() { return map.myplayer.x + map.myplayer.mapx; }
int py() { return map.myplayer.y + map.myplayer.mapy; }

// Wait for the teleport to set the player down, then send the enemies away so that nothing random gets in the way
void land()
{
// At most 100 frames; stops as soon as the teleport is inactive and the player is shown.
for (int n = 0; n < 100 && (map.myteleport[0].active || map.myplayer.hide); n++) frame();
calm();
}

void calm() { for (Tank t : map.mytank) t.active = false; }

// An arrow held for one frame: the player moves one square (or only turns to face a solid one); the last frame is drawn by Another
void step(int dx, int dy)
{
// Only the second update carries the arrow; the idle ones stand for frames with no arrow held.
map.update(0, 0);
map.update(dx, dy);
for (int n = 0; n < 6; n++) map.update(0, 0);
frame();
}

// Walk the shortest way over squares that are not solid, stopping where a dialog opens
void walk(int tx, int ty)
{
// One entry per square, 32 * 32 = 1024. Each entry holds the square it was reached from: -1 if
// unreached, and start points to itself.
int[] from = new int[1024];
java.util.Arrays.fill(from, -1);
ArrayDeque<Integer> todo = new ArrayDeque<>();
int start = py() * 32 + px(), goal = ty * 32 + tx;
from[start] = start;
todo.add(start);
// If the goal cannot be reached, from[goal] stays -1 and rebuilding the path throws
// ArrayIndexOutOfBoundsException. If the goal is the start, nothing is walked.
while (!todo.isEmpty() && from[goal] < 0) {
    int at = todo.poll();
    for (int[] d : new int[][] {{1,0},{-1,0},{0,1},{0,-1}}) {
	int x = at % 32 + d[0], y = at / 32 + d[1], n = y * 32 + x;
	// map.solid is read only during the search; squares that change while walking are not
	// rechecked.
	if (x >= 0 && x < 32 && y >= 0 && y < 32 && from[n] < 0 && map.solid[n] == 0) { from[n] = at; todo.add(n); }
    }
}
ArrayDeque<Integer> path = new ArrayDeque<>();
// push puts each square in front, so the path runs from start to goal.
for (int n = goal; n != start; n = from[n]) path.push(n);
int at = start;
for (int n : path) {
    // A dialog ends the walk early, and then the arrival check is skipped.
    if (game.gamestate != Another.State.GAME) return;
    step(n % 32 - at % 32, n / 32 - at / 32);
    at = n;
}
assertEquals(goal, py() * 32 + px(), "walked to " + tx + "," + ty);
}

// Z fires the selected weapon; the shot flies until it hits something or runs out
void fire()
{
key(KeyEvent.VK_Z);
// 90 updates give the shot time to hit something or run out.
for (int n = 0; n < 90; n++) map.update(0, 0);
}
}
