/*
 * Writes one summary line: the fixed code, the totalled register code passed through StrUtil.lpad
 * with width 4 and fill "0", and the count. The fields are separated by '|' and the line ends in
 * CRLF. Both values are fixed at construction.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.domain;

import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;

public class RegistroArquivo implements Serializable{

    private String reg = new String("9900");

    private String regTotalizado;

    private Integer totalRegistro;

    public RegistroArquivo(String regTotalizado, Integer totalRegistro){
        this.regTotalizado = regTotalizado;
        this.totalRegistro = totalRegistro;
    }

    @Override
    public String toString(){
        StringBuilder s = new StringBuilder();

        s.append(reg).append("|");
        s.append(StrUtil.lpad(regTotalizado, 4, "0")).append("|");
        s.append(totalRegistro).append("\r\n");

        return s.toString();
    }
}
