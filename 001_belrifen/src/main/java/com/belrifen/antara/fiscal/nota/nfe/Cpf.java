/*
 * Renders a person's CPF as a CPF element, left-padded with zeros to 11 characters, so "123"
 * becomes 00000000123.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.geral.domain.Pessoa;

import org.apache.commons.lang.StringUtils;

public class Cpf implements CnpjCpf {
    private String cpf;

    public Cpf(Pessoa pessoa) {
        this.cpf = pessoa.getDmCnpjCpf();
    }

    @Override
    public String toXML() {
        return "<CPF>" + StringUtils.leftPad(cpf, 11, '0') + "</CPF>";
    }
}
