/*
 * Source of accounting items, giving the company, person, currency type, posting date and user
 * stamp its items share, plus the raw list of those items.
 */
package com.belrifen.antara.contabil.contabilidade;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;

import java.util.List;

import org.joda.time.LocalDate;

public interface OrigemContabilItf {
    public String getDmTipoMoeda();

    public String getUsuarioStamp();

    public Empresa getEmpresa();

    public Pessoa getPessoa();

    LocalDate getDtLancamento();

    List getItensContabeisInterface();
}
