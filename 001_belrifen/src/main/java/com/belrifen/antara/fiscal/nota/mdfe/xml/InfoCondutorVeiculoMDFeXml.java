/*
 * Renders a condutor element with a driver's name and CPF, both copied from the Pessoa of the
 * given fiscal-document person when the object is constructed.
 */
package com.belrifen.antara.fiscal.nota.mdfe.xml;

import com.belrifen.antara.fiscal.nota.mdfe.domain.MDFeXML;
import com.belrifen.antara.fiscal.nota.mdfe.domain.PessoaDocFiscal;
import com.belrifen.antara.fiscal.nota.nfe.util.XMLParser;
import com.belrifen.antara.geral.domain.Pessoa;

public class InfoCondutorVeiculoMDFeXml implements MDFeXML {

    protected String xNome;

    protected String cpf;

    public InfoCondutorVeiculoMDFeXml(PessoaDocFiscal pessoaDocFiscal) {
        Pessoa pessoa = pessoaDocFiscal.getPessoa();
        xNome = pessoa.getNmRazaoSocial();
        // Whatever getDmCnpjCpf holds is stored as is; the ${xNome} and ${cpf} placeholders in
        // toXML match these field names.
        cpf = pessoa.getDmCnpjCpf();

    }

    @Override
    public String toXML() {
        XMLParser parser = new XMLParser();
        parser.tag("<condutor>");
        parser.tag("<xNome>${xNome}</xNome>");
        parser.tag("<CPF>${cpf}</CPF>");
        parser.tag("</condutor>");
        return parser.parse(this);
    }
}
