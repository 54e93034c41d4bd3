/*
 * Persistence contract for card sales: batch save, listing of sales without a receivable title,
 * lookup by id and id allocation.
 */
package com.belrifen.antara.geral.integracao.sped;

import com.belrifen.antara.financeiro.receber.domain.VendaCartao;

import java.util.List;

public interface VendaCartaoDAO {

	public void save(List<VendaCartao> cartoes);

	public List<VendaCartao> findAllSemTitulo();

	public VendaCartao get(Integer id);

	public Integer getNextId();

	public boolean isIdValid(Integer vendaCartao);
}
