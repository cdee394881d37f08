/*
 * Represents a 0/1 table over binary variables as a valuation. Entry i belongs to the
 * configuration whose bits, most significant first, give each variable's symbol index in the order
 * of the variables array. Construction requires exactly 2^n entries, each 0 or 1. combine joins
 * two tables on their shared variables, and marginalize drops variables one at a time by taking
 * the OR of the pair of entries each dropped variable splits.
 */
package indicators;

import java.util.Iterator;

import nenok.va.Domain;
import nenok.va.Idempotency;
import nenok.va.Identity;
import nenok.va.Regularity;
import nenok.va.VAException;
import nenok.va.Valuation;
import nenok.va.Variable;

public class Indicator implements Idempotency 
{
	/**
	 * Built lazily by label() and then cached; the variables are only assigned during
	 * construction.
	 */
	private Domain domain;
	/**
	 * Stored as given, not copied; the order of this array fixes the bit layout of every entry in
	 * indicator.
	 */
	private BinaryVariable[] variables;
	private int[] indicator;
	
	public Indicator(BinaryVariable variable, int[] indicator){
		//checks for nullpointer arguments
		if(variable==null || indicator==null) throw new IllegalArgumentException("Assert arguments being != null.");
		//creates Vector to forward passing
		BinaryVariable[] vars={variable};
		//configures instance fields
		setInstanceFields(vars, indicator);
	}
	
	public Indicator(BinaryVariable[] variables, int[] indicator){
		if(variables==null || indicator==null) throw new IllegalArgumentException("Assert arguments being != null.");
		
		setInstanceFields(variables, indicator);
	}
	
	//sets instances fields and tests them further if dimensions are correct
	private void setInstanceFields(BinaryVariable[] variables, int[] indicator){
		//field assignment
		this.variables=variables;
		this.indicator=indicator;
		
		// testContent throws its own exception for any value other than 0 or 1, so the message
		// below only reports a length mismatch, for example 3 variables with 7 entries.
		if(this.testDimension() && this.testContent()) return;
		else throw new IllegalArgumentException("Dimension of indicator array doesn't match. Given: "+indicator.length+", expected: "+(int)Math.pow(2,variables.length)+".");
	}
	
	@Override
	public Domain label() {
		if(this.domain==null) domain=new Domain(variables);
		return domain;
	}

	@Override
	public Valuation combine(Valuation val) {
		// The neutral element leaves this indicator unchanged; any other argument that is not an
		// Indicator fails the cast below.
		if(val instanceof Identity) return this;
		
		Indicator arg=(Indicator)val;
		//claculating intersection size
		int inter=0;
		for(int i=0;i<this.variables.length;i++){
			if(indexOf(this.variables[i], arg.variables)>=0) inter++;
		}
		//calculate new size
		BinaryVariable[] newVariables=new BinaryVariable[arg.variables.length+this.variables.length-inter];
		Variable[] interVars=new Variable[inter];
		int interCounter=0;
		int indicatorSize=(int)Math.pow(2,newVariables.length);
		
		System.arraycopy(this.variables, 0, newVariables, 0, this.variables.length);
		int counter=this.variables.length;
		for(int j=0;j<arg.variables.length;j++){
			if(indexOf(arg.variables[j], this.variables)<0) newVariables[counter++]=arg.variables[j];
			else interVars[interCounter++]=arg.variables[j]; 
		}
		
		int[] newIndicator=new int[indicatorSize];
		int[] symbols=new int[inter];
		//count configuration's for both indicators
		int thisConfgurations=this.countConfigurations();
		int argConfigurations=arg.countConfigurations();
		int[] thisIndex=new int[symbols.length];
		int[] argIndex=new int[symbols.length];
		
		// Caches the position of each shared variable in both tables, so the inner loops compare
		// symbols without searching.
		for(int i=0;i<interVars.length;i++){
			thisIndex[i]=indexOf(interVars[i], this.variables);
			argIndex[i]=indexOf(interVars[i], arg.variables);
		}
		
		boolean multiply;
		int configurationIndex=0;
		
		// Entries are written in ascending result order, because the outer loop fixes this
		// indicator's bits and the inner loop visits, in ascending order, only the arg
		// configurations that agree on shared variables. Example: with this over {a,b} and arg
		// over {b,c}, i=0 (a=0,b=0) matches j=0 and j=1, which fill result entries 0 and 1 for c=0
		// and c=1.
		for(int i=0;i<thisConfgurations;i++){	
			//reset symbols
			for(int j=0;j<interVars.length;j++) symbols[j]=this.getSymbolIndex(thisIndex[j], i);
			
			for(int j=0;j<argConfigurations;j++){				
				multiply=true;
				
				for(int k=0;k<interVars.length;k++) multiply&=arg.getSymbolIndex(argIndex[k], j)==symbols[k]; 
				
				// For 0/1 values the product acts as logical AND.
				if(multiply) newIndicator[configurationIndex++]=this.indicator[i]*arg.indicator[j];
			}
		}
		
		return new Indicator(newVariables, newIndicator);
	}

