/*
 * Builds every area with initmap and checks the tile counts the missions rely on, then that
 * neighbouring areas have identical open squares on their shared edges and that each edge the grid
 * leaves closed is blocked along its whole length.
 */
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MapsTest
{
static boolean open(MapSquare[] area, int x, int y)
{
// Areas are 32 by 32 squares stored row by row, so square (x,y) sits at y * 32 + x.
int tile = area[y * 32 + x].sprite;
return tile != 1 && tile != 3 && tile != 4 && tile != 6 && tile != 7 && tile != 11 && tile != 13;
}

static int count(int tile, MapSquare[]... areas)
{
int n = 0;
for (MapSquare[] area : areas) for (MapSquare square : area) if (square.sprite == tile) n++;
return n;
}

// Which squares of an edge can be walked off: 0 top, 1 right, 2 bottom, 3 left
static String edge(MapSquare[] area, int side)
{
StringBuilder s = new StringBuilder();
for (int i = 0; i < 32; i++) {
    // For side 1, x stays 31 and y runs 0 to 31, reading the right column top to bottom; side 0
    // fixes y at 0 and reads the top row left to right.
    int x = side == 1 ? 31 : side == 3 ? 0 : i;
    int y = side == 0 ? 0 : side == 2 ? 31 : i;
    s.append(open(area, x, y) ? 'o' : '#');
}
return s.toString();
}

@Test
void the_maps_hold_what_the_missions_need_and_their_open_edges_meet()
{
Map map = new Map();
map.initmap();
MapSquare[][] planet = {map.map_forest, map.map_mountain, map.map_ice, map.map_lake, map.map_desert};
assertEquals(10, count(8, planet), "diamonds");
assertEquals(4, count(9, planet), "scientists");
assertEquals(4, count(12, planet), "satellites");
assertTrue(count(14, planet) > 0, "hearts");
assertEquals(12, map.map_desert[15 * 32 + 27].sprite, "the desert satellite");
assertEquals(2, map.map_space[6 * 32 + 6].sprite);
assertEquals(2, map.map_forest[6 * 32 + 6].sprite);

String closed = "#".repeat(32);
// the world grid: station alone; mountain, desert above forest, lake; ice left of the forest
assertEquals(edge(map.map_forest, 0), edge(map.map_mountain, 2));
assertEquals(edge(map.map_forest, 3), edge(map.map_ice, 1));
assertEquals(edge(map.map_forest, 1), edge(map.map_lake, 3));
assertEquals(edge(map.map_mountain, 1), edge(map.map_desert, 3));
assertEquals(edge(map.map_desert, 2), edge(map.map_lake, 0));
MapSquare[][] areas = {map.map_forest, map.map_mountain, map.map_desert, map.map_lake, map.map_ice};
String[][] sides = {
    {"open", "open", closed, "open"},
    {closed, "open", "open", closed},
    {closed, closed, "open", "open"},
    {"open", closed, closed, "open"},
    {closed, "open", closed, closed}};
for (int a = 0; a < areas.length; a++)
    for (int side = 0; side < 4; side++)
	if (sides[a][side] == closed) assertEquals(closed, edge(areas[a], side), "area " + a + " side " + side);
	else assertNotEquals(closed, edge(areas[a], side), "area " + a + " side " + side);
for (int side = 0; side < 4; side++) assertEquals(closed, edge(map.map_space, side));
}
}
