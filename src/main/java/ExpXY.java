/**
 * Plain mutable holder of x and y coordinates, a distance and an active flag, with no behavior.
 */
class ExpXY
{
public boolean active;
public int x;
public int y;
public int dist;
}