	@Override
	public Valuation marginalize(Domain dom) throws VAException {
		//no marginalization needed if the domain already matches
		if(this.label().equals(dom)) return this;
		
		// Example: a table over {a,b} cannot be marginalized to {c}, so this throws VAException.
		if(!dom.subSetOf(this.label())) 
				throw new VAException("Marginalization impossible: this.label() = "+this.label()+", argument = "+dom+".");
		
		Indicator result=this;
		
		Domain difference=Domain.difference(this.label(), dom); 
		
		// Each variable outside dom is removed in turn, halving the table each time.
		for(Iterator it=difference.iterator();it.hasNext();){
			BinaryVariable var=(BinaryVariable)it.next();
			result=result.eliminateVariable(var);	
		}
		
		return result;
	}

	@Override
	public int weight() {return (int)(Math.pow(2,this.variables.length));}

	@Override
	public Regularity inverse() {return new Idempotency.Implementor().inverse(this);}
	
	/**
	 * Two indicators are equal if they have the same variables and the same entry for each configuration.
	 */
	@Override
	public boolean equals(Object o) {
		// Variable order is ignored: each entry is compared with the other's entry for the same
		// values of the variables.
		if(!(o instanceof Indicator)) return false;
		if(this==o) return true;
		
		Indicator p=(Indicator)o;
		
		// Checking lengths and both inclusions first ensures that the index mapping below finds
		// every variable in p.
		if(this.variables.length!=p.variables.length || this.indicator.length!=p.indicator.length) return false;
		
		for(Variable v : this.variables)
			if(indexOf(v, p.variables)<0) return false;
		
		for(int i=0;i<p.variables.length;i++)
			if(indexOf(p.variables[i], this.variables)<0) return false;
		
		// Translates entry i into p's bit order by placing each variable's symbol at the bit given
		// by its position in p. Example: with this over (a,b) and p over (b,a), i=1 (a=0,b=1) maps
		// to j=2.
		for(int i=0;i<indicator.length;i++){
			int j=0;
			for(int k=0;k<variables.length;k++)
				j+=this.getSymbolIndex(k, i)*(int)Math.pow(2,p.variables.length-indexOf(variables[k], p.variables)-1);
			if(indicator[i]!=p.indicator[j]) return false;
		}
		return true;
	}
	
	/**
	 * Equal indicators have the same variables and the same number of entries set to 1.
	 */
	@Override
	public int hashCode() {
		// The count of ones does not depend on variable order, so it agrees with the reordering
		// that equals permits.
		int ones=0;
		for(int i=0;i<indicator.length;i++) ones+=indicator[i];
		return this.label().hashCode()*31+ones;
	}
	
	private static int indexOf(Variable variable, Variable[] variables){
		for(int i=0;i<variables.length;i++){
			if(variables[i].equals(variable)) return i;
		}
		
		return -1;
	}

	public String displayFullData()
	{		
		int max=0;
		
		String format="", result="", line="", title="Ind.";
		//calculate longest element
		for(int i=0;i<this.variables.length;i++){
			BinaryVariable v=this.variables[i];
			if(max<v.toString().length()) max=v.toString().length();
		}
		
		if(max<title.length()) max=title.length();
		max+=2;
		
		for(int i=0;i<variables.length+1;i++)
			format+="|%"+(i+1)+"$-"+max+"s";
		format+="|\n";

		Object[] data=new Object[variables.length+1];
		for(int i=0;i<variables.length;i++) data[i]=variables[i];
		data[variables.length]=title;
		result+=String.format(format, data);
		for(int i=0;i<result.length()-1;i++) line+="-";
		line+="\n";
		
		result=line+result+line;
		for(int i=0;i<indicator.length;i++){
			data=new Object[data.length];
			for(int j=0;j<variables.length;j++) data[j]=variables[j].getFrame()[getSymbolIndex(j, i)].toString();
			data[data.length-1]=indicator[i];
			result+=String.format(format, data);
		}
		
		result+=line;
		
		return result;
	}
	
