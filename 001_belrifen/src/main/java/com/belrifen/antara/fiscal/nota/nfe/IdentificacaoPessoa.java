/*
 * Abstract base holding a CnpjCpf, a razaoSocial string, an Endereco and an InscricaoEstadual
 * under Bean Validation constraints; inscricaoEstadual alone is unconstrained, and toXML from
 * NfeXML is left to subclasses.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.nfe.util.NfeXML;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;
import org.hibernate.validator.constraints.NotEmpty;

	public abstract class IdentificacaoPessoa implements NfeXML {
		@NotNull
		protected CnpjCpf cnpjCpf;
		@NotEmpty
        @Length(min=2, max=60, message="Campo Razao Social deve conter entre 2 e 60 caracteres.")
		protected String razaoSocial;
		@NotNull
		@Valid
		protected Endereco endereco;
		protected InscricaoEstadual inscricaoEstadual;
		
		
	}
