/*
 * Writes the CNPJ/CPF number of a company or person as a CNPJ XML element.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import org.apache.commons.lang.StringUtils;

public class Cnpj implements CnpjCpf {

    private String cnpj;

    public Cnpj(Empresa empresa) {
        cnpj = empresa.getNrCnpjCpf();
    }

    public Cnpj(Pessoa pessoa) {
        cnpj = pessoa.getDmCnpjCpf();
    }

    @Override
    public String toXML() {
        // Left-pads the number with zeros to 14 characters, so "12345" becomes "00000000012345".
        // Longer values are kept whole.
        return "<CNPJ>" + StringUtils.leftPad(cnpj, 14, '0') + "</CNPJ>";
    }
}
