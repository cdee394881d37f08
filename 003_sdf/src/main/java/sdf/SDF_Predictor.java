/*
 * Predicts weight as the squared domain size, matching an n-by-n distance table, from one lazily
 * created shared instance.
 */
package sdf;

import nenok.va.Domain;
import nenok.va.Predictor;

public class SDF_Predictor implements Predictor {

	private static SDF_Predictor self;
	
	private SDF_Predictor() {
	}
	
	public static SDF_Predictor getInstance() {
		if (self == null) self = new SDF_Predictor();
		return self;
	}
	
	public int predict(Domain dom) {
		if (dom.size() == 0) return 0;
		
		return dom.size() * dom.size();
	}

}
