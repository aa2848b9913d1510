/**
 * Holds one map cell's sprite index and whether it is visible.
 */
class MapSquare
{
	public byte sprite;
	public boolean visible;
}
