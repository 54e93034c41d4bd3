package com.belrifen.antara.geral.domain;

/**
 * Export address (bill, ship, ...) registered for a person.
 */
public class InvoiceEnderecoPessoa extends EnderecoExportacaoBase {

	private Pessoa pessoa;

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		// The old value is kept so that listeners on changeSupport receive both the old and the
		// new person.
		final Pessoa oldValue = this.pessoa;
		this.pessoa = pessoa;
		changeSupport.firePropertyChange("pessoa", oldValue, this.pessoa);
	}
}
