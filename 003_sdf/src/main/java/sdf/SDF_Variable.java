package sdf;

import nenok.va.Variable;

/**
 * A city of a distance table; it has no frame, since a distance may take any value.
 */
public class SDF_Variable implements Variable
{
	private final String name;
	
	public SDF_Variable(String name){this.name=name;}
	
	@Override
	public boolean equals(Object obj){
		if(this==obj || this.getClass()==obj.getClass() && ((SDF_Variable) obj).name.equals(this.name))
			return true;
		else return false;
	}
	
	@Override
	public int hashCode(){return this.name.hashCode();}
	
	@Override
	public String toString(){return this.name;}
}
