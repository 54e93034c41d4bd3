/*
 * Supplies the list of factory candidates that a provider registers.
 */
package com.belrifen.antara.util.customizer;

import java.util.List;

public interface CustomFactoryCandidateBundle {

	List<CustomFactoryCandidate> getCandidates();
}
