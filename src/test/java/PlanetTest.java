/*
 * Plays the planet half of the story by dropping a fresh game into a world-grid area with arrive,
 * then walking, facing and firing through Play. One long test follows the ship repair, scientist
 * and satellite missions to the ending; the others check the desert earthquake, edge crossings,
 * hearts and which weapon breaks which tile.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;

class PlanetTest
{
// A new game moved to an area of the world grid, as Map does when the teleporter or an edge takes the player there
static Play arrive(int wx, int wy, int x, int y)
{
Play play = Play.started();
Map map = play.map;
map.map_save();
map.myworld.set(wx, wy);
map.level = map.myworld.location;
map.load_gfx();
map.myplayer.hide = false;
// The view scrolls by mapx and mapy, clamped to 0..12 and 0..17, and the player's x and y are
// relative to it; square (27,20) gives mapx 12, x 15, mapy 13, y 7.
map.myplayer.mapx = Math.max(0, Math.min(12, x - 10));
map.myplayer.mapy = Math.max(0, Math.min(17, y - 7));
map.myplayer.x = x - map.myplayer.mapx;
map.myplayer.y = y - map.myplayer.mapy;
play.calm();
play.frame();
return play;
}

static void faceship(Play play)
{
// Square (11,4) and one step right turn the player to face the ship, tile 11, and space uses it.
play.walk(11, 4);
play.step(1, 0);
assertEquals(11, play.map.facing);
play.type(' ');
}

@Test
void the_ship_is_repaired_then_the_scientists_then_the_satellites_lead_to_the_ending()
{
Play play = arrive(2, 2, 6, 6);
Map map = play.map;
assertEquals(Map.Location.FOREST, map.level);

play.walk(6, 22);
assertEquals(90, map.moreinfo, "no scientist before the ship is repaired");
assertEquals(9, map.mymap[22 * 32 + 6]);
play.type(' ');

play.walk(9, 6);
assertEquals(1, map.myplayer.diamonds);
faceship(play);
assertEquals(1, Map.mission);
assertEquals(2, map.moreinfo);
play.type(' ');
play.type(' ');
assertEquals(2, map.moreinfo, "not enough diamonds yet");
play.type(' ');

map.myplayer.diamonds = 10; // the other nine lie in the other areas
play.type(' ');
assertEquals(2, Map.mission);
assertEquals(4, map.moreinfo);
assertEquals(0, Map.ship_src.y, "the ship is drawn repaired");
play.type(' ');

play.walk(6, 22);
assertEquals(4, map.collected);
assertEquals(1, map.myinventory.count("Scientist"));
play.type(' ');
faceship(play);
assertEquals(4, map.moreinfo, "scientists still missing");
play.type(' ');
// The other three scientists go straight into the inventory, so the next use of the ship finds
// four.
for (int n = 0; n < 3; n++) map.myinventory.add("Scientist");
play.type(' ');
assertEquals(3, Map.mission);
assertEquals(5, map.moreinfo);
assertEquals(4, map.myplayer.current_weapon, "the Omni Blaster");
play.type(' ');

// the Omni Blaster breaks the crystal in front of the satellite
play.walk(26, 19);
// Stepping down from (26,19) faces the crystal at (26,20), which the Omni Blaster shot turns into
// tile 2.
play.step(0, 1);
play.fire();
assertEquals(2, map.mymap[20 * 32 + 26]);
play.walk(27, 23);
assertEquals(1, map.myinventory.count("Satellite"));
faceship(play);
assertEquals(6, map.moreinfo, "satellites still missing");
play.type(' ');
for (int n = 0; n < 3; n++) map.myinventory.add("Satellite");
play.type(' ');
assertEquals(Another.State.INTRO, play.game.gamestate);
assertEquals(5, play.game.intropart);
play.type(' ');
play.type(' ');
assertEquals(Another.State.WELCOME, play.game.gamestate);
}

@Test
void the_desert_satellite_sets_off_the_earthquake_and_leaves_a_way_out()
{
Play play = arrive(3, 1, 27, 20);
Map map = play.map;
// From (27,19) facing up, space on the square ahead opens the Crystal Barrier dialog; its text
// only shows after the next frame draws it.
play.walk(27, 19);
play.step(0, -1);
play.type(' ');
assertEquals(Another.State.INFORMATION, play.game.gamestate);
assertEquals(1, map.moreinfo);
play.frame();
assertEquals("Crystal Barrier!", play.game.mydialog.line[0]);
play.type(' ');

Map.mission = 3;
map.myplayer.omni_only();
play.fire();
play.walk(27, 15);
assertEquals(2, map.moreinfo, "the earthquake");
assertEquals(1, map.mymap[19 * 32 + 27], "the way in is shut");
play.type(' ');
// walk asserts that it arrives, so reaching the left edge at (0,16) proves a way out remains after
// the entrance at (27,19) has closed.
play.walk(0, 16);
}

@Test
void walking_off_an_open_edge_enters_the_next_area_of_the_world_grid()
{
Play play = arrive(2, 2, 16, 1);
Map map = play.map;
play.step(0, -1);
// The first step reaches row 0 and the second crosses the top edge into the mountain, keeping x
// and arriving on row 31.
play.step(0, -1);
assertEquals(Map.Location.MOUNTAIN, map.level);
assertEquals(16, play.px());
assertEquals(31, play.py());
assertTrue(map.visible[27 * 32 + 16], "the fog lifts around the player");
assertFalse(map.visible[8 * 32 + 8]);
play.walk(31, 16);
play.step(1, 0);
assertEquals(Map.Location.DESERT, map.level);
assertEquals(0, play.px());
play.walk(16, 31);
play.step(0, 1);
assertEquals(Map.Location.LAKE, map.level);
assertEquals(0, play.py());
play.walk(0, 16);
play.step(-1, 0);
assertEquals(Map.Location.FOREST, map.level);
assertEquals(31, play.px());
assertEquals(16, play.py());
// the grid's own right and bottom edges hold
map.myworld.move(1, 0);
map.myworld.move(1, 0);
map.myworld.move(-1, 0);
assertEquals(Map.Location.FOREST, map.myworld.location);
map.myworld.move(0, 1);
map.myworld.move(0, 1);
map.myworld.move(0, -1);
assertEquals(Map.Location.FOREST, map.myworld.location);
}

@Test
void a_heart_adds_health_up_to_ten_and_stays_at_full_health()
{
Play play = arrive(2, 2, 29, 16);
Map map = play.map;
// At health 10 walking onto the heart leaves tile 14 in place; at 4 it raises health to 5 and
// clears the square to tile 2.
map.myplayer.health = 10;
play.walk(30, 16);
assertEquals(14, map.mymap[16 * 32 + 30], "no heart taken at full health");
play.walk(29, 16);
map.myplayer.health = 4;
play.walk(30, 16);
assertEquals(5, map.myplayer.health);
assertEquals(2, map.mymap[16 * 32 + 30]);
}

@Test
void each_weapon_breaks_only_the_tiles_it_should()
{
Play play = arrive(2, 2, 20, 19);
Map map = play.map;
play.step(0, 1);
play.fire();
assertEquals(4, map.mymap[20 * 32 + 20], "the blaster does not break a boulder");
play.walk(5, 5);
// Square (5,5) holds rockets, setting weapon[1] to 5; X then selects weapon 1 and one shot leaves
// 4.
assertEquals(5, map.myplayer.weapon[1]);
play.type(' ');
play.walk(20, 19);
play.step(0, 1);
play.key(KeyEvent.VK_X);
assertEquals(1, map.myplayer.current_weapon);
play.fire();
assertEquals(2, map.mymap[20 * 32 + 20], "a rocket breaks the boulder");
assertEquals(4, map.myplayer.weapon[1]);

play = arrive(3, 2, 11, 16);
map = play.map;
map.myplayer.weapon[2] = 10;
map.myplayer.current_weapon = 2;
play.step(1, 0);
play.fire();
assertEquals(0, map.mymap[16 * 32 + 12], "the freeze ray freezes the lake");

play = arrive(1, 2, 22, 16);
map = play.map;
map.myplayer.weapon[2] = 10;
map.myplayer.current_weapon = 2;
play.step(0, 1);
play.fire();
assertEquals(1, map.mymap[17 * 32 + 22], "the freeze ray does not melt dense ice");
map.myplayer.weapon[3] = 10;
map.myplayer.current_weapon = 3;
play.fire();
assertEquals(2, map.mymap[17 * 32 + 22], "the heat gun melts it");
}
}
