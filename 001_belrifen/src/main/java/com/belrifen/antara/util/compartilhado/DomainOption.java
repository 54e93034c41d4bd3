/*
 * Pairs a value with its meaning under a Domain, as a serializable option whose text form is the
 * meaning. The domain is fixed at construction, while value and meaning can be set later, and
 * equals and hashCode look only at value and meaning.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.domain.Domain;

import java.io.Serializable;

public class DomainOption
    implements Serializable {
    private Domain domain;
    private Object value;
    private Object meaning;

    public DomainOption(Domain domain) {
        this.domain = domain;
    }

    public DomainOption(Domain domain, Object value, Object meaning) {
        this.domain = domain;
        this.value = value;
        this.meaning = meaning;
    }

    public Domain getDomain() {
        return domain;
    }

    public Object getMeaning() {
        return meaning;
    }

    public Object getValue() {
        return value;
    }

    public void setMeaning(Object object) {
        meaning = object;
    }

    public void setValue(Object object) {
        value = object;
    }

    @Override
    public String toString() {
        Object obj = getMeaning();
        if (obj == null) {
            return "";
        } else {
            // This casts rather than converting, so a meaning that is not a String throws
            // ClassCastException, while a null meaning shows as an empty string.
            return (String) obj;
        }
    }

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		
		if (o == null || !(o instanceof DomainOption)) {
			return false;
		}
		
		DomainOption castedObj = (DomainOption)o;
		
		// Equality looks only at value and meaning, so options from different domains with the
		// same pair are equal. hashCode is built from the same two fields, so equal options
		// share a hash bucket.
		return
			(value == null ? castedObj.value == null : value.equals(castedObj.value) )
			&&
			(meaning == null ? castedObj.meaning == null : meaning.equals(castedObj.meaning) );
	}

	@Override
	public int hashCode() {
		// With both fields null the hash is 17 × 31 × 31 = 16337.
		int result = 17;
		result = 31 * result + (value == null ? 0 : value.hashCode());
		result = 31 * result + (meaning == null ? 0 : meaning.hashCode());
		return result;
	}
}
