/*
 * Declares the query methods behind title consultation, split into a payable group and a
 * receivable group with the same shape. In each group, a filter search returns title rows, and for
 * one chosen title id two methods return its movements and its linked supplier or customer notes,
 * both given an IndiceEconomico.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.ConsultaTituloFilter;
import com.belrifen.antara.financeiro.domain.ConsultaTituloMovimentoView;
import com.belrifen.antara.financeiro.domain.ConsultaTituloNotaView;
import com.belrifen.antara.financeiro.domain.ConsultaTituloView;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;
import java.util.List;

public interface ConsultaTituloReport
{
    /**
     * Payable side: search, then movements and supplier notes for one payable title id.
     */
    public List<ConsultaTituloView> getPesquisaTituloPagar(ConsultaTituloFilter filter);
    public List<ConsultaTituloMovimentoView> getPesquisaMovimentoTituloPagar(IndiceEconomico indiceEconomico, Serializable idTituloPagar);
    public List<ConsultaTituloNotaView> getNotaFornecedorTitulosPagar(IndiceEconomico indiceEconomico, Serializable idTituloPagar);
    
	/**
	 * Receivable side, mirroring the payable methods for one receivable title id.
	 */
	public List<ConsultaTituloView> getPesquisaTituloReceber(ConsultaTituloFilter filter);
	public List<ConsultaTituloMovimentoView> getPesquisaMovimentoTituloReceber(IndiceEconomico indiceEconomico, Serializable idTituloReceber);
	public List<ConsultaTituloNotaView> getNotaClienteTitulosReceber(IndiceEconomico indiceEconomico, Serializable idTituloReceber);
}
