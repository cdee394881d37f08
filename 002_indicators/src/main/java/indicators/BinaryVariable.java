/*
 * A named variable over the two-symbol frame "0","1" whose equality and hash code depend only on
 * its name.
 */
package indicators;

import nenok.va.semiring.FiniteVariable;

public class BinaryVariable implements FiniteVariable
{
	private final String name;
	/**
	 * Every instance shares this array, and getFrame returns it directly.
	 */
	private static final String[] frame={"0","1"};
	
	public BinaryVariable(String name){this.name=name;}
	
	@Override
	public boolean equals(Object obj){
		if(this==obj || this.getClass()==obj.getClass() && ((BinaryVariable) obj).name.equals(this.name))
			return true;
		else return false;
	}
	
	@Override
	public int hashCode(){return this.name.hashCode();}
	
	@Override
	public String toString(){return this.name;}

	@Override
	public Object[] getFrame() {return BinaryVariable.frame;}
}