	public String displayRelevantData()
	{		
		int max=0;
		
		String format="", result="", line="", title="Ind.";
		//calculate longest element
		for(int i=0;i<this.variables.length;i++){
			BinaryVariable v=this.variables[i];
			if(max<v.toString().length()) max=v.toString().length();
		}
		
		if(max<title.length()) max=title.length();
		max+=2;
		
		for(int i=0;i<variables.length+1;i++)
			format+="|%"+(i+1)+"$-"+max+"s";
		format+="|\n";

		Object[] data=new Object[variables.length+1];
		for(int i=0;i<variables.length;i++) data[i]=variables[i];
		data[variables.length]=title;
		result+=String.format(format, data);
		for(int i=0;i<result.length()-1;i++) line+="-";
		line+="\n";
		
		result=line+result+line;
		for(int i=0;i<indicator.length;i++){
			// Only configurations with entry 1 are printed, so an all-zero table shows just the
			// header.
			if(indicator[i]==1){
				data=new Object[data.length];
				for(int j=0;j<variables.length;j++) data[j]=variables[j].getFrame()[getSymbolIndex(j, i)].toString();
				data[data.length-1]=indicator[i];
				result+=String.format(format, data);
			}
			
		}
		
		result+=line;
		
		return result;
	}

	@Override
	public String toString() {
		return displayRelevantData();
	}
	
	/**
	 * Called only from marginalize with variables of this label, so var is present and newVars has
	 * exactly n-1 slots.
	 */
	private Indicator eliminateVariable(BinaryVariable var){
		//all variables without var
		BinaryVariable[] newVars=new BinaryVariable[this.variables.length-1];
		
		//counter
		int oldPosition=-1;	//0 is a possible position in the array this.variables, so this is real index
		int size=1;
		int j=0;
		
		for(int i=0;i<this.variables.length;i++){
			
			if(!this.variables[i].equals(var)){	//count configurations of the remaining variables
				size*=2;
				newVars[j++]=this.variables[i];
			} else{ oldPosition=i;} //set position where var is
		}
		
		int[] newIndicator=new int[size];
		//determine relevant intervals
		int offset=(int)(Math.pow(2, this.variables.length-oldPosition-1));	//frame length is 2
		int blocs=indicator.length/2/offset;
		int blocLines=newIndicator.length/blocs;
		int index=0;
		for(int i=0;i<blocs;i++){
			
			int base=i*(indicator.length/blocs);
			for(int j1=0;j1<blocLines;j1++){
				int sum=0;
				for(int k=0;k<2;k++){
					sum+=indicator[base+j1+k*offset];
					// Clamping keeps the OR of each pair in {0,1}, so the new table passes
					// testContent.
					if(sum>1) sum=1;
				}
				newIndicator[index]=sum;
				index++;
			}
		}
		
		return new Indicator(newVars,newIndicator);
	}
	
	private int getSymbolIndex(int varPos, int configuration){
		// Variable 0 is the most significant bit. Example: with 3 variables, configuration 5
		// (binary 101) gives symbol 1 at positions 0 and 2 and symbol 0 at position 1.
		int repetitions=(int)(Math.pow(2,variables.length-varPos-1));
		
		return (configuration/repetitions)%2;
	}
	
	//checks whether the indicator size matches the number of configurations
	private boolean testDimension(){	
		if(this.countConfigurations()==this.indicator.length) return true;
		else return false;
	}
	
	private boolean testContent(){
		for(int i=0;i<indicator.length;i++)
			if(indicator[i]!=0 && indicator[i]!=1) throw new IllegalArgumentException("Indicator values must be from set {0,1}.");
			
		return true;
	}
	
	private int countConfigurations(){return (int)(Math.pow(2,this.variables.length));}
}
