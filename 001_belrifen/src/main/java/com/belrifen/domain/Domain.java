package com.belrifen.domain;

import com.belrifen.antara.util.compartilhado.DomainOption;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A list of stored values paired, by position, with the meanings shown for them.
 */
public class Domain implements Serializable {

	private final List<DomainOption> options = new ArrayList<DomainOption>();

	public Domain(Object[] values, Object[] meanings) {
		for (int i = 0; i < values.length; i++) {
			// Missing or short meanings give the extra values a null meaning. For example, three
			// values and two meanings leave the third without one.
			options.add(new DomainOption(this, values[i], meanings != null && i < meanings.length ? meanings[i] : null));
		}
	}

	/**
	 * The option whose value equals the given one, or null when there is none.
	 */
	public DomainOption getDomainOption(Object value) {
		for (DomainOption option : options) {
			Object optionValue = option.getValue();
			// A null value matches an option whose value is null. When values repeat, the first
			// match wins.
			if (optionValue == null ? value == null : optionValue.equals(value)) {
				return option;
			}
		}
		return null;
	}

	public List<DomainOption> getAllDomainOption() {
		// Returns a copy, so callers cannot add or remove options.
		return new ArrayList<DomainOption>(options);
	}
}
