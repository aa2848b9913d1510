/**
 * Tracks a position on a 4x4 grid of world cells and maps each cell's tile code to a Map.Location.
 * The constructor calls reset, which sets cell (2,2): index 2*4+2=10, tile 2, so FOREST. move
 * changes an axis only if the result stays within 0..3, and tile 0 leaves the previous location
 * unchanged.
 */
class World {
    private int world[] = {1,0,0,0,0,0,3,6,0,4,2,5,0,0,0,0};
    private int wx = -1, wy = -1;
    public Map.Location location = Map.Location.SPACE;
    
    public World() {
        reset();
    }
    
    public void reset() {
        set(2,2);
    }
    
    void show() {
    }
    
    public void move(int dx, int dy) {
        if ((wx + dx)>=0 && (wx + dx)<4) wx += dx;
        if ((wy + dy)>=0 && (wy + dy)<4) wy += dy;
        System.out.println("Move to "+wx+" x "+wy);
        set(wx, wy);
    }
    
    public void set(int x, int y) {
        wx = x; wy = y;
        // the world is a 4-column grid stored row by row
        int cell = wy * 4 + wx;
        
        int tile = world[cell];
        if (tile == 1) location = Map.Location.SPACE;
        if (tile == 2) location = Map.Location.FOREST;
        if (tile == 3) location = Map.Location.MOUNTAIN;
        if (tile == 4) location = Map.Location.ICE;
        if (tile == 5) location = Map.Location.LAKE;
        if (tile == 6) location = Map.Location.DESERT;
    }
}
