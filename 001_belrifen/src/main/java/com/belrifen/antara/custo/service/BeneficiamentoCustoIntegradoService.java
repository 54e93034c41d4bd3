/*
 * Persists and reverses integrated-cost processing records. Each save is coupled with document
 * generation and each reversal with document cancellation. save persists only records that pass
 * the fiscal validator, and the list methods repeat the single-record path for each element.
 * generateBeneficiamentosFromMovimentosLotesCustos builds records in bulk from lot-cost movements
 * that have no record yet and writes them straight through the DAO. The query methods delegate
 * directly to the DAO.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegrado;
import com.belrifen.antara.custo.dto.BeneficiamentoCustoIntegradoFilter;
import com.belrifen.antara.custo.repository.BeneficiamentoCustoIntegradoDAO;
import com.belrifen.antara.documento.service.ProcessadorDocumento;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.custo.facade.CustoIntegradoFiscalValidator;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class BeneficiamentoCustoIntegradoService {
	@Resource
	protected BeneficiamentoCustoIntegradoDAO beneficiamentoCustoIntegradoDAO;

	@Resource(name = "IndiceEconomicoBO")
	protected IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	protected ProcessadorDocumento processadorDocumento;

	@Resource
	private CustoIntegradoFiscalValidator custoIntegradoFiscalValidator;

	@Resource
	protected DaoManager dao;

	@AntaraTransactional
	public void save(BeneficiamentoCustoIntegrado beneficiamento) {

		// A record that fails validation is skipped without an exception: nothing is saved and no
		// document is generated.
		if (custoIntegradoFiscalValidator.validate(beneficiamento)) {
			beneficiamentoCustoIntegradoDAO.save(beneficiamento);
			// Document generation happens only for a record that was just saved.
			processadorDocumento.processarGeracao(beneficiamento);
		}
	}

	@AntaraTransactional
	public void saveAll(List<BeneficiamentoCustoIntegrado> beneficiamentos) {
		for (BeneficiamentoCustoIntegrado beneficiamento : beneficiamentos) {
			save(beneficiamento);
		}
	}

	@AntaraTransactional
	public void estornaBeneficiamento(BeneficiamentoCustoIntegrado beneficiamento) {
		// Reloads the record by its id, so the rest of the method works on the stored entity; only
		// the argument's id is read.
		beneficiamento = dao.get(BeneficiamentoCustoIntegrado.class,
				beneficiamento.getIdBeneficiamentoCustoIntegrado());
		// Documents are cancelled before the stock movement is reversed.
		processadorDocumento.processarCancelamento(beneficiamento);
		beneficiamentoCustoIntegradoDAO.estornaMovimentoBeneficiamento(beneficiamento);
	}

	@AntaraTransactional
	public void estornaBeneficiamentos(List<BeneficiamentoCustoIntegrado> beneficiamentos) {
		for (BeneficiamentoCustoIntegrado beneficiamento : beneficiamentos) {
			estornaBeneficiamento(beneficiamento);
		}
	}

	public BeneficiamentoCustoIntegrado getBeneficiamentoCustoIntegrado(Integer idBeneficiamentoCustoIntegrado) {
		return beneficiamentoCustoIntegradoDAO.getBeneficiamentoCustoIntegrado(idBeneficiamentoCustoIntegrado);
	}

	public List<BeneficiamentoCustoIntegrado> getByExampleSomenteOriginariosDeOPFilter(
			BeneficiamentoCustoIntegradoFilter filter) {
		return beneficiamentoCustoIntegradoDAO.queryByExampleFilter(filter);
	}

	public List<BeneficiamentoCustoIntegrado> getByExampleSomenteOriginariosDeOP(
			BeneficiamentoCustoIntegrado example) {
		// Passing true here versus false in getByExampleAll is the only difference between the two
		// queries.
		return beneficiamentoCustoIntegradoDAO.queryByExample(example, true);
	}

	public List<BeneficiamentoCustoIntegrado> getByExampleAll(BeneficiamentoCustoIntegrado example) {
		return beneficiamentoCustoIntegradoDAO.queryByExample(example, false);
	}

	@AntaraTransactional
	public void generateBeneficiamentosFromMovimentosLotesCustos() {
		List<MovimentoLoteCusto> movimentos = beneficiamentoCustoIntegradoDAO
				.getMovimentosFromBeneficiamentosNaoGerados();
		if (CollectionsUtil.isNotEmpty(movimentos)) {
			// The company, and with it the single economic index, comes only from the first
			// movement's batch and is applied to every movement in the list.
			Empresa empresa = movimentos.get(0).getLoteCusto().getBatch().getEmpresa();
			IndiceEconomico indiceEconomico = indiceEconomicoBO.get(empresa);
			List<BeneficiamentoCustoIntegrado> beneficiamentos = new ArrayList<BeneficiamentoCustoIntegrado>();
			for (MovimentoLoteCusto movimentoLoteCusto : movimentos) {
				BeneficiamentoCustoIntegrado beneficiamento = BeneficiamentoCustoIntegrado
						.getFrom(movimentoLoteCusto, indiceEconomico);
				beneficiamentos.add(beneficiamento);
			}
			// These records are saved directly through the DAO, so they skip the fiscal validator
			// and the document generation that save applies.
			beneficiamentoCustoIntegradoDAO.saveAll(beneficiamentos);
		}
	}
}
