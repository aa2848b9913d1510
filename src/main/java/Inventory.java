import java.util.ArrayList;
import java.util.Objects;

class Inventory
{
	// CONSTRUCTOR
	
	ArrayList<String> inv = new ArrayList<String>();
	
	public Inventory()
	{
	    reset();
	}
	
	// go back to starting state
	
	public void reset()
	{
		inv.clear();
	}
	
	// Add item
	
	public void add(String item)
	{
		inv.add(item);
	}
	
	// Remove item
	
	public void remove(String item)
	{
		inv.remove(item);
	}
	
	// List items
	
	public void list()
	{
		int n=0;
		System.out.println("----------");
		for(String i : inv) {
			System.out.println(i);
			n++;
		}
		System.out.println("----------");
		System.out.println(n + " items");
	}
	
	// does item exist?
	
	public boolean have(String item)
	{
		if (inv.contains(item)) { return true; }
		return false;
	}
	
	// count items
	
	public int count(String item)
	{
		int n=0;
		for(String i : inv) {
			if (Objects.equals(i, item)) n++;
		}
		return n;
	}
}
