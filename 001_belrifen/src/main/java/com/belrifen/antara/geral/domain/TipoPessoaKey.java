/*
 * Value object pairing cdPessoa with dmTipoPessoa as a composite key; it fires no events, and
 * equals and hashCode cover both fields, with null treated as an ordinary value.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

public class TipoPessoaKey implements Serializable {
	

	private Integer cdPessoa;
	
    private String dmTipoPessoa;

    public TipoPessoaKey() {
    }
    
	public TipoPessoaKey(Integer cdPessoa, String dmTipoPessoa) {
		super();
		this.cdPessoa = cdPessoa;
		this.dmTipoPessoa = dmTipoPessoa;
	}

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	/**
	 * @return Returns the dmTipoPessoa.
	 */
	public String getDmTipoPessoa() {
		return dmTipoPessoa;
	}
	/**
	 * @param dmTipoPessoa The dmTipoPessoa to set.
	 */
	public void setDmTipoPessoa(String dmTipoPessoa) {
		this.dmTipoPessoa = dmTipoPessoa;
	}
	
	 /**
	  * Standard 31-multiplier combination: for cdPessoa 1 and a null dmTipoPessoa, result becomes
	  * 31*1+1 = 32, then 31*32+0 = 992.
	  */
	 @Override
	    public int hashCode() {
	        final int prime = 31;
	        int result = 1;
	        result = prime * result + ((cdPessoa == null) ? 0 : cdPessoa.hashCode());
	        result = prime * result
	                + ((dmTipoPessoa== null) ? 0 : dmTipoPessoa.hashCode());
	        return result;
	    }

	    @Override
	    public boolean equals(Object obj) {
	        if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        // Requires the exact same runtime class, so a subclass instance never equals a
	        // TipoPessoaKey; a field that is null on both sides counts as a match.
	        if (getClass() != obj.getClass())
	            return false;
	        TipoPessoaKey other = (TipoPessoaKey) obj;
	        if (cdPessoa == null) {
	            if (other.cdPessoa != null)
	                return false;
	        } else if (!cdPessoa.equals(other.cdPessoa))
	            return false;
	        if (dmTipoPessoa == null) {
	            if (other.dmTipoPessoa != null)
	                return false;
	    } else if (!dmTipoPessoa.equals(other.dmTipoPessoa))
	            return false;
	        return true;
	    }
	
}
