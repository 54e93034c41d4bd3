/*
 * Chooses the CnpjCpf that writes a party's tax identification into NF-e XML, based on the
 * person's dmIdentificaPessoa code. F gives Cpf, J gives Cnpj and E gives the foreign-recipient
 * identification. Any other code, null included, raises ApplicationException naming the person.
 * Companies always get Cnpj.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

public class CnpjCpfFactory {

    /**
     * One shared instance for every caller; its toXML ignores the party and always returns the
     * same literal CNPJ element.
     */
    private static final CnpjCpf HOMOLOGACAO = new CnpjCpf() {
        @Override
        public String toXML() {
            return "<CNPJ>99999999000191</CNPJ>";
        }
    };

    public static CnpjCpf create(Pessoa pessoa) {
        if ("F".equals(pessoa.getDmIdentificaPessoa())) {
            return new Cpf(pessoa);
        } else if ("J".equals(pessoa.getDmIdentificaPessoa())) {
            return new Cnpj(pessoa);
        } else if ("E".equals(pessoa.getDmIdentificaPessoa())) {
            return new IdentificacaoDestinatarioExtrangeiro(pessoa);
        } else {
            throw new ApplicationException("Nota fiscal eletr\ufffdnica obriga CNPJ/CPF. Verifique pessoa " + pessoa.getCdPessoa()
                    + " - " + pessoa.getNmRazaoSocial());
        }
    }

    public static CnpjCpf create(Empresa empresa) {
        return new Cnpj(empresa);
    }

    /**
     * Foreign (E) recipients keep their own identification. Every other code, including null or
     * unknown, falls back to HOMOLOGACAO instead of throwing as create does.
     */
    public static CnpjCpf createEmpty(Pessoa pessoa) {
        if ("E".equals(pessoa.getDmIdentificaPessoa())) {
            return new IdentificacaoDestinatarioExtrangeiro(pessoa);
        }
        return HOMOLOGACAO;
    }
}
