/*
 * Walks the station from the start to the teleporter as one story, checking each dialog and tile
 * change in order, since each step depends on the one before: keycard before barrier, Omni-Cog
 * before teleporter.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class StationTest
{
@Test
void the_station_from_keycard_to_the_teleporter()
{
Play play = Play.started();
Map map = play.map;
assertEquals(Map.Location.SPACE, map.level);

// barrier controls without the keycard
play.walk(13, 5);
play.step(0, -1);
play.type(' ');
assertEquals(1, map.moreinfo);
play.type(' ');
assertEquals(4, map.mymap[5 * 32 + 14], "the barrier stays shut");

// The keycard lies at (3,3) and opens a COLLECTED dialog that space closes.
play.walk(3, 3);
assertEquals(Another.State.COLLECTED, play.game.gamestate);
assertEquals(1, map.collected);
play.type(' ');

// the information terminal
play.walk(6, 2);
play.step(0, -1);
play.type(' ');
assertEquals(Another.State.INFORMATION, play.game.gamestate);
assertEquals(2, map.moreinfo);
play.type(' ');

// the barrier controls open the barrier
play.walk(13, 5);
play.step(0, -1);
play.type(' ');
// The barrier column x = 14 opens from row 5 to row 7.
for (int y = 5; y <= 7; y++) assertEquals(2, map.mymap[y * 32 + 14]);

play.walk(23, 12);
assertEquals(2, map.collected);
assertTrue(map.myplayer.has_armour);
assertEquals(10, map.myplayer.health);
play.type(' ');

// the explosion cuts the station in two
play.walk(25, 22);
assertEquals(Another.State.INFORMATION, play.game.gamestate);
assertEquals(3, map.moreinfo);
assertEquals(3, map.mymap[17 * 32 + 25], "fire closes the way back");
play.type(' ');

// the teleporter is broken until the Omni-Cog is found
play.walk(4, 23);
play.step(0, -1);
play.type(' ');
assertEquals(4, map.moreinfo);
play.type(' ');
play.walk(10, 24);
assertEquals(3, map.collected);
play.type(' ');
play.walk(4, 23);
play.step(0, -1);
play.type(' ');
assertTrue(map.myplayer.hide);
// A few frames carry the teleport out of GAME into intro part 3; two spaces end it, and up to 200
// frames let the arrival finish in the forest at (6,6).
for (int n = 0; n < 5 && play.game.gamestate == Another.State.GAME; n++) play.frame();
assertEquals(Another.State.INTRO, play.game.gamestate);
assertEquals(3, play.game.intropart);
play.type(' ');
play.type(' ');
for (int n = 0; n < 200 && play.game.gamestate == Another.State.GAME; n++) play.frame();
assertEquals(Map.Location.FOREST, map.level);
assertEquals(89, map.moreinfo, "find your ship");
assertEquals(6, play.px());
assertEquals(6, play.py());
}
}
