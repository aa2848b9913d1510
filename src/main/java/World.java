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
    
    public void move(int irx, int iry) {
        if ((wx + irx)>=0 && (wx + irx)<4) wx += irx;
        if ((wy + iry)>=0 && (wy + iry)<4) wy += iry;
        System.out.println("Move to "+wx+" x "+wy);
        set(wx, wy);
    }
    
    public void set(int rx, int ry) {
        wx = rx; wy = ry;
        // the world is a 4-column grid stored row by row
        int src = wy * 4 + wx;
        
        int tile = world[src];
        if (tile == 1) location = Map.Location.SPACE;
        if (tile == 2) location = Map.Location.FOREST;
        if (tile == 3) location = Map.Location.MOUNTAIN;
        if (tile == 4) location = Map.Location.ICE;
        if (tile == 5) location = Map.Location.LAKE;
        if (tile == 6) location = Map.Location.DESERT;
    }
}
