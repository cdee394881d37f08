package indicators;

/**
 * Implementation of the basic digital gate functions in the framework of valuation algebras.
 * The GATES consists of the AND-, OR-, XOR- and NOT-gate.
 * These are the most basic elements in the construction of more complex gates.
 * Further, the creation of a Adder-valuation is accomplished by factoring small and equivalent eight-entry binary-indicators for each gate. 
 * The indicators together represent the functional behaviour of the gate.  
 *
 */
public class Gates 
{
	//to entitle each new created variable a unique name
	private static int varCounter=1;
	/**
	 * Inner variables are named VAR plus a static counter that is never reset, and variables
	 * compare by name, so a caller's variable with such a name joins an inner one.
	 */
	private static final String	VAR="v";
	
	/**
	 * Creates a Indicator-valuation with binary-variables matching the functional behaviour of an AND-gate.
	 * {0,0,0=1}, {0,1,0=1}, {1,0,0=1}, {1,1,1=1}
	 * The arguments correspond to [input1, input2, output] in the same sequence as in the indicator.
	 * @param in1
	 * @param in2
	 * @param out
	 * @return digital gate-function represented by an eight-entry binary-indicator
	 */
	public final static Indicator AND_GATE(BinaryVariable in1, BinaryVariable in2, BinaryVariable out){
		BinaryVariable[] vars={in1,in2,out};
		
		// Entry k belongs to configuration k read as binary with in1 as highest bit; index 6 is
		// (1,1,0), which AND forbids.
		int[] indicator={1, 0, 1, 0, 1, 0, 0, 1};
		
		return new Indicator(vars, indicator);
	}
	
	/**
	 * Creates a Indicator-valuation with binary-variables matching the functional behaviour of an OR-gate.
	 * {0,0,0=1}, {0,1,1=1}, {1,0,1=1}, {1,1,1=1}
	 * The arguments correspond to [input1, input2, output] in the same sequence as in the indicator.
	 * @param in1
	 * @param in2
	 * @param out
	 * @return digital gate-function represented by an eight-entry binary-indicator
	 */
	public final static Indicator OR_GATE(BinaryVariable in1, BinaryVariable in2, BinaryVariable out){
		BinaryVariable[] vars={in1,in2,out};
		
		int[] indicator={1, 0, 0, 1, 0, 1, 0, 1};
		
		return new Indicator(vars, indicator);
	}
	
	/**
	 * Creates a Indicator-valuation with binary-variables matching the functional behaviour of an XOR-gate.
	 * {0,0,0=1}, {0,1,1=1}, {1,0,1=1}, {1,1,0=1}
	 * The arguments correspond to [input1, input2, output] in the same sequence as in the indicator.
	 * @param in1
	 * @param in2
	 * @param out
	 * @return digital gate-function represented by an eight-entry binary-indicator
	 */
	public final static Indicator XOR_GATE(BinaryVariable in1, BinaryVariable in2, BinaryVariable out){
		BinaryVariable[] vars={in1,in2,out};
		
		int[] indicator={1, 0, 0, 1, 0, 1, 1, 0};
		
		return new Indicator(vars, indicator);
	}
	
	/**
	 * Creates a Indicator-valuation with binary-variables matching the functional behaviour of an NOT-gate.
	 * {0,1=1}, {1,0=1} 
	 * @param in
	 * @param out
	 * @return digital gate-function represented by a four-entry binary-indicator
	 */
	public final static Indicator NOT_GATE(BinaryVariable in, BinaryVariable out){
		BinaryVariable[] vars={in,out};
		
		// Index 1 is (in=0,out=1) and index 2 is (in=1,out=0); the other rows are forbidden.
		int[] indicator={0, 1, 1, 0};
		
		return new Indicator(vars, indicator);
	}
	
