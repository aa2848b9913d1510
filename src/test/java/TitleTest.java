/*
 * Checks the title screen, the movie and intro sequences, tile image loading for every area, the
 * inventory print and the escape restart, each from a new Play so the game starts on the title.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TitleTest
{
@Test
void a_new_game_opens_on_the_title_screen_and_paints_it()
{
Play play = new Play();
assertEquals(Another.State.WELCOME, play.game.gamestate);
assertEquals("PRESS Z TO START (without intro)", play.game.mydialog.line[8]);
play.frame();
// Masking with 0xffffff drops the alpha byte, so only the colour at (320,40) must be non-black.
int title = play.screen.getRGB(320, 40);
assertNotEquals(0x000000, title & 0xffffff, "the title image is drawn");
}

@Test
void every_area_loads_the_tile_images_its_lists_name()
{
Map map = new Map();
int[][] named = {
    {0,1,2,3,4,5,6,7,8,9,10,11,12,13},  // SPACE
    {0,1,2,3,4,5,6,7,8,9,10,11,12,14},  // FOREST
    {0,1,2,3,4,5,6,7,8,9,10,12,14},     // LAKE
    {0,1,2,3,4,5,6,7,8,9,10,12,14},     // ICE
    {0,1,2,3,4,5,6,7,8,9,10,12,14},     // MOUNTAIN
    {0,1,2,3,4,5,6,7,8,9,12,14}};       // DESERT
Map.Location[] areas = {Map.Location.SPACE, Map.Location.FOREST, Map.Location.LAKE, Map.Location.ICE, Map.Location.MOUNTAIN, Map.Location.DESERT};
for (int a = 0; a < areas.length; a++) {
    // Clearing block first keeps images loaded for an earlier area from passing the check for a
    // later one.
    Arrays.fill(map.block, null);
    map.level = areas[a];
    map.load_gfx();
    for (int n : named[a]) assertNotNull(map.block[n], areas[a] + " block " + n);
}
}

@Test
void the_movie_plays_all_six_parts_then_returns_to_the_title_and_starts_again_from_the_first()
{
Play play = new Play();
play.type('m');
for (int part = 1; part <= 6; part++) {
    assertEquals(Another.State.MOVIE, play.game.gamestate);
    assertEquals(part, play.game.intropart);
    play.frame();
    play.type(' ');
}
assertEquals(Another.State.WELCOME, play.game.gamestate);
// Pressing m again restarts at part 1, not where the previous run ended.
play.type('m');
assertEquals(1, play.game.intropart);
}

@Test
void the_intro_plays_two_space_scenes_then_starts_on_the_station()
{
Play play = new Play();
// Space starts the intro, unlike z which skips it.
play.type(' ');
assertEquals(Another.State.INTRO, play.game.gamestate);
play.frame();
play.type(' ');
assertEquals(2, play.game.intropart);
play.type(' ');
assertEquals(Another.State.GAME, play.game.gamestate);
assertEquals(Map.Location.SPACE, play.map.level);
}

@Test
void shift_i_in_play_lists_the_inventory_on_the_console()
{
Play play = Play.started();
play.walk(3, 3);
play.type(' ');
java.io.ByteArrayOutputStream console = new java.io.ByteArrayOutputStream();
java.io.PrintStream out = System.out;
System.setOut(new java.io.PrintStream(console));
// System.out is restored in finally so output from later tests reaches the real console even if
// typing throws.
try { play.type('I'); } finally { System.setOut(out); }
assertTrue(console.toString().contains("Keycard"));
assertTrue(console.toString().contains("1 items"));
}

@Test
void escape_returns_to_the_title_and_a_new_game_starts_afresh()
{
Play play = Play.started();
play.walk(3, 3);
assertTrue(play.map.myinventory.have("Keycard"));
play.type(' ');
// Character 27 is Escape.
play.type((char) 27);
assertEquals(Another.State.WELCOME, play.game.gamestate);
play.type('z');
assertFalse(play.map.myinventory.have("Keycard"));
// A new game rebuilds the station: keycard tile 12 is back at (3,3) and the player is back on the
// start square (6,6).
assertEquals(12, play.map.mymap[3 * 32 + 3], "the keycard lies in its place again");
assertEquals(6, play.px());
assertEquals(6, play.py());
}
}
