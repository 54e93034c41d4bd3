/*
 * Builds candidates from a configured list of fully qualified class names and loads each class
 * when the list is requested.
 */
package com.belrifen.antara.util.customizer;

import java.util.List;
import java.util.stream.Collectors;

public class CustomFactoryCandidateByClassNameBundle implements CustomFactoryCandidateBundle {

	private List<String> candidateClassNames;

	public void setCandidateClassNames(List<String> candidateClassNames) {
		this.candidateClassNames = candidateClassNames;
	}

	@Override
	public List<CustomFactoryCandidate> getCandidates() {
		// Classes are loaded again on every call. One unknown name aborts the whole call with a
		// RuntimeException that wraps the ClassNotFoundException.
		return candidateClassNames.stream().map(this::createCandidate).collect(Collectors.toList());
	}

	private CustomFactoryCandidate createCandidate(String className) {
		try {
			return new CustomFactoryCandidate(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}
}