	/**
	 * This method constructs a 1-bit adder, by taking two input- and one input-carry-parameters.
	 * The one-bit adder consists of two XOR-, two AND- and one OR-gate.
	 * Each gate is an eight-entry binary-indicator and therefore this method returns a sum of 5*8 binary-entries.
	 * 
	 * It further defines three unique variables needed for the inner link of the logic gates.
	 * For example if v1 is the output of input1 XOR-input2, v1 takes the   
	 * value 1 if input1 has the opposite value than input2 and 0 if they are equal.  
	 * 
	 * The arguments correspond to [input1, input2, inputCarry,output,outputCarry] in the same sequence as in the indicator.
	 * @param in1
	 * @param in2
	 * @param inc
	 * @param out
	 * @param outc
	 * @return Indicator-valuation of one Adder as an array of 5 factored indicators (eight-entry binary-indicator).
	 */
	public final static Indicator[] Adder_1(BinaryVariable in1, BinaryVariable in2, BinaryVariable inc,BinaryVariable out, BinaryVariable outc ){
		// Three fresh counter values per call keep inner lines of different adders apart.
		BinaryVariable v1=new BinaryVariable(VAR+varCounter);
		varCounter++;
		BinaryVariable v2=new BinaryVariable(VAR+varCounter);
		varCounter++;
		BinaryVariable v3=new BinaryVariable(VAR+varCounter);
		varCounter++;
		
		// v1 is in1 XOR in2, v3 and v2 are the two partial carries, out adds inc to v1, and outc
		// is either carry.
		Indicator[] vals={		
				Gates.XOR_GATE(in1, in2, v1),
				Gates.AND_GATE(in1, in2, v3),
				Gates.AND_GATE(v1, inc, v2),
				Gates.XOR_GATE(v1, inc, out),
				Gates.OR_GATE(v2, v3, outc)};
			
		return vals; 
	}
	
	/**
	 * This method creates an adder of arbitrary size.
	 * It takes the dimension of 2*out.length = in.length, and returns an array of indicators.
	 * Each Gate (one-bit adder) in the adder consists of 5 gates or subsequently 5 factored indicators (eight-entry binary-indicator).
	 * Therefore an adder of size 4, returns an indicator array with 20 indicators in total.
	 */
	public final static Indicator[] Adder_N(BinaryVariable[] in, BinaryVariable inc, BinaryVariable[] out, BinaryVariable outc){
		// With empty arrays no stage is built, an empty array is returned and inc and outc stay
		// unused.
		if( in.length != out.length*2 ) throw new IllegalArgumentException("Wrong array dimension. Expected: in.length == 2*out.length");
		
		int size=in.length/2;
		
		int gates=size*5;
		
		Indicator[] result=new Indicator[gates];
		
		BinaryVariable c=inc;
		BinaryVariable o;
		
		int j=0;
		for(int i=0;i<size;i++){
			
			// Only the last stage drives outc; with one stage it is wired straight to it.
			if(i==size-1) o=outc; 
			else{
				o=new BinaryVariable(VAR+varCounter);
				varCounter++;
			}
			
			// Arguments are evaluated left to right, so stage i reads in[2i] then in[2i+1].
			Indicator[] adder=Gates.Adder_1(in[j++],in[j++],c,out[i],o);
			
			// Stage i fills slots 5i to 5i+4, e.g. stage 2 fills 10 to 14.
			for(int k=i*5,s=0; k<5*(i+1); k++,s++){
				result[k]=adder[s];
			}
			
			// This stage's carry-out is the next stage's carry-in.
			c=o;
		}
		
		return result;
	}
	
	public final static Indicator LINE(BinaryVariable line, int value){
		
		BinaryVariable[] vars={line};
		
		int[] indicator=null;
		// The table allows only the given value: {0,1} keeps 1, {1,0} keeps 0.
		if(value==1) indicator=new int[]{0,1};
		else if(value==0) indicator=new int[]{1,0}; 
		else throw new IllegalArgumentException("Only values from set {0,1} are accepted. Given: "+value);
		
		return new Indicator(vars, indicator);
	}
	
	/**
	 * Returns 5*size gates, then 2*size+1 lines fixing every input and inc to 0, e.g. 20+9=29
	 * entries for size 4. Outer names repeat across calls; inner names never do.
	 */
	public static Indicator[] adder(int size){
		BinaryVariable[] in=new BinaryVariable[size*2];
		for(int i=0;i<in.length;i++) in[i]=new BinaryVariable("in"+i);
		
		BinaryVariable inc=new BinaryVariable("inc");
		
		BinaryVariable[] out=new BinaryVariable[size];
		
		for(int i=0;i<out.length;i++) out[i]=new BinaryVariable("out"+i);
		
		BinaryVariable outc=new BinaryVariable("outc");
		
		Indicator[] lines=new Indicator[size*2+1];
		for(int i=0;i<lines.length-1;i++) lines[i]=Gates.LINE(in[i], 0);
		lines[lines.length-1]=Gates.LINE(inc, 0);
		
		Indicator[] adder=Gates.Adder_N(in,inc,out,outc);
		
		Indicator[] vals=new Indicator[adder.length+lines.length];
		System.arraycopy(adder, 0, vals, 0, adder.length);
		System.arraycopy(lines, 0, vals, adder.length, lines.length);
		
		return vals;
	}
}
