/*
 * Persistence contract for card administrator records (PessoaAdministradoraCartao): linking them
 * to a Pessoa and unlinking, listing all or by person, lookup by code, fetching the VendaCartao
 * rows of one administrator, and checking whether a code is free.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.financeiro.receber.domain.VendaCartao;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaAdministradoraCartao;

import java.util.List;

public abstract interface PessoaAdministradoraCartaoDAO{

    public abstract PessoaAdministradoraCartao vincula(Pessoa pessoa, PessoaAdministradoraCartao pessoaCartao);

    public abstract PessoaAdministradoraCartao desvincula(PessoaAdministradoraCartao pessoaCartao);

    public abstract List<PessoaAdministradoraCartao> findAll();

    public abstract List<PessoaAdministradoraCartao> get(Pessoa pessoa);

    /**
     * The flag chooses whether the linked Pessoa is initialized on the returned record.
     */
    public abstract PessoaAdministradoraCartao get(String cdAdministradoraCartao, boolean initialize);

    public abstract List<VendaCartao> getVendaCartao(PessoaAdministradoraCartao pessoaCartao);

    /**
     * In the implementation, true when no record with this code exists.
     */
    public abstract boolean isCodeAvailable(String cdPessoaAdministradoraCartao);
}
