/*
 * Supplies data for regularizing expediente stock. getHolder bundles a lot's entry quantity
 * balance and its entry value balances, both read from the DAO, into one
 * ManutencaoExpedienteHolder. getOperacaoEstoqueRegularizacaoExpediente picks the company's entry
 * or exit regularization operation from its ParametroEstoqueCouro. The two methods share only the
 * injected collaborators and need no call order.
 */
package com.belrifen.antara.materiais.comprascouro.services;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteDAO;
import com.belrifen.antara.materiais.comprascouro.dto.ManutencaoExpedienteDto;
import com.belrifen.antara.materiais.comprascouro.dto.ManutencaoExpedienteHolder;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.lookup.OperacaoEstoqueInitializer;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class RegularizacaoExpedienteService {

    @Resource(name = "expedienteDAOImpl")
    protected ExpedienteDAO expedienteDAO;

    @Resource(name = "ParametroEstoqueCouroBO")
    protected ParametroEstoqueCouroBO parametroEstoqueCouroBO;

    public ManutencaoExpedienteHolder getHolder(final Integer idLoteExpediente) {
	final ManutencaoExpedienteDto saldoQuantidade = expedienteDAO.getSaldoDeEntrada(idLoteExpediente);
	final List<ManutencaoExpedienteDto> saldosValores = expedienteDAO.getSaldoDeValorEntrada(idLoteExpediente);
	return new ManutencaoExpedienteHolder(saldoQuantidade, saldosValores);
    }

    public OperacaoEstoque getOperacaoEstoqueRegularizacaoExpediente(final EntradaSaida entradaSaida, final Empresa empresa) {
	final ParametroEstoqueCouro parametroEstoqueCouro = parametroEstoqueCouroBO.get(empresa, true);
	// Both operations must be configured even when only one direction is requested; otherwise a
	// BusinessRuntimeException is thrown.
	if (parametroEstoqueCouro.getOperacaoEstoqueRegExpedienteEntrada() == null || parametroEstoqueCouro.getOperacaoEstoqueRegExpedienteSaida() == null) {
	    throw new BusinessRuntimeException("Empresa nao possui operacoes de regularizacao de estoque para expediente cadastradas no parametro estoque couro");
	}
	// A null entradaSaida makes this enum switch throw NullPointerException, and any other
	// constant returns null.
	switch (entradaSaida) {
	case ENTRADA:
	    // The configured operation is passed through a new OperacaoEstoqueInitializer and its
	    // result returned.
	    return new OperacaoEstoqueInitializer().initialize(parametroEstoqueCouro.getOperacaoEstoqueRegExpedienteEntrada());
	case SAIDA:
	    return new OperacaoEstoqueInitializer().initialize(parametroEstoqueCouro.getOperacaoEstoqueRegExpedienteSaida());
	default:
	    return null;
	}
    }
}
